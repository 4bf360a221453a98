/*
 * Stand-in for the Unity engine's UnityPlayer, which can't be had here: there is no game to deliver a message
 * to, so the message is logged (tag "Unity") as it would be delivered.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
