/*
 * Sets the text-to-speech language from the app's name, mapping that name to a language code
 * through two parallel tables in AppConstants.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

import java.util.Locale;

/**
 * The type Set language runnable.
 */
class SetLanguageRunnable implements Runnable {
    final DBhandlerActivityActivity activity;

    /**
     * Instantiates a new Set language runnable.
     *
     * @param activity the activity
     */
    SetLanguageRunnable(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String selectedLanguage = Util.getAppName(activity);
            final String[] languageValues = AppConstants.LANGUAGE_CODES;
            // The first code is the fallback when no name matches.
            String value = languageValues[0];
            for (int i = 0; i < AppConstants.LANGUAGE_NAMES.length; i++) {
                String language = AppConstants.LANGUAGE_NAMES[i];
                // Only the table entry is lowercased, so a match needs the app name already in
                // lowercase; a match at index i picks LANGUAGE_CODES[i], so both tables must line
                // up index for index.
                if (language.toLowerCase().equals(selectedLanguage)) {
                    value = languageValues[i];
                    break;
                }
            }
            Locale locale = new Locale(value);
            activity.textToSpeech.setLanguage(locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
