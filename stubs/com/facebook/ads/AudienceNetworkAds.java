// Plain stand-in for Facebook Audience Network (audience-network-sdk), which no registry serves; nothing leaves the machine.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Counts as initialised at once, unlike the SDK's asynchronous start-up.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
