/*
 * Full-screen callback for an interstitial that reaches its InterstitialAdManager through the load
 * callback it was built with.
 */
package com.solrivo.android.main.ads.admob;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An interstitial shows once: when it is dismissed the manager drops it and its listener hears
 * onAdClosed.
 */
class InterstitialContentCallback extends FullScreenContentCallback {

    final InterstitialLoadCallback loadCallback;

    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialAdManager manager = loadCallback.manager;
        // Clearing the reference means the manager no longer holds this ad once it has been
        // dismissed.
        manager.interstitialAd = null;
        if (manager.listener != null)
            manager.listener.onAdClosed();
    }
}
