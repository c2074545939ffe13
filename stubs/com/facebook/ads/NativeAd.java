// Plain stand-in for Facebook Audience Network (audience-network-sdk), which no registry serves; nothing leaves the machine.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** One plain ad with fixed placeholder texts; it is invalidated once destroyed. */
public class NativeAd {

    private boolean destroyed;

    /**
     * The placement id is ignored.
     */
    public NativeAd(Context context, String placementId) {
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "This is a placeholder ad.";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /**
     * Registers no click or impression tracking, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }

    public void destroy() {
        destroyed = true;
    }
}
