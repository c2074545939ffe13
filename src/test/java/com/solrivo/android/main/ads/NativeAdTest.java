/*
 * Checks the app's ad wrappers as they run on Robolectric, with Events recording each callback in
 * order. Each test builds a bare activity and starts an ad object. It then idles the main looper
 * so that load callbacks posted there are delivered before the asserts. The tests cover a native
 * ad bound into the home ad row, a template ad shown in a container until destroyed, the
 * process-wide interstitial manager through load, show, close and release, and the application's
 * foreground tracking with its local broadcast.
 */
package com.solrivo.android.main.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.punjabi.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.ads.admob.TemplateView;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ads.AdLoader;
import ads.TemplateAd;
import listener.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /** Records the ad events it hears, as "loaded", "failed" or "closed". */
    static class Events implements AdEventListener {
        /**
         * Kept in arrival order; its toString, such as "[loaded 1, closed]", is what the tests
         * compare.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * The last ad handed to onAdLoaded, which is checked by identity against what the loader
         * keeps.
         */
        Object ad;

        public void onAdLoaded(int network, Object ad) {
            this.ad = ad;
            heard.add("loaded " + network);
        }

        public void onAdFailed(int network, int code) {
            heard.add("failed " + network);
        }

        public void onAdClosed() {
            heard.add("closed");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeAdIsBoundIntoTheUnifiedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        // No load call follows, so the loader starts loading in its constructor; the idle below
        // delivers the result.
        AdLoader loader = new AdLoader(activity, "unit", events);
        idle();
        assertEquals("[loaded 1]", events.heard.toString());
        assertSame(events.ad, loader.getAd());

        NativeAd ad = (NativeAd) loader.getAd();
        // The row is inflated without a parent, which is enough for binding.
        View row = LayoutInflater.from(activity).inflate(R.layout.ad_unified, null);
        NativeAdView adView = row.findViewById(R.id.ad_view);
        Util.bindNativeAd(adView, ad);

        assertEquals(ad.getHeadline(), ((TextView) row.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(ad.getBody(), ((TextView) row.findViewById(R.id.ad_body)).getText().toString());
        assertEquals(ad.getCallToAction(), ((TextView) row.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(ad.getAdvertiser(), ((TextView) row.findViewById(R.id.ad_advertiser)).getText().toString());
        // the ad has no icon, price, store or rating: those views are hidden
        assertEquals(View.GONE, row.findViewById(R.id.ad_icon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ad_store).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ad_stars).getVisibility());
        // Binding also registers the headline view with the NativeAdView, not only its text.
        assertSame(row.findViewById(R.id.ad_headline), adView.getHeadlineView());

        // no ad hides the row
        Util.bindNativeAd(adView, null);
        // A null ad hides the whole ad view rather than leaving its fields empty.
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void templateAdShowsTheAdInItsContainerUntilDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        TemplateAd templateAd = new TemplateAd(activity, "", "unit", container);
        idle();

        TemplateView template = container.findViewById(R.id.my_template);
        assertNotNull(template);
        // The shown texts equal those of a new NativeAd, so a new one gives the expected values.
        NativeAd ad = new NativeAd();
        assertEquals(ad.getHeadline(), ((TextView) template.findViewById(R.id.primary)).getText().toString());
        assertEquals(ad.getBody(), ((TextView) template.findViewById(R.id.body)).getText().toString());
        assertEquals(ad.getCallToAction(), ((TextView) template.findViewById(R.id.cta)).getText().toString());
        // no store, so the advertiser is the secondary line
        assertEquals(ad.getAdvertiser(), ((TextView) template.findViewById(R.id.secondary)).getText().toString());
        // an ad with a rating shows its stars
        template.setNativeAd(new NativeAd() {
            @Override
            public Double getStarRating() {
                return 4.0;
            }
        });
        // A getStarRating of 4.0 must show as exactly four stars, with no tolerance allowed.
        assertEquals(4f, ((RatingBar) template.findViewById(R.id.rating_bar)).getRating(), 0f);

        templateAd.destroy();
        // destroy takes the template back out of the container.
        assertEquals(0, container.getChildCount());

        // an ad that arrives after destroy is not shown
        FrameLayout closed = new FrameLayout(activity);
        // This ad is destroyed before the idle, so its load result arrives only after destroy and
        // must leave the container empty.
        new TemplateAd(activity, "", "unit", closed).destroy();
        idle();
        assertEquals(0, closed.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsOnceAndReportsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        // the manager is one per process: drop one an earlier activity left
        if (InterstitialAdManager.getInstance() != null)
            InterstitialAdManager.getInstance().release();
        // a new manager loads its ad
        InterstitialAdManager manager = InterstitialAdManager.getOrCreate(activity, events);
        idle();
        assertTrue(manager.isAdLoaded());

        // Showing uses up the ad: after the close is delivered, no ad is loaded until another
        // load.
        manager.showAd();
        idle();
        assertEquals("[loaded 1, closed]", events.heard.toString());
        assertFalse(manager.isAdLoaded());
        // Released, as at the top, so that getOrCreate below does not return this manager.
        manager.release();

        // while the trial is active nothing is loaded
        PrefStore.putBoolean(activity, "a40", true);
        InterstitialAdManager skipped = InterstitialAdManager.getOrCreate(activity, events);
        // Even an explicit loadAd loads nothing while that flag is set.
        skipped.loadAd();
        idle();
        assertFalse(skipped.isAdLoaded());
        skipped.release();
    }

    @Test
    public void applicationTellsWhenTheAppEntersAndLeavesTheForeground() {
        DictionaryApplication app = DictionaryApplication.getInstance();
        final List<Boolean> sent = new ArrayList<>();
        // Collects the foreground extra of each broadcast in order, with false used when the extra
        // is missing.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getBooleanExtra("foreground", false));
            }
        }, new IntentFilter("com.example.servicecomponent.updated"));

        assertFalse(app.isInForeground());
        // setup() resumes the activity, and the application reports the foreground at once.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(app.isInForeground());
        controller.pause().stop();
        // LocalBroadcastManager delivers through a main-looper handler, so both broadcasts reach
        // the receiver only at this idle.
        idle();
        assertFalse(app.isInForeground());
        // Exactly one broadcast per change: entering, then leaving.
        assertEquals("[true, false]", sent.toString());
    }
}
