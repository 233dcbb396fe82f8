// Stand-in for the ad SDK (not the real SDK): only what this app calls.
package com.tapdaq.sdk.common;

public class TMAdError {
    public static final int NO_FILL = 1;

    private final int errorCode;
    private final String errorMessage;

    public TMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
