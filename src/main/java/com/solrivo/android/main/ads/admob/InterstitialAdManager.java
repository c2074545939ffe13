/*
 * Keeps one process-wide interstitial ad, created and loaded by getOrCreate or initialize and read
 * back through getInstance. InterstitialLoadCallback fills interstitialAd and loadedAt when a load
 * succeeds, and showAd and reloadIfExpired then use them; release drops the instance so the next
 * getOrCreate builds a fresh one. While a trial is active nothing is requested and nothing is
 * shown.
 */
package com.solrivo.android.main.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import listener.AdEventListener;

/**
 * The type Interstitial ad manager.
 */
public class InterstitialAdManager {

    private static InterstitialAdManager instance;
    /**
     * The Interstitial ad.
     */
    InterstitialAd interstitialAd;
    /**
     * The Listener.
     */
    AdEventListener listener;
    private Activity activity;
    private AdRequest adRequest;
    private InterstitialAdLoadCallback loadCallback;
    /**
     * Zero means no ad has loaded yet, which keeps reloadIfExpired from firing.
     */
    long loadedAt = 0;

    private InterstitialAdManager(Activity activity, final AdEventListener adEventListener) {
        this.activity = activity;
        if (adEventListener != null) {
            listener = adEventListener;
        }
        // The request and load callback exist only outside the trial; without them loadAd and
        // reloadIfExpired do nothing.
        if (!Util.isTrialActive(activity)) {
            if (adRequest == null) adRequest = Util.buildAdRequest(this.activity);

            if (interstitialAd == null) loadCallback = new InterstitialLoadCallback(this);
        }
    }

    /**
     * Returns null before the first getOrCreate and after release.
     */
    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public static InterstitialAdManager initialize(Activity activity) {
        return getOrCreate(activity, null);
    }

    public static InterstitialAdManager getOrCreate(Activity activity, AdEventListener adEventListener) {

        // Once an instance exists, later calls return it and ignore the new activity and listener. A new
        // instance starts loading its ad.
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(activity, adEventListener);
                    instance.loadAd();
                }
            }
        }
        return instance;
    }

    public void release() {
        activity = null;
        interstitialAd = null;
        listener = null;
        instance = null;
    }

    /**
     * Show ad.
     */
    public void showAd() {

        // Showing needs, in order: no active trial, ads enabled in the application, the stored gap
        // time in "a18" already passed, and a loaded ad; any exception ends the attempt after
        // printing its trace.
        if (Util.isTrialActive(activity))
            return;

        boolean adEnable;
        try {
            adEnable = DictionaryApplication.getInstance().isAdEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!adEnable)
            return;

        try {
            // A missing value reads as 0, so the gap check passes.
            long adGapTime = PrefStore.getLong(activity, "a18", 0L);
            if (System.currentTimeMillis() < adGapTime)
                return;

            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    /**
     * Load ad.
     */
    public void loadAd() {

        if (activity != null && adRequest != null && loadCallback != null) {
            InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, loadCallback);
        }
    }

    /**
     * With loadedAt at 1,000,000 ms, a new load starts once the clock passes 1,000,000 +
     * 14,400,000 = 15,400,000 ms; a successful load then moves loadedAt forward.
     */
    public void reloadIfExpired() {

        // reload once the loaded ad is older than four hours
        if (loadedAt != 0 && 4 * 3600000L + loadedAt < System.currentTimeMillis()) {
            if (activity != null && adRequest != null && loadCallback != null) {
                InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, loadCallback);
            }
        }
    }
}
