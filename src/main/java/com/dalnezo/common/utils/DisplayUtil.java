/*
 * Reads the screen's width and height in raw pixels from the DisplayMetrics of the context's
 * resources, with no dp conversion.
 */
package com.dalnezo.common.utils;

import android.content.Context;

/**
 * The display's size in pixels.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
