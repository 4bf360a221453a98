/*
 * Stand-in for Xiaomi's game centre SDK, which can't be had here: only the permission request that the
 * activity makes at launch.
 */
package com.xiaomi.gamecenter.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * Asks Android for READ_PHONE_STATE when it is not granted.
     */
    public void requestPermission(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }
}
