/*
 * Receives interstitial load results for one InterstitialAdManager and writes them back into that
 * manager's fields.
 */
package com.solrivo.android.main.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final InterstitialAdManager manager;

    InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        manager.interstitialAd = interstitialAd;
        // This timestamp is what reloadIfExpired measures the four-hour age against.
        manager.loadedAt = System.currentTimeMillis();
        if (manager.listener != null)
            manager.listener.onAdLoaded(1, null);
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        // Clearing the ad makes isAdLoaded false and turns showAd into a no-op until a later load
        // succeeds; the listener gets network id 1 and the load error code.
        manager.interstitialAd = null;
        if (manager.listener != null)
            manager.listener.onAdFailed(1, adError.getCode());
    }
}
