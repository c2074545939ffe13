/*
 * Relays ad events from an ad holder to a DBhandlerActivityActivity, calling the activity's
 * matching hook for each failure, load and close.
 */
package com.solrivo.android.main.activity;

import listener.AdEventListener;

/**
 * The type Db handler callback.
 */
class DbHandlerCallback implements AdEventListener {
    final DBhandlerActivityActivity activity;

    /**
     * Instantiates a new Db handler callback.
     *
     * @param activity the activity
     */
    DbHandlerCallback(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(int adNetworkId, int errorCode) {
        activity.onAdLoadFailed();

    }

    @Override
    public void onAdLoaded(int adNetworkId, Object creativeUrl) {
        activity.onAdLoaded();
        // A freshly loaded ad is shown at once, with arguments 1 and true, on every such activity
        // except a DictionaryActivity.
        if(!(activity instanceof DictionaryActivity)) {
            activity.showAd(1, true);
        }
    }

    @Override
    public void onAdClosed() {
        activity.onAdClosed();
    }
}
