/*
 * Stand-in for the ad SDK, which can't be had here: no ad network is reached. It keeps which ads are loaded
 * and puts up plain placeholders for them, so that every ad path of AdActivity runs. It has only the methods
 * that AdActivity calls. Each step is logged under the tag "SdkFacade" as
 * "<step> <kind>", kind being template banner, native banner, template interstitial, native interstitial,
 * full-screen video or reward video.
 */
package com.dalnezo.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnezo.sdk.ad.AdConfig;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.FeedAdListener;
import com.dalnezo.sdk.ad.listener.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.listener.NativeAdListener;
import com.dalnezo.sdk.ad.listener.NativeBannerAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkFacade {

    private static final String TAG = "SdkFacade";
    private static final String NOT_LOADED = "not loaded";

    private static Context appContext;
    private static AdParam adParam;
    private static boolean loggedIn;
    /** The kinds loaded; a show uses its kind up. */
    private static final Set<String> loaded = new HashSet<>();
    private static NativeBannerAdListener nativeBannerListener;
    private static NativeAdListener nativeInterstitialListener;
    private static View banner;
    private static Runnable bannerClose;

    public static void initAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Fails when AdParam has no app id; else takes the strategy from the asset ad_config.json when there is one.
     */
    public static void login(Activity activity, AdParam param, AdInitListener listener) {
        adParam = param;
        if (TextUtils.isEmpty(param.appId)) {
            Log.i(TAG, "login failed: no app id");
            listener.onInitFailed(-1, "no app id");
            return;
        }
        try (InputStream in = activity.getAssets().open("ad_config.json")) {
            AdConfig.getInstance().update(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException e) {
            // None shipped: the strategy stays as it is.
        } catch (JSONException e) {
            Log.w(TAG, "ad_config.json: " + e.getMessage());
        }
        loggedIn = true;
        Log.i(TAG, "login " + param.appId);
        listener.onInitSuccess();
    }

    /** Loads the template banner. */
    public static void loadBannerAd(Activity activity) {
        load("template banner");
    }

    /** Loads the template interstitial. */
    public static void loadInterstitialAd(Activity activity) {
        load("template interstitial");
    }

    /** Loads the full-screen video. */
    public static void loadFullScreenVideoAd(Activity activity) {
        load("full-screen video");
    }

    /** Loads the reward video. */
    public static void loadRewardVideoAd(Activity activity) {
        load("reward video");
    }

    /** Registers the native banner, for one show. */
    public static void initNativeBannerAd(Activity activity, NativeBannerAdListener listener) {
        nativeBannerListener = listener;
        if (!adParam.nativeBannerIds.isEmpty()) {
            load("native banner");
        }
    }

    /** Registers the native interstitial, for one show. */
    public static void initNativeInterstitialAd(Activity activity, NativeAdListener listener) {
        nativeInterstitialListener = listener;
        if (!adParam.nativeInterstitialIds.isEmpty()) {
            load("native interstitial");
        }
    }

    /** Shows the template banner. */
    public static void showBannerAd(Activity activity, BannerAdListener listener) {
        answer(activity, "template banner", listener::onAdLoadFailed, listener::onAdShowFailed, () -> {
            putBanner(activity, 0xFF2E7D32, listener::onAdClick, listener::onAdClose);
            listener.onAdShow();
        });
    }

    /** Shows the registered native banner. */
    public static void showNativeBannerAd(Activity activity) {
        NativeBannerAdListener listener = nativeBannerListener;
        if (listener != null) {
            Consumer<String> failed = message -> listener.onAdFailed(-1, message);
            answer(activity, "native banner", failed, failed, () -> {
                putBanner(activity, 0xFF1565C0, listener::onAdClick, listener::onAdClose);
                listener.onAdShow();
            });
        }
    }

    /** Removes the banner shown and closes it. */
    public static void closeBannerAd(Activity activity) {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
            bannerClose.run();
        }
    }

    /** Shows the template interstitial. */
    public static void showInterstitialAd(Activity activity, InterstitialAdListener listener) {
        answer(activity, "template interstitial", listener::onAdLoadFailed, listener::onAdShowFailed, () -> {
            listener.onAdShow();
            showDialog(activity, "模板插屏 " + adParam.interstitialId, "关闭", listener::onAdClose, null, null);
        });
    }

    /** Shows the registered native interstitial. */
    public static void showNativeInterstitialAd(Activity activity) {
        NativeAdListener listener = nativeInterstitialListener;
        if (listener != null) {
            Consumer<String> failed = message -> listener.onAdFailed(-1, message);
            answer(activity, "native interstitial", failed, failed, () -> {
                listener.onAdShow();
                showDialog(activity, "原生插屏 " + adParam.nativeInterstitialIds.get(0), "关闭", listener::onAdClose, null, null);
            });
        }
    }

    /** Shows the full-screen video. */
    public static void showFullScreenVideoAd(Activity activity, FullScreenAdListener listener) {
        answer(activity, "full-screen video", listener::onAdLoadFailed, listener::onAdShowFailed, () -> {
            listener.onAdShow();
            showDialog(activity, "全屏视频", "看完", () -> {
                listener.onVideoComplete();
                listener.onAdClose();
            }, "跳过", () -> {
                listener.onVideoSkip();
                listener.onAdClose();
            });
        });
    }

    /** Shows the reward video. */
    public static void showRewardVideoAd(Activity activity, FeedAdListener listener) {
        answer(activity, "reward video", listener::onAdFailed, listener::onAdFailed, () -> {
            listener.onAdShow();
            showDialog(activity, "激励视频", "看完", () -> {
                listener.onVideoComplete();
                listener.onReward();
                listener.onAdClose();
            }, "跳过", () -> {
                listener.onVideoSkip();
                listener.onAdClose();
            });
        });
    }

    /** Vibrates for ms milliseconds. */
    public static void vibrate(int ms) {
        ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
    }

    /** The SDK's exit: asks whether to leave the game. */
    public static void onActivityBackPressed(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "show exit dialog");
            new AlertDialog.Builder(activity)
                    .setTitle("退出游戏")
                    .setMessage("确定要退出游戏吗？")
                    .setPositiveButton("退出", (dialog, which) -> activity.finish())
                    .setNegativeButton("继续游戏", null)
                    .show();
        });
    }

    /** Drops the SDK's state: login, listeners, loaded ads and banner. */
    public static void onAppExit(Activity activity) {
        Log.i(TAG, "exit");
        loggedIn = false;
        loaded.clear();
        nativeBannerListener = null;
        nativeInterstitialListener = null;
        banner = null;
    }

    public static void onResumeAnalytics(Context context) {
        Log.i(TAG, "session resume");
    }

    public static void onPauseAnalytics(Context context) {
        Log.i(TAG, "session pause");
    }

    private static void load(String kind) {
        if (loggedIn) {
            Log.i(TAG, "load " + kind);
            loaded.add(kind);
        }
    }

    /**
     * Answers a show after the call returns, on the main thread, as a network SDK does: the load failure when the
     * kind is not loaded, the show failure when the activity is finishing, else the show, which uses it up.
     */
    private static void answer(Activity activity, String kind, Consumer<String> loadFailed,
                               Consumer<String> showFailed, Runnable show) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded.contains(kind)) {
                Log.i(TAG, "fail " + kind + ": " + NOT_LOADED);
                loadFailed.accept(NOT_LOADED);
            } else if (activity.isFinishing()) {
                Log.i(TAG, "fail " + kind + ": activity finishing");
                showFailed.accept("activity finishing");
            } else {
                Log.i(TAG, "show " + kind);
                loaded.remove(kind);
                show.run();
            }
        });
    }

    /** A bar with 广告 at AdParam's banner size and position; a click on it is the ad's click. */
    private static void putBanner(Activity activity, int color, Runnable click, Runnable close) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> click.run());
        activity.addContentView(view, new FrameLayout.LayoutParams(adParam.bannerWidth, adParam.bannerHeight, adParam.bannerPosition));
        banner = view;
        bannerClose = close;
    }

    /** A dialog titled 广告; each button closes it, then runs its action. */
    private static void showDialog(Activity activity, String message, String done, Runnable onDone,
                                   String skip, Runnable onSkip) {
        new AlertDialog.Builder(activity)
                .setTitle("广告")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(done, (dialog, which) -> onDone.run())
                .setNegativeButton(skip, (dialog, which) -> onSkip.run())
                .show();
    }
}
