// Stand-in for the ad SDK (not the real SDK): only what this app calls. The banner stays empty.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class TMBannerAdView extends FrameLayout {

    public TMBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every argument is ignored, and the no-fill failure reaches the listener before load returns.
     */
    public void load(Activity activity, String placement, TMBannerAdSizes size, TMAdListener listener) {
        Tapdaq.noFill(listener);
    }
}
