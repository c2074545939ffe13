/*
 * Loads one native ad when constructed and puts it, in an inflated TemplateView, into the
 * container. The ad is kept so that destroy can release it. The destroyed flag makes sure an ad
 * arriving after destroy is released right away instead of shown.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bddroid.android.punjabi.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solrivo.android.main.ads.admob.NativeTemplateStyle;
import com.solrivo.android.main.ads.admob.TemplateView;
import com.solrivo.android.main.utility.Util;

/**
 * Loads one AdMob native ad and shows it in a TemplateView placed in the given container.
 */
public class TemplateAd {

    private final ViewGroup container;
    private NativeAd nativeAd;
    private boolean destroyed;

    /**
     * The second argument is empty at every call site and is not used.
     */
    public TemplateAd(Context context, String placementId, String adUnitId, ViewGroup container) {
        this.container = container;
        // The only load starts here. Nothing loads again later.
        new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // An ad that arrives after destroy is dropped at once.
                        if (destroyed) {
                            ad.destroy();
                            return;
                        }
                        nativeAd = ad;
                        show(ad);
                    }
                })
                .build()
                .loadAd(Util.buildAdRequest(context));
    }

    private void show(NativeAd ad) {
        // With no container the ad is still kept, so destroy releases it, but nothing is shown.
        if (container == null)
            return;
        // The view is inflated without being attached, then added after the old views are removed,
        // so the container only ever holds one ad view.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.admob_template, container, false);
        TemplateView template = view.findViewById(R.id.my_template);
        template.setStyles(new NativeTemplateStyle.Builder().build());
        template.setNativeAd(ad);
        container.removeAllViews();
        container.addView(view);
    }

    public void destroy() {
        // The flag is set before anything is released, so an ad loaded after this point is dropped
        // by the callback.
        destroyed = true;
        if (nativeAd != null) {
            nativeAd.destroy();
            // Setting the field to null means a second destroy does not release the same ad twice.
            nativeAd = null;
        }
        if (container != null)
            container.removeAllViews();
    }
}
