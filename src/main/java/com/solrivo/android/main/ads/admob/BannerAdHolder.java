/*
 * Builds and loads an adaptive banner ad as soon as it is constructed, sizing it to the full
 * screen width in density-independent pixels. Load results go through BannerAdListener, while a
 * failure during sizing or loading is reported straight to the given AdEventListener from the
 * constructor; destroy releases the view.
 */
package com.solrivo.android.main.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solrivo.android.main.utility.Util;

import listener.AdEventListener;

/**
 * The type Banner ad holder.
 */
public class BannerAdHolder {

    /**
     * The Ad view.
     */
    AdView adView;
    Context context;
    AdEventListener listener;
    String adUnitId;

    /**
     * Instantiates a new Banner ad holder.
     *
     * @param context     context for the application to build ad layout
     * @param adUnitId    ad unit id for loading ads
     * @param gadListener event listener for callback
     */
    public BannerAdHolder(Context context, String adUnitId, AdEventListener gadListener) {
        this.context = context;
        this.listener = gadListener;
        this.adUnitId = adUnitId;
        AdRequest adRequest = Util.buildAdRequest(this.context);
        adView = new AdView(this.context);
        adView.setAdUnitId(this.adUnitId);
        adView.setAdListener(new BannerAdListener(this));
        try {
            AdSize adSize = adSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Network id 1 with error code 0 is the failure report sent when the ad could not be
            // sized or requested; the listener may be null, so it is checked first.
            if (listener != null)
                listener.onAdFailed(1, 0);
        }
    }

    private AdSize adSize() {
        try {
            Display display;
            // An Activity supplies its own window's display; any other context falls back to the
            // system window service.
            if (context instanceof Activity)
                display = ((Activity) context).getWindowManager().getDefaultDisplay();
            else
                display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Width in dp is pixel width over density, truncated; for example 1080 px at density
            // 2.75 gives 392.7, passed on as 392.
            int adWidth = (int) (adWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        } catch (Exception e) {

            // If reading the display throws, the width comes from the context's resource metrics
            // instead.
            e.printStackTrace();
            return fallbackAdSize(context);
        }
    }


    private AdSize fallbackAdSize(Context context) {
        Resources r = context.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        float adWidthPixels = dm.widthPixels;
        float density = dm.density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Destroy.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
