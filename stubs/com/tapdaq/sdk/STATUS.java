// Stand-in for the ad SDK (not the real SDK): only what this app calls.
package com.tapdaq.sdk;

public enum STATUS {
    TRUE, FALSE, UNKNOWN
}
