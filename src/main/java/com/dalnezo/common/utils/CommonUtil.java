/*
 * Static helpers that work through a caller's Context. onEvent wraps one name/value pair in a map
 * and hands it to the StatsSdk singleton.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import com.analytics.sdk.api.StatsSdk;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Hands the event, with its value under its name, to the analytics SDK.
     */
    public static void onEvent(Context context, String eventName, String eventValue) {
        // The one entry is keyed by the event name itself, so onEvent(ctx, "level", "3") tracks
        // "level" with {level=3}.
        Map<String, String> map = new HashMap<String, String>();
        map.put(eventName, eventValue);
        StatsSdk.getInstance().trackEvent(eventName, map);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
