/*
 * Handles the back key reported by the overlay's MyAutoComplete. It hides the keyboard, sets the
 * overlay window to not focusable while watching outside touches, and pushes service.windowParams
 * to the window manager. configureWindowParams is called before updateViewLayout, so the update
 * sends the params as configured.
 */
package com.solrivo.android.main.service;

import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;

import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.MyAutoComplete;

class BackKeyListener implements MyAutoComplete.BackKeyCallback {
        final DictionaryService service;

        BackKeyListener(
                DictionaryService service) {
            this.service = service;
        }

        @Override
        public void onBackKey(int keyCode,
                              KeyEvent event) {

            try {

                if (event.getKeyCode()
                        == KeyEvent.KEYCODE_BACK) {

                    Util.hideKeyboard(service,
                            service.wordInput);

                    service.configureWindowParams(
                            LayoutParams.FLAG_NOT_FOCUSABLE
                                    | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                    service.windowManager
                            .updateViewLayout(service.overlayView,
                                    service.windowParams);
                }

            } catch (Exception ex) {
                // Failures, such as a missing overlay view, are only printed.
                ex.printStackTrace();
            }

        }
    }
