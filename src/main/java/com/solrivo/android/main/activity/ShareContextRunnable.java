package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

/**
 * The type Share context runnable.
 */
class ShareContextRunnable implements Runnable {
    final ShareActivity activity;

    /**
     * Instantiates a new Share context runnable.
     *
     * @param activity the activity
     */
    ShareContextRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Failures while setting up the voice are only logged and never reach the caller.
            Util.setSpeechLanguage(activity.textToSpeech, activity.getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
