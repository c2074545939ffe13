/*
 * Treats the keyboard's Done, Go and Search actions as a lookup. It hides the keyboard, takes
 * focus from the overlay window and passes the input text as typed to service.showWord. Returning
 * false in every case leaves the editor's default action handling in place.
 */
package com.solrivo.android.main.service;

import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

class EditorActionHandler implements
            TextView.OnEditorActionListener {
        final DictionaryService service;

        EditorActionHandler(
                DictionaryService service) {
            this.service = service;
        }

        @Override
        public boolean onEditorAction(
                TextView v,
                int actionId,
                KeyEvent event) {

            // Any other action id, such as Next, is ignored.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {

                try {

                    try {

                        Util.hideKeyboard(service,
                                service.wordInput);

                        service.configureWindowParams(
                                LayoutParams.FLAG_NOT_FOCUSABLE
                                        | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                        service.windowManager
                                .updateViewLayout(service.overlayView,
                                        service.windowParams);

                        // The text is passed untrimmed and is not cut at "=", unlike the
                        // suggestion click path.
                        service.showWord(
                                service.wordInput
                                        .getText()
                                        .toString());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Throwable ignored) {
                }

                return false;

            } else {

                return false;
            }

        }
    }
