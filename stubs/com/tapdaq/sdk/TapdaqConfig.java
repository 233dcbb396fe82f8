// Stand-in for the ad SDK (not the real SDK): only what this app calls.
package com.tapdaq.sdk;

/**
 * Holds the settings handed to Tapdaq.initialize.
 */
public class TapdaqConfig {
    private boolean autoReloadAds;
    private STATUS userSubjectToGdpr = STATUS.UNKNOWN;
    private STATUS consent = STATUS.UNKNOWN;
    private STATUS ageRestrictedUser = STATUS.UNKNOWN;

    public void setAutoReloadAds(boolean autoReloadAds) {
        this.autoReloadAds = autoReloadAds;
    }

    public void setUserSubjectToGdprStatus(STATUS status) {
        this.userSubjectToGdpr = status;
    }

    public void setConsentStatus(STATUS status) {
        this.consent = status;
    }

    public void setAgeRestrictedUserStatus(STATUS status) {
        this.ageRestrictedUser = status;
    }
}
