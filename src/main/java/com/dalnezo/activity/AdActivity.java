/*
 * Runs a Unity game screen that shows ads through SdkFacade and reports usage to StatsSdk.
 * onCreate stores the instance in a static field and logs the ad SDK in, and only after login
 * succeeds does it set up the native ads and preload the banner, interstitial, full-screen video
 * and reward video. A Handler then calls showInterstitialAd at a set interval. Every show request
 * reads AdConfig to pick template, native or full-screen ads, and static counters shared across
 * calls drive the alternation and cap the fallback retries. Most remaining public methods return
 * fixed answers or do nothing.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.dalnezo.common.utils.CommonUtil;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.FeedAdListener;
import com.dalnezo.sdk.ad.listener.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.listener.NativeAdListener;
import com.dalnezo.sdk.ad.listener.NativeBannerAdListener;
import com.dalnezo.sdk.ad.AdConfig;
import com.dalnezo.sdk.ad.BannerAdType;
import com.dalnezo.sdk.ad.InterstitialAdType;
import com.dalnezo.sdk.api.AdInitListener;
import com.dalnezo.sdk.api.AdParam;
import com.dalnezo.sdk.api.SdkFacade;
import com.dalnezo.start.DalneZoApplication;
import com.analytics.sdk.api.StatsSdk;
import com.analytics.sdk.event.StatsEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActivity extends Activity {

    private static final String TAG = "AdActivity";

    /**
     * Set in onCreate before any ad call, and passed to every SdkFacade call and listener below,
     * so it must be assigned before those run; a newer instance replaces it.
     */
    private static AdActivity mActivity;

    private static int rewardVideoAdShowIndex = 0;

    /**
     * Reset to false before each reward video and set only by onReward, so onSendReward grants
     * nothing for a video closed or failed without a reward callback.
     */
    private static boolean isSendRewarded = false;

    private static AdParam adParam;

    /**
     * Starts at 1, so with a full-screen divide of 4 the full-screen video is picked on the 4th,
     * 8th, 12th call of showInterstitialAd.
     */
    private static int fullScreenDivideCount = 1;
    /**
     * Reset at the start of each showBannerAd, so each banner request allows at most three
     * template-to-native fallbacks across its failure callbacks.
     */
    private static int bannerErrorRetryCount = 0;
    /**
     * Reset only in showInterstitialAd; the exit path in quit shows an interstitial without
     * resetting it.
     */
    private static int interstitialErrorRetryCount = 0;
    /**
     * Starting at 1 makes round-robin show a native banner first: counts 1, 3, 5 give native and
     * 2, 4 give template.
     */
    private static int nativeBannerDivideCount = 1;
    private static int nativeInterstitialDivideCount = 1;

    private Handler cronShowInterstitialAdHandler = new Handler();
    /**
     * Starts at 0, so the fallback branch of showInterstitialByInsertStrategy tries on its 1st,
     * 5th, 9th call (counts 0, 4, 8).
     */
    private static int interstitialDivideCount = 0;

    private static List<String> nativeBannerAdPosIds;
    private static List<String> nativeInterstitialAdPosIds;

    /**
     * Starts a loop that re-posts itself after each run, so interstitials repeat until onDestroy
     * clears the Handler. A config interval of 45 gives a 45000 ms delay, and zero or negative
     * falls back to 30 s. The loop starts only for cron type 2 or a type of zero or below. The
     * first show comes one full interval after onCreate, not at once.
     */
    private void cronShowInterstitialAd() {
        int configInterval = AdConfig.getInstance().getCronInterval();
        final int interval = (configInterval > 0) ? configInterval : 30;
        if (AdConfig.getInstance().getCronType() == 2 || AdConfig.getInstance().getCronType() <= 0) {
            cronShowInterstitialAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Goes through showInterstitialAd, so each tick also counts toward the
                    // full-screen divide and the strategy counters.
                    showInterstitialAd(1);
                    cronShowInterstitialAdHandler.postDelayed(this, interval * 1000);
                }
            }, interval * 1000);
        }
    }

    private void initAds() {
        // On a 1080x2340 screen this gives 540 wide and 292 high (2340/8 truncated).
        int bannerWidth = DisplayUtil.getScreenWidth(mActivity) / 2;
        int bannerHeight = DisplayUtil.getScreenHeight(mActivity) / 8;
        // Both lists are handed to the builder below and kept in static fields.
        nativeBannerAdPosIds = new ArrayList<>();
        nativeInterstitialAdPosIds = new ArrayList<>();
        nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");

        adParam = new AdParam
                .Builder()
                .setType(0)
                .setBannerPosition(Gravity.BOTTOM)
                .setRefreshInterval(30)
                .setBannerWidth(bannerWidth)
                .setBannerHeight(bannerHeight)
                .setAppId("YOUR_APP_ID")
                .setBannerId("YOUR_BANNER_POS_ID")
                .setInterstitialId("YOUR_INTERSTITIAL_POS_ID")
                .setRewardId("YOUR_REWARD_VIDEO_POS_ID")
                .setNativeBannerIds(nativeBannerAdPosIds)
                .setNativeInterstitialIds(nativeInterstitialAdPosIds)
                .build();

        // Nothing is loaded unless login succeeds; onInitFailed is empty, so a failed login leaves
        // every ad unloaded and later show calls have nothing prepared.
        SdkFacade.login(mActivity, adParam, new AdInitListener() {
            @Override
            public void onInitFailed(int code, String msg) {

            }

            @Override
            public void onInitSuccess() {
                //初始化原生广告
                initNativeBannerAd();
                // The native ads are set up before the template loads, so their failure callbacks
                // can already fall back to the template banner or interstitial.
                initNativeInterstitialAd();
                SdkFacade.loadBannerAd(mActivity);
                SdkFacade.loadInterstitialAd(mActivity);
                SdkFacade.loadFullScreenVideoAd(mActivity);
                SdkFacade.loadRewardVideoAd(mActivity);
            }
        });
    }

    /**
     * Registers the native banner callbacks. Closing the ad calls this method again to prepare the
     * next native banner, and a failure falls back to the template banner without the 30-second
     * cooldown.
     */
    private void initNativeBannerAd() {
        SdkFacade.initNativeBannerAd(mActivity, new NativeBannerAdListener() {
            @Override
            public void onAdClick() {
                // Stores the click time under the same preference key that quit and the other
                // click callbacks write.
                PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdClose() {
                initNativeBannerAd();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                //回调到模板banner
                showDefaultBannerAd(false);
            }
        });
    }

    /**
     * Mirrors initNativeBannerAd for interstitials: close prepares a new native interstitial, and
     * failure shows the template interstitial without the cooldown.
     */
    private void initNativeInterstitialAd() {
        SdkFacade.initNativeInterstitialAd(mActivity, new NativeAdListener() {
            @Override
            public void onAdClick() {
                PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdClose() {
                initNativeInterstitialAd();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                showDefaultInterstitialAd(false);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back triggers quit only on the first ACTION_DOWN of a press, so a held key does not
        // repeat it. Back returns false without reaching super; every other key goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                quit();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on debug logging for every later LogUtil call.
        LogUtil.debugEnabled = true;

        // On API 28 and up, lets the window draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Must come before initAds, which reads mActivity for the login and every load.
        mActivity = this;
        SdkFacade.initAppContext(this);
        MiCommplatform.getInstance().requestPermission(mActivity);
        initAds();
        cronShowInterstitialAd();
        // Stats setup and the registration event sit in a try with an empty catch, so a stats
        // failure never stops onCreate. The event is tracked on every onCreate, keyed by the
        // device id.
        try {
            StatsSdk.getInstance().init(DalneZoApplication.getInstance(), "YOUR_STATS_APP_KEY", "YOUR_STATS_APP_SECRET", "xiaomi");
            String cid = CommonUtil.getDeviceId(this);
            StatsSdk.getInstance().track(cid,StatsEventType.REGISTERED.name());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 渲染游戏界面
     */
    public void onRenderMain() {

    }

    /**
     * 检查兑换码成功
     */
    protected void onCheckGiftCodeSuccess() {
        CommonUtil.showToast(this, "兑换成功");
    }

    /**
     * 检查兑换码失败
     */
    protected void onCheckGiftCodeFailed() {
        CommonUtil.showToast(this, "兑换码无效");
    }

    public void onExit() {

    }

    public void exitGame() {

    }

    /**
     * 显示适龄提示弹窗
     */
    public void showRightAgeWarn() {
        // Posts to the UI thread, so the dialog can be requested from any thread; the dialog is
        // built on mActivity, not on the instance that was called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setTitle("适龄提示说明")
                        .setMessage("1.本游戏适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。\n" +
                                "2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，其他时间不以任何形式向未成年人提供游戏服务。\n" +
                                "3.本游戏无复杂的故事背景和人物关系，游戏玩法以益智休闲为主题，通过游戏，玩家可以学到一些生活常识，有助于培养玩家观察力、想象力、专注力等。")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics resume calls mirror onPause; a StatsSdk exception is swallowed.
        SdkFacade.onResumeAnalytics(this);
        try {
            StatsSdk.getInstance().onResume();
        } catch (Exception e) {

        }
    }

    /**
     * 显示banner广告
     */
    public void showBannerAd() {
        showBannerAd("TOP");
    }

    /**
     * The position argument is not read. A positive banner type picks one of three strategies, and
     * a positive value that matches none of them shows nothing. Zero or below shows the template
     * banner with the 30-second close cooldown. In round-robin, a count of 1 shows native and 2
     * shows template, and the count then advances.
     */
    public void showBannerAd(String positionStr) {
        LogUtil.i(TAG, "按广告策略展示Banner广告");
        bannerErrorRetryCount = 0;
        if (AdConfig.getInstance().getBannerAdType() > 0) {
            if (AdConfig.getInstance().getBannerAdType() == BannerAdType.NATIVE_TEMPLATE.getValue()) {
                LogUtil.i(TAG, "展示Banner广告, 原生为主，模板填充");
                showNativeBannerAd();
            } else if (AdConfig.getInstance().getBannerAdType() == BannerAdType.TEMPLATE_NATIVE.getValue()) {
                LogUtil.i(TAG, "展示Banner广告, 模板为主，原生填充");
                showDefaultBannerAd(false);
            } else if (AdConfig.getInstance().getBannerAdType() == BannerAdType.ROUND_ROBIN.getValue()) {
                LogUtil.i(TAG, "展示Banner广告, 轮循展示");
                if ((nativeBannerDivideCount % 2) == 0) {
                    showDefaultBannerAd(false);
                } else {
                    showNativeBannerAd();
                }
                nativeBannerDivideCount++;
            }
        } else {
            showDefaultBannerAd(true);
        }
    }

    /**
     * With template set to true, the banner shows only if at least 30 s have passed since the last
     * banner close. A close at t followed by a request at t+29.9 s gives 29 after integer
     * division, so it is skipped; at t+30 s it shows. With false it always shows. Any current
     * banner is closed first so two are never stacked.
     */
    private void showDefaultBannerAd(boolean template) {
        long closeTime = PrefsUtil.getInstance().getLong("banner_close_time_millis");
        if (!template || (System.currentTimeMillis() - closeTime) / 1000 >= 30) {
            closeBannerAd();
            SdkFacade.showBannerAd(mActivity, new BannerAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    // This stored time is what the cooldown check above compares against.
                    PrefsUtil.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());
                    SdkFacade.loadBannerAd(mActivity);
                }

                @Override
                public void onAdClick() {
                    PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
                }

                @Override
                public void onAdLoadFailed(String errorMsg) {
                    // Falls back to the native banner only in template-first mode and only on the
                    // first three failures since the last showBannerAd. The template reload runs
                    // on every failure regardless.
                    if ((bannerErrorRetryCount < 3) && (AdConfig.getInstance().getBannerAdType() == BannerAdType.TEMPLATE_NATIVE.getValue())) {
                        showNativeBannerAd();
                    }
                    bannerErrorRetryCount++;
                    SdkFacade.loadBannerAd(mActivity);
                }

                @Override
                public void onAdShowFailed(String errorMsg) {
                    if ((bannerErrorRetryCount < 3) && (AdConfig.getInstance().getBannerAdType() == BannerAdType.TEMPLATE_NATIVE.getValue())) {
                        showNativeBannerAd();
                    }
                    bannerErrorRetryCount++;
                    SdkFacade.loadBannerAd(mActivity);
                }
            });
        }
    }

    /**
     * Closes the template banner before showing the native one, since both use the same banner
     * slot.
     */
    private void showNativeBannerAd() {
        closeBannerAd();
        SdkFacade.showNativeBannerAd(mActivity);
    }

    /**
     * 刷新banner广告
     */
    private void onRefreshBanner() {
        // Runs showBannerAd once 35000 ms later on the Timer's own thread; cancel stops the task
        // from firing again.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                showBannerAd();
                cancel();
            }
        };

        timer.schedule(task, 35000);
    }

    public void showPrivacyPolicy() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PrivacyPolicyActivity.class);
        mActivity.startActivity(intent);
    }

    public void showFeedback() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    /**
     * Both reward overloads below funnel into the (index, userId) version with an empty user id;
     * the String overload always uses index 1.
     */
    public void showRewardVideoAd() {
        showRewardVideoAd(1);
    }

    public void showRewardVideoAd(String unitName) {
        showRewardVideoAd(1, "");
    }

    public void showRewardVideoAd(int index) {
        showRewardVideoAd(index, "");
    }

    public void showRewardVideoAd(final int index, String userId) {
        try {
            //开发者的相关事件代码
            Map<String, String> map = new HashMap<String, String>();
            map.put("广告渠道", "xiaomi");
            StatsSdk.getInstance().trackEvent("奖励视频", map);
        } catch (Exception e) {
        }

        rewardVideoAdShowIndex = index;
        // Cleared before each show so a reward from an earlier video cannot carry over.
        isSendRewarded = false;
        SdkFacade.showRewardVideoAd(mActivity, new FeedAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onReward() {
                isSendRewarded = true;
            }

            @Override
            public void onAdClose() {
                // onSendReward runs on both close and failure, but it only acts if onReward
                // already set the flag. A new reward video is preloaded either way.
                onSendReward();
                SdkFacade.loadRewardVideoAd(mActivity);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                onSendReward();
                CommonUtil.showToast(AdActivity.mActivity, "视频获取失败，请稍后重试");
                SdkFacade.loadRewardVideoAd(mActivity);
            }

            @Override
            public void onVideoSkip() {

            }
        });
    }

    /**
     * Gives nothing unless onReward fired for the current video. On reward it sends hideBanner
     * with an empty argument to the GameObjects named Scene and _Scene.
     */
    private static void onSendReward() {
        LogUtil.d(TAG, "执行RewardOnClickListener发放奖励");
        if (!isSendRewarded) {
            return;
        }
        UnityPlayer.UnitySendMessage("Scene", "hideBanner", "");
        UnityPlayer.UnitySendMessage("_Scene", "hideBanner", "");
    }

    public void onEventAnalytics(String eventName, String eventValue) {
        CommonUtil.onEvent(this, eventName, eventValue);
    }

    public String getVersionName() {
        return "";
    }

    public void initCollection(int collectionId) {
        LogUtil.i(TAG, "合集collectionId=" + collectionId);
    }

    public boolean isShowPrivacyPolicy() {
        return false;
    }

    public boolean isShowFeedback() {
        return false;
    }

    public boolean isShowISBN() {
        return false;
    }

    /**
     * Returns fixed values as a JSON string. If a put throws, the error is logged and the object
     * is returned with the keys added up to that point.
     */
    public String getSDKConf() {
        JSONObject conf = new JSONObject();
        try {
            conf.put("scene_interstitial_show", false);
            conf.put("scene_interstitial_stay_time", 180);
            conf.put("scene_interstitial_task_show_time", 30);
            conf.put("scene_interstitial_delay_show_time", 500);
            conf.put("scene_banner_refresh_interval_time", 0);
            conf.put("scene_float_icon_delay_show_time", 0);
            conf.put("scene_float_icon_refresh_interval_time", 0);
        } catch (JSONException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        return conf.toString();
    }

    public boolean isShowMoreGame() {
        return false;
    }

    public int getRewardType() {
        return 0;
    }

    public void closeFloatIconAd() {

    }

    public void showFloatIconAd() {

    }

    public boolean isShowDeathFx() {
        return true;
    }

    public boolean isOpenShare() {
        return false;
    }

    public boolean isOpenGiftCode() {
        return false;
    }

    public boolean isOpenGameBox() {
        // True only when the configured game box type is exactly 1.
        return (AdConfig.getInstance().getGameBoxType() == 1);
    }

    public boolean isShowAdButton() {
        return true;
    }

    public boolean isShowShopButton() {
        return false;
    }

    public boolean isTytBool() {
        return true;
    }

    public boolean isOppoBool() {
        return false;
    }

    public String isChangeSplashLogo() {
        return "default";
    }

    public String isChangeSplashTexture() {
        return "default";
    }

    public String getApkVersion() {
        return "v1.0.0";
    }

    public String getApkPackageName() {
        LogUtil.d(TAG, "包名");
        return CommonUtil.getAppPackageName(this);
    }

    public String getApkChannel() {
        LogUtil.i(TAG, "平台号");
        return "xiaomi";
    }

    public boolean isOpenAdCheckbox() {
        return false;
    }

    public void payOrderAttachStart() {
        LogUtil.i(TAG, "开始补单");
    }

    public void vibrateShort(int ms) {
        SdkFacade.vibrate(ms);
    }

    public boolean buydnuGlobalData() {
        return false;
    }

    /**
     * Shuts down stats, then records the current time as the splash close time. When exit ads are
     * enabled, exit style 1 shows a native interstitial, 2 a template interstitial with no
     * cooldown, and 3 a full-screen video; any other style shows nothing. The back press is then
     * always passed to SdkFacade, after any ad request.
     */
    public void quit() {
        try {
            StatsSdk.getInstance().exit();
        } catch (Exception e) {
        }

        PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        if (AdConfig.getInstance().getExitAdCount() > 0) {

            switch (AdConfig.getInstance().getExitAdStyle()) {
                case 1:
                    showNativeInterstitialAd();
                    break;
                case 2:
                    showDefaultInterstitialAd(false);
                    break;
                case 3:
                    showFullScreenInterstitialAd();
                    break;
                default:
                    break;
            }
        }
        SdkFacade.onActivityBackPressed(this);
    }

    /**
     * With isLimit set to true, it skips the show until 30 s after the last interstitial close,
     * using the same integer-second check as the banner. A load failure does nothing. A show
     * failure falls back to native, at most three times since the last showInterstitialAd while in
     * template-first mode, and always reloads.
     */
    private void showDefaultInterstitialAd(boolean isLimit) {
        LogUtil.i(TAG, "展示默认插屏");
        long closeTime = PrefsUtil.getInstance().getLong("interstitial_close_time_millis");
        if (!isLimit || (System.currentTimeMillis() - closeTime) / 1000 >= 30) {
            SdkFacade.showInterstitialAd(mActivity, new InterstitialAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    // Saves the close time read by the cooldown check and preloads the next
                    // interstitial.
                    PrefsUtil.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
                    SdkFacade.loadInterstitialAd(mActivity);
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdLoadFailed(String errorMsg) {

                }

                @Override
                public void onAdShowFailed(String errorMsg) {
                    if ((interstitialErrorRetryCount < 3) && AdConfig.getInstance().getInterstitialAdType() == InterstitialAdType.TEMPLATE_NATIVE.getValue()) {
                        showNativeInterstitialAd();
                    }
                    interstitialErrorRetryCount++;
                    SdkFacade.loadInterstitialAd(mActivity);
                }
            });
        }
    }

    private void showNativeInterstitialAd() {
        SdkFacade.showNativeInterstitialAd(mActivity);
    }

    /**
     * Reloads a full-screen video after a close or a show failure; a load failure is only logged
     * and triggers no reload.
     */
    private void showFullScreenInterstitialAd() {
        LogUtil.i(TAG, "展示插屏视频");
        SdkFacade.showFullScreenVideoAd(mActivity, new FullScreenAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdLoadFailed(String errorMsg) {
                LogUtil.d(TAG, "激励视频，errorMsg" + errorMsg);
            }

            @Override
            public void onVideoSkip() {

            }

            @Override
            public void onAdShowFailed(String errorMsg) {
                SdkFacade.loadFullScreenVideoAd(mActivity);
            }

            @Override
            public void onAdClose() {
                SdkFacade.loadFullScreenVideoAd(mActivity);
            }
        });
    }

    /**
     * 关闭banner广告
     */
    public void closeBannerAd() {
        LogUtil.i(TAG, "关闭Banner");
        SdkFacade.closeBannerAd(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending post, including the self-reposting
        // cron runnable, which stops the timed interstitials.
        SdkFacade.onAppExit(mActivity);
        try {
            if (cronShowInterstitialAdHandler != null) {
                cronShowInterstitialAdHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkFacade.onPauseAnalytics(this);
        try {
            StatsSdk.getInstance().onPause();
        } catch (Exception e) {
        }
    }

    public void showInterstitialAd(int index) {
        showInterstitialAd(index, "");
    }

    /**
     * Neither the index nor the unit name is read. When a full-screen interval is configured, a
     * divide of 3 makes calls 3, 6 and 9 show the full-screen video and the rest go to the
     * interstitial strategy; a divide of zero or below defaults to 4. With no interval, every call
     * goes to the strategy and the divide counter does not move.
     */
    public void showInterstitialAd(int index, String unitName) {
        try {
            //开发者的相关事件代码
            Map<String, String> map = new HashMap<String, String>();
            map.put("广告渠道", "xiaomi");
            StatsSdk.getInstance().trackEvent("插屏展示", map);
        } catch (Exception e) {
        }
        // Gives each interstitial request a new budget of three template-to-native fallbacks.
        interstitialErrorRetryCount = 0;
        int fullScreenIndex = 4;
        if (AdConfig.getInstance().getFullScreenDivide() > 0) {
            fullScreenIndex = AdConfig.getInstance().getFullScreenDivide();
        }
        if (AdConfig.getInstance().getFullScreenInterval() > 0) {
            if ((fullScreenDivideCount % fullScreenIndex) == 0) {
                showFullScreenInterstitialAd();
            } else {
                showInterstitialByInsertStrategy();
            }
            fullScreenDivideCount++;
        } else {
            showInterstitialByInsertStrategy();
        }
    }

    /**
     * Matches showBannerAd's strategy choice, using the interstitial type and its own round-robin
     * counter. Zero or below uses the fallback branch: counts 0, 4, 8 attempt a template
     * interstitial under the 30-second cooldown, and counts 1 to 3 show nothing. A positive type
     * that matches none of the three shows nothing.
     */
    private void showInterstitialByInsertStrategy() {
        LogUtil.i(TAG, "按广告策略展示插屏广告");
        if (AdConfig.getInstance().getInterstitialAdType() > 0) {
            if (AdConfig.getInstance().getInterstitialAdType() == InterstitialAdType.NATIVE_TEMPLATE.getValue()) {
                LogUtil.i(TAG, "按广告策略展示插屏广告，原生为主，模板填充");
                showNativeInterstitialAd();
            } else if (AdConfig.getInstance().getInterstitialAdType() == InterstitialAdType.TEMPLATE_NATIVE.getValue()) {
                LogUtil.i(TAG, "按广告策略展示插屏广告，模板为主，原生填充");
                showDefaultInterstitialAd(false);
            } else if (AdConfig.getInstance().getInterstitialAdType() == InterstitialAdType.ROUND_ROBIN.getValue()) {
                LogUtil.i(TAG, "按广告策略展示插屏广告，轮循展示");
                if ((nativeInterstitialDivideCount % 2) == 0) {
                    showDefaultInterstitialAd(false);
                } else {
                    showNativeInterstitialAd();
                }
                nativeInterstitialDivideCount++;
            }
        } else {
            LogUtil.i(TAG, "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            if ((interstitialDivideCount % 4) == 0) {
                showDefaultInterstitialAd(true);
            }
            interstitialDivideCount++;
        }
    }

    public void showMoreGame() {

    }
}
