/*
 * Shows a native ad in an inflated template layout. The constructor inflates the layout named by
 * the view's XML attribute, onFinishInflate then looks up its child views, and setNativeAd fills
 * those views from the ad and registers each with the NativeAdView so it can track them. Because
 * the child fields are only found in onFinishInflate, setNativeAd needs that call to have happened
 * first.
 */
package com.solrivo.android.main.ads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bddroid.android.punjabi.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The type Template view.
 */
public class TemplateView extends FrameLayout {

    /**
     * Layout inflated into this view, taken from the first TemplateView attribute or else
     * gnt_small_template_view.
     */
    private int layoutRes;

    private NativeAdView nativeAdView;
    private TextView primaryView;
    private RatingBar ratingBar;
    private TextView secondaryView;
    private TextView bodyView;
    private MediaView mediaView;
    private ImageView iconView;
    private Button ctaView;

    private NativeTemplateStyle styles;

    /**
     * Instantiates a new Template view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Instantiates a new Template view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public TemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TemplateView,
                0,
                0);

        // The finally recycles the typed array even if reading the attribute throws, as TypedArray
        // instances must be returned after use.
        try {
            layoutRes = styledAttributes.getResourceId(0, R.layout.gnt_small_template_view);
        } finally {
            styledAttributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as parent and attaches the result as its children, so
        // findViewById in onFinishInflate can reach them.
        inflater.inflate(layoutRes, this);

    }

    /**
     * Sets native ad.
     *
     * @param nativeAd the native ad
     */
    public void setNativeAd(NativeAd nativeAd) {

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();

        NativeAd.Image icon = nativeAd.getIcon();
        String secondaryText;

        nativeAdView.setCallToActionView(ctaView);

        // Set the primary view to be the headline text assets and media view.
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        secondaryView.setVisibility(View.VISIBLE);

        // Store is used only when there is a store and no advertiser; for example store "A" with
        // advertiser "B" shows "B", and neither leaves the secondary text empty.
        boolean isStoreAvailable = (!TextUtils.isEmpty(store)) && (TextUtils.isEmpty(advertiser));

        if (isStoreAvailable) {
            secondaryText = store;
            nativeAdView.setStoreView(secondaryView);

        } else if (!TextUtils.isEmpty(advertiser)) {
            secondaryText = advertiser;
            nativeAdView.setAdvertiserView(secondaryView);

        } else {
            secondaryText = "";
        }

        primaryView.setText(headline);
        ctaView.setText(cta);

        //  Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            // A positive star rating takes the secondary slot: the text view is hidden and the
            // rating bar, out of 5, is shown and registered instead; a null or zero rating shows
            // the chosen text.
            secondaryView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            secondaryView.setText(secondaryText);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        }

        // The icon view is hidden when the ad has no icon.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // Layouts without a body view skip the body; binding the ad to the NativeAdView comes
        // last, after every asset view has been registered.
        if (bodyView != null) {
            bodyView.setText(body);
            nativeAdView.setBodyView(bodyView);
        }

        // Assign native ad object to the native view.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Sets styles.
     *
     * @param styles the styles
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        invalidate();
        requestLayout();

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = (NativeAdView) findViewById(R.id.native_ad_view);
        primaryView = (TextView) findViewById(R.id.primary);
        secondaryView = (TextView) findViewById(R.id.secondary);
        bodyView = (TextView) findViewById(R.id.body);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // The rating bar only displays the ad's rating, so touch input on it is disabled.
        ratingBar.setEnabled(false);
        ctaView = (Button) findViewById(R.id.cta);
        iconView = (ImageView) findViewById(R.id.icon);
        mediaView = (MediaView) findViewById(R.id.media_view);
        ConstraintLayout constraintLayout = (ConstraintLayout)findViewById(R.id.background);
    }
}
