/*
 * Reapplies the speech language from the current settings to the service's text-to-speech engine,
 * using the application context. Any exception is printed and ignored.
 */
package com.solrivo.android.main.service;

import com.solrivo.android.main.utility.Util;

class SettingsRefreshRunnable implements
            Runnable {
        final DictionaryService service;

        SettingsRefreshRunnable(
                DictionaryService service) {

            this.service = service;
        }

        @Override
        public void run() {

            try {

                Util.setSpeechLanguage(service.tts,
                        service
                                .getApplicationContext());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
