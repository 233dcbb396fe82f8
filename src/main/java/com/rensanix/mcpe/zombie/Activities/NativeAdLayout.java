/*
 * Shows a native ad as a single headline TextView. populate clears any earlier view first, so a
 * second call with a new ad replaces the first rather than stacking on it, and the two-argument
 * constructor lets the view be inflated from XML.
 */
package com.rensanix.mcpe.zombie.Activities;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;

/**
 * The native ad slot of DetailActivity. It stays empty until an ad is handed to populate.
 */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void populate(TDMediatedNativeAd ad, Activity activity) {
        removeAllViews();
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        addView(headline);
    }
}
