/*
 * Fills the static AppConfig fields with fixed values for this build.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

public class AppConfigurator {

    public static void configure(Context context) {
        boolean isNewlyInstalled = Util.isNewlyInstalled(context);
        AppConfig.author = "Sample Author";
        // The feedback address is set only when Util reports the app as not newly installed;
        // otherwise that field keeps whatever value it had before.
        if (!isNewlyInstalled) {
            AppConfig.feedbackEmail = "feedback@mail.example";
        }
        AppConfig.appMode = 1;
        AppConfig.enabled = true;
        AppConfig.sourceLang = "EN";
        AppConfig.targetLang = "PA";
        AppConfig.languageLabel = "English/\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40";
        AppConfig.theme = 0;
    }
}
