// Stand-in for the ad SDK (not the real SDK): only what this app calls.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;

/**
 * Ad callbacks; each does nothing unless overridden.
 */
public class TMAdListener {
    public void didLoad() {
    }

    public void didLoad(TDMediatedNativeAd ad) {
    }

    public void didFailToLoad(TMAdError error) {
    }

    public void didClose() {
    }
}
