// Stand-in for the ad SDK (not the real SDK): only what this app calls. With no ads to serve,
// the settings change nothing.
package com.tapdaq.sdk;

public class TapdaqConfig {

    public void setAutoReloadAds(boolean autoReloadAds) {
    }

    public void setUserSubjectToGdprStatus(STATUS status) {
    }

    public void setConsentStatus(STATUS status) {
    }

    public void setAgeRestrictedUserStatus(STATUS status) {
    }
}
