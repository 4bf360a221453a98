/*
 * Stand-in for the ad SDK, which can't be had here: the strategy values that AdActivity compares with.
 */
package com.dalnezo.sdk.ad;

public enum InterstitialAdType {
    NATIVE_TEMPLATE(1),
    TEMPLATE_NATIVE(2),
    ROUND_ROBIN(3);

    private final int value;

    InterstitialAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
