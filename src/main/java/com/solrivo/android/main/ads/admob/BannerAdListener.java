/*
 * Relays AdMob banner events to the holder's listener: load, failure with the LoadAdError code,
 * and close, each tagged with network 1.
 */
package com.solrivo.android.main.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Passes the banner's events to the holder's listener, with network 1 (AdMob), when one was
 * given.
 */
class BannerAdListener extends AdListener {

    final BannerAdHolder holder;

    BannerAdListener(BannerAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        // The listener is read at each event, so one set after loading began still receives it.
        if (holder.listener != null)
            holder.listener.onAdLoaded(1, null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (holder.listener != null)
            holder.listener.onAdFailed(1, loadAdError.getCode());
    }

    @Override
    public void onAdClosed() {
        if (holder.listener != null)
            holder.listener.onAdClosed();
    }
}
