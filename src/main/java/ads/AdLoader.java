/*
 * Holds the most recent native ad for the home list. The constructor and reload each start one
 * load through Google's ad loader. The load callback stores the ad and passes it to the listener
 * unless the loader is paused, so pause only silences the listener.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.solrivo.android.main.utility.Util;

import listener.AdEventListener;

/**
 * Loads one AdMob native ad for the home list. Construction starts the first load; the listener
 * hears each loaded ad with network 1, and getAd returns the latest one.
 */
public class AdLoader {

    private final Context context;
    private final String adUnitId;
    private final AdEventListener listener;
    /**
     * Null until the first ad arrives. Each new ad replaces it, even while paused.
     */
    private NativeAd ad;
    private boolean paused;

    public AdLoader(Context context, String adUnitId, AdEventListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
        // The load starts in the constructor, so the listener must be ready before the object is
        // built.
        load();
    }

    /**
     * Returns Object, so callers cast it. It is null until an ad has loaded.
     */
    public Object getAd() {
        return ad;
    }

    /**
     * Loads a new ad and ends a pause.
     */
    public void reload() {
        paused = false;
        load();
    }

    /**
     * While paused, a loaded ad is kept but the listener is not told, until reload.
     */
    public void pause() {
        paused = true;
    }

    private void load() {
        // The Google class is written out in full because its simple name is the same as this
        // class's.
        new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad is stored before the pause check, so getAd returns it even when
                        // the listener was not told.
                        ad = nativeAd;
                        if (!paused && listener != null)
                            listener.onAdLoaded(1, nativeAd);
                    }
                })
                .build()
                .loadAd(Util.buildAdRequest(context));
    }
}
