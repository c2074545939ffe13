/*
 * Fills the overlay from the clipboard, then decides where focus goes. With the ui type preference
 * set to 2, a non-empty clipboard word leaves the window non-focusable, and an empty or null one
 * opens the keyboard. For any other ui type, isAutoShowEnabled alone decides between opening the
 * keyboard and making the window non-focusable.
 */
package com.solrivo.android.main.service;

import android.view.WindowManager.LayoutParams;

import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

class StartupRunnable implements
            Runnable {
        final DictionaryService service;

        StartupRunnable(
                DictionaryService service) {
            this.service = service;
        }

        @Override
        public void run() {

            String word = Util
                    .getClipboardText(service
                            .getApplicationContext());

            // updateContent runs before any focus change, including when the clipboard gives null
            // or empty text.
            service.updateContent(word);

            int uiType = PrefStore
                    .getInt(service
                                    .getApplicationContext(),
                            "b40",
                            0);

            if (uiType == 2) {

                if (word != null
                        && !word.equals("")) {

                    service.configureWindowParams(
                            LayoutParams.FLAG_NOT_FOCUSABLE
                                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                    // updateViewLayout sends the params set by configureWindowParams, so the flag
                    // change reaches the overlay on screen.
                    service.windowManager
                            .updateViewLayout(service.overlayView,
                                    service.windowParams);
                } else {
                    Util.showKeyboard(service,
                            service.wordInput);
                }

            } else {

                if (service.isAutoShowEnabled()) {
                    Util.showKeyboard(service,
                            service.wordInput);
                } else {

                    service.configureWindowParams(
                            LayoutParams.FLAG_NOT_FOCUSABLE
                                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                    service.windowManager
                            .updateViewLayout(service.overlayView,
                                    service.windowParams);

                }

            }

        }
    }
