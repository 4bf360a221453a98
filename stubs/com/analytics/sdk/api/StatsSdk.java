/*
 * Stand-in for the analytics SDK, which can't be had here: no server is reached. Each call logs (tag
 * "StatsSdk") the event that it would send, with the channel given to init.
 */
package com.analytics.sdk.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatsSdk {

    private static final StatsSdk INSTANCE = new StatsSdk();

    private String channel;

    public static StatsSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret, String channel) {
        this.channel = channel;
        send("init " + appKey);
    }

    public void track(String deviceId, String eventName) {
        send(eventName + " device=" + deviceId);
    }

    public void trackEvent(String name, Map<String, String> values) {
        send(name + " " + values);
    }

    public void onResume() {
        send("resume");
    }

    public void onPause() {
        send("pause");
    }

    public void exit() {
        send("exit");
    }

    private void send(String event) {
        Log.i("StatsSdk", "[" + channel + "] " + event);
    }
}
