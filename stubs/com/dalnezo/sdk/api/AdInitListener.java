/*
 * Stand-in for the ad SDK, which can't be had here: the methods that AdActivity overrides.
 */
package com.dalnezo.sdk.api;

public interface AdInitListener {

    void onInitFailed(int code, String msg);

    void onInitSuccess();
}
