package com.dalnezo.activity;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Android (Robolectric) launches AdActivity from the manifest, then this plays the Unity game's side
 * and the player's back key. The log shows each step.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGame() {
        ShadowLog.stream = System.out;
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        activity.showBannerAd();
        ShadowLooper.idleMainLooper();
        activity.showInterstitialAd(1);
        ShadowLooper.idleMainLooper();
        activity.showRewardVideoAd(1);
        ShadowLooper.idleMainLooper();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
