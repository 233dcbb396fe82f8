// Stand-in for the ad SDK (not the real SDK): only what this app calls.
package com.tapdaq.sdk.adnetworks;

public class TDMediatedNativeAd {
    private final String headline;

    public TDMediatedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}
