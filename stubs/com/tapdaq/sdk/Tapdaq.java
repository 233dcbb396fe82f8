// Stand-in for the ad SDK (not the real SDK): only what this app calls. It initialises at once,
// never fills an ad and so never has one ready to show.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdOptions;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    /**
     * The app ID, client key and config are ignored, so wrong credentials never cause
     * didFailToInitialise here.
     */
    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config,
                           TMInitListener listener) {
        listener.didInitialise();
    }

    public void loadInterstitial(Activity activity, String placement, TMAdListener listener) {
        noFill(listener);
    }

    public void loadVideo(Activity activity, String placement, TMAdListener listener) {
        noFill(listener);
    }

    public void loadMediatedNativeAd(Activity activity, String placement,
                                     TDMediatedNativeAdOptions options, TMAdListener listener) {
        noFill(listener);
    }

    public boolean isInterstitialReady(Activity activity, String placement) {
        return false;
    }

    public boolean isVideoReady(Activity activity, String placement) {
        return false;
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void showInterstitial(Activity activity, String placement, TMAdListener listener) {
    }

    public void showVideo(Activity activity, String placement, TMAdListener listener) {
    }

    /**
     * Consent changes nothing while no ad is ever served.
     */
    public void setUserSubjectToGDPR(Context context, STATUS status) {
    }

    public void setConsentGiven(Context context, STATUS status) {
    }

    public void setIsAgeRestrictedUser(Context context, STATUS status) {
    }

    static void noFill(TMAdListener listener) {
        // The real SDK reports load results later. This stub calls the listener inside the load
        // call itself, so listener code runs before the load method returns.
        listener.didFailToLoad(new TMAdError(TMAdError.NO_FILL, "No ad available"));
    }
}
