// Plain stand-in for Facebook Audience Network (audience-network-sdk), which no registry serves; nothing leaves the machine.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<>();

    private AdSettings() {
    }

    /**
     * Only records the hash; no ad served here changes.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
