// Stand-in for the ad SDK (not the real SDK): only what this app calls.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

/**
 * Initialisation callbacks; each does nothing unless overridden.
 */
public class TMInitListener {
    public void didInitialise() {
    }

    public void didFailToInitialise(TMAdError error) {
    }
}
