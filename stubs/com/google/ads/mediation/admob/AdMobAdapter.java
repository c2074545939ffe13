// Plain stand-in for Google Mobile Ads' AdMob mediation adapter, which no registry serves; only its class is named.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
