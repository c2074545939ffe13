// Plain stand-in for Google Mobile Ads (play-services-ads), which no registry serves; nothing leaves the machine.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
