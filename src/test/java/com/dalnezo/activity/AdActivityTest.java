/*
 * Drives AdActivity under Robolectric and checks it by what lands in the log under the SdkFacade,
 * StatsSdk and Unity tags, and by the views, dialogs and toasts it leaves. Most tests go through
 * launch, which destroys the earlier activity, installs a JSON strategy, builds and idles the new
 * activity and clears the log, so counts start at zero for the test's own calls. SDK answers are
 * posted to the main looper, so calls are followed by an idle before counting. Timed behaviour is
 * driven by advancing the looper clock.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.AdConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * AdActivity launched from the manifest, the ad strategy sent through AdConfig.update as the ad server would;
 * what the stand-ins put up or log is what is observed. AdActivity's counters are static, so no test counts on
 * where they start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    private ActivityController<AdActivity> controller;

    /** Destroys the activity launched before, sets the strategy, launches a new one and clears the log. */
    private AdActivity launch(String strategy) throws JSONException {
        // Destroying first matters: the lifecycle test shows destroy reaching the SDK exit, and
        // the cron test shows it stopping the repeating interstitial, so neither leaks into the
        // new launch's counts.
        tearDown();
        // Set before setup so the new activity starts with this strategy. update replaces the
        // whole object, so any key left out reads as 0.
        AdConfig.getInstance().update(new JSONObject(strategy));
        controller = Robolectric.buildActivity(AdActivity.class).setup();
        // Runs what setup posted before the log is cleared, so launch-time loads and logins are
        // not counted by the test.
        idle();
        ShadowLog.clear();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /**
     * Counts a tag's entries by message prefix. A short prefix such as "show " therefore counts
     * every kind at once, as the exit-style test relies on.
     */
    private static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    private static int stats(String start) {
        // Analytics lines start with the channel in brackets, so that prefix is added here.
        return logged("StatsSdk", "[xiaomi] " + start);
    }

    private static int ad(String start) {
        return logged("SdkFacade", start);
    }

    /** Show requests answered, shown or failed. */
    private static int tries(String kind) {
        // Each answered show request logs exactly one show or fail line. The sum therefore counts
        // requests that reached the SDK, whatever their outcome.
        return ad("show " + kind) + ad("fail " + kind);
    }

    private static void idle() {
        // Runs the tasks due now on the paused main looper, including ones those tasks post,
        // without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    private static void press(int button) {
        // Clicks a button of the most recent dialog, then idles so callbacks posted by the click
        // run before the assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void idleFor(int seconds) {
        // Moves the looper clock forward and runs the delayed tasks that fall due, so the cron
        // tests reach the 30-second mark without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds the activity directly instead of through launch, so the launch-time login, load and
     * registration lines stay in the log to be counted.
     */
    @Test
    public void launchLogsInLoadsTheAdsAndTracksTheDevice() throws JSONException {
        // A known ANDROID_ID, so the registration line can be matched exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        AdConfig.getInstance().update(new JSONObject());
        controller = Robolectric.buildActivity(AdActivity.class).setup();
        AdActivity activity = controller.get();
        // The first permission requested at start is expected to be READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, ad("login YOUR_APP_ID"));
        for (String kind : new String[]{"native banner", "native interstitial", "template banner",
                "template interstitial", "full-screen video", "reward video"}) {
            assertEquals(kind, 1, ad("load " + kind));
        }
        assertEquals(1, stats("REGISTERED device=dev-1"));

        activity.showBannerAd();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The banner is sized from the screen: half the width and an eighth of the height, at the
        // bottom; for example, a 480x800 screen gives 240x100.
        assertEquals(screen.widthPixels / 2, banner.width);
        assertEquals(screen.heightPixels / 8, banner.height);
        assertEquals(Gravity.BOTTOM, banner.gravity);
    }

    @Test
    public void backKeyQuitsOnceWithTheExitAdAndTheSdkExitOtherKeysReachTheGame() throws JSONException {
        AdActivity activity = launch("{exitAdCount:1,exitAdStyle:2}");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A repeated down event (repeat count 1) and the up event must not quit again: the exit is
        // counted once below.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // One back press is expected to give one exit event, a stored close time, the style-2
        // template interstitial and the SDK's exit dialog.
        assertEquals(1, stats("exit"));
        assertTrue(PrefsUtil.getInstance().getLong("splash_close_time_millis") > 0);
        assertEquals(1, ad("show template interstitial"));
        assertEquals(1, ad("show exit dialog"));

        // A focusable view that plays the game's view, so the test can see which keys reach the
        // game.
        View game = new View(activity);
        game.setFocusableInTouchMode(true);
        activity.addContentView(game, new ViewGroup.LayoutParams(10, 10));
        game.requestFocus();
        idle();
        List<Integer> keys = new ArrayList<>();
        game.setOnKeyListener((view, keyCode, event) -> keys.add(keyCode));
        // Keys other than back must be passed to the focused view and reported as handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(List.of(KeyEvent.KEYCODE_VOLUME_UP), keys);
    }

    @Test
    public void exitAdFollowsItsStyleOnlyWhenTheCountIsPositive() throws JSONException {
        String[] kinds = {"native interstitial", "template interstitial", "full-screen video"};
        // Style n picks kinds[n - 1]. The chosen ad must show once, and "show " counts exactly two
        // lines, so the quit logs one other show line besides the ad.
        for (int style = 1; style <= 3; style++) {
            launch("{exitAdCount:1,exitAdStyle:" + style + "}").quit();
            idle();
            assertEquals(1, ad("show " + kinds[style - 1]));
            assertEquals(2, ad("show "));
        }
        // A count of 0 turns the exit ad off even with style 3 set.
        launch("{exitAdCount:0,exitAdStyle:3}").quit();
        idle();
        assertEquals(0, ad("show full-screen video"));
    }

    @Test
    public void bannerTypeChoosesNativeTemplateOrBothInTurn() throws JSONException {
        launch("{bannerAdType:1}").showBannerAd();
        idle();
        assertEquals(1, ad("show native banner"));
        assertEquals(0, ad("show template banner"));

        launch("{bannerAdType:2}").showBannerAd("BOTTOM");
        idle();
        assertEquals(0, ad("show native banner"));
        assertEquals(1, ad("show template banner"));

        // Type 3 alternates between native and template. Two calls give one of each, whichever the
        // static counter starts on.
        AdActivity activity = launch("{bannerAdType:3}");
        activity.showBannerAd();
        idle();
        activity.showBannerAd();
        idle();
        assertEquals(1, ad("show native banner"));
        assertEquals(1, ad("show template banner"));
    }

    @Test
    public void templateBannerFailureRetriesNativeOnlyForTypeTwoAtMostThreeTimes() throws JSONException {
        AdActivity activity = launch("{bannerAdType:2}");
        // finish() makes isFinishing true, so every answered show fails with "activity finishing"
        // and the retry path runs.
        activity.finish();
        activity.showBannerAd();
        idle();
        // With type 2, the template failure falls back to native. Native stays loaded because only
        // a show uses it up, so each retry is answered: three tries in all.
        assertEquals(3, tries("native banner"));

        activity = launch("{bannerAdType:1}");
        activity.finish();
        activity.showBannerAd();
        idle();
        // With type 1, native fails, the template is tried once, and its failure does not lead
        // back to native.
        assertEquals(1, tries("native banner"));
        assertEquals(1, tries("template banner"));
    }

    @Test
    public void templateBannerWaitsThirtySecondsAfterAClose() throws JSONException {
        AdActivity activity = launch("{}");
        // A close 29 s ago must block the template banner entirely, with no show or fail line. A
        // close 30 s ago lets it show, so 30 000 ms already counts as long enough.
        PrefsUtil.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis() - 29000);
        activity.showBannerAd();
        idle();
        assertEquals(0, tries("template banner"));
        PrefsUtil.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis() - 30000);
        activity.showBannerAd();
        idle();
        assertEquals(1, ad("show template banner"));
    }

    @Test
    public void closeBannerAdHidesTheBanner() throws JSONException {
        AdActivity activity = launch("{}");
        activity.showBannerAd();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        activity.closeBannerAd();
        assertEquals(0, content.getChildCount());
        // Closing records the close time that the 30-second banner wait reads.
        assertTrue(PrefsUtil.getInstance().getLong("banner_close_time_millis") > 0);
    }

    @Test
    public void showInterstitialAdTracksAndShowsTheTemplateAd() throws JSONException {
        AdActivity activity = launch("{interstitialAdType:2}");
        activity.showInterstitialAd(1, "unit");
        idle();
        // 插屏展示 is the analytics event counted for each interstitial display.
        assertEquals(1, stats("插屏展示"));
        assertEquals(1, ad("show template interstitial"));
        // Closing the template interstitial is expected to load it again; the log was cleared
        // after launch, so this is the only load line.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ad("load template interstitial"));
    }

    @Test
    public void fullScreenTakesEveryDivideThCallOnlyWhenItsIntervalIsPositive() throws JSONException {
        AdActivity activity = launch("{fullScreenInterval:1,fullScreenDivide:3,interstitialAdType:2}");
        for (int i = 0; i < 6; i++) {
            // Six calls are a multiple of fullScreenDivide 3, so two go to the video and four to
            // the template whatever the static counter starts at. tries counts fails too, so these
            // numbers hold even once an ad is used up.
            activity.showInterstitialAd(1);
        }
        idle();
        assertEquals(2, tries("full-screen video"));
        assertEquals(4, tries("template interstitial"));

        // Without fullScreenInterval, divide alone never picks the video.
        activity = launch("{fullScreenDivide:3,interstitialAdType:2}");
        for (int i = 0; i < 6; i++) {
            activity.showInterstitialAd(1);
        }
        idle();
        assertEquals(0, tries("full-screen video"));
    }

    @Test
    public void fallbackInterstitialShowsTheTemplateOnEveryFourthCallAfterThirtySeconds() throws JSONException {
        AdActivity activity = launch("{}");
        // With the all-zero strategy, every fourth call tries the template; 12 calls give 3
        // whatever the static counter starts at.
        for (int i = 0; i < 12; i++) {
            activity.showInterstitialAd(1);
        }
        idle();
        assertEquals(3, tries("template interstitial"));

        // The log is not cleared between the loops, so the unchanged total of 3 means a close
        // recorded just now stops the template on all twelve later calls.
        PrefsUtil.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
        for (int i = 0; i < 12; i++) {
            activity.showInterstitialAd(1);
        }
        idle();
        assertEquals(3, tries("template interstitial"));
    }

    @Test
    public void templateInterstitialRetriesNativeOnShowFailureNotOnLoadFailure() throws JSONException {
        AdActivity activity = launch("{interstitialAdType:2}");
        // The first call shows the template and uses it up. The second fails with "not loaded",
        // and that load failure must not fall back to native.
        activity.showInterstitialAd(1);
        activity.showInterstitialAd(1);
        idle();
        assertEquals(1, ad("fail template interstitial: not loaded"));
        assertEquals(0, tries("native interstitial"));

        activity = launch("{interstitialAdType:2}");
        // A finishing activity turns the template's answer into a show failure, which falls back
        // to native with three tries, as for banners.
        activity.finish();
        activity.showInterstitialAd(1);
        idle();
        assertEquals(3, tries("native interstitial"));
    }

    @Test
    public void watchedRewardVideoSendsHideBannerToBothScenes() throws JSONException {
        AdActivity activity = launch("{}");
        activity.showRewardVideoAd();
        idle();
        assertEquals(1, stats("奖励视频"));
        // Watching to the end gives the reward, which must send hideBanner once to each of the two
        // Unity objects, Scene and _Scene.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, logged("Unity", "Scene.hideBanner()"));
        assertEquals(1, logged("Unity", "_Scene.hideBanner()"));
    }

    @Test
    public void skippedOrFailedRewardVideoRewardsNothing() throws JSONException {
        AdActivity activity = launch("{}");
        activity.showRewardVideoAd("unit");
        idle();
        // The first call used up the reward video, so this one fails with "not loaded" and puts up
        // the failure toast.
        activity.showRewardVideoAd(2, "user");
        idle();
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Skips the first video's dialog, still open. With no Unity line, neither the skip nor the
        // failure gives a reward.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, ShadowLog.getLogsForTag("Unity").size());
    }

    @Test
    public void cronShowsAnInterstitialEveryThirtySecondsUntilDestroyed() throws JSONException {
        launch("{}");
        // The first cron interstitial comes at 30 s, not 29, and then every 30 s.
        idleFor(29);
        assertEquals(0, stats("插屏展示"));
        idleFor(1);
        assertEquals(1, stats("插屏展示"));
        idleFor(30);
        assertEquals(2, stats("插屏展示"));
        // Destroyed here rather than in tearDown, and nulled so tearDown skips it. The 60 quiet
        // seconds that follow show that destroy stops the timer.
        controller.destroy();
        controller = null;
        idleFor(60);
        assertEquals(2, stats("插屏展示"));
    }

    @Test
    public void cronRunsAtItsIntervalOnlyForCronTypeTwoOrNone() throws JSONException {
        launch("{cronType:1,cronInterval:5}");
        // cronType 1 keeps the cron off for a whole minute; type 2 uses cronInterval, so it fires
        // at 5 s.
        idleFor(60);
        assertEquals(0, stats("插屏展示"));
        launch("{cronType:2,cronInterval:5}");
        idleFor(5);
        assertEquals(1, stats("插屏展示"));
    }

    @Test
    public void showPrivacyPolicyOpensThePolicy() throws JSONException {
        AdActivity activity = launch("{}");
        activity.showPrivacyPolicy();
        // showPrivacyPolicy only starts an intent. The policy activity is built from that intent
        // to check the text it shows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) scroll.getChildAt(0)).getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void showRightAgeWarnShowsTheAgeRating() throws JSONException {
        launch("{}").showRightAgeWarn();
        assertEquals("适龄提示说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void onEventAnalyticsReachesTheAnalyticsSdk() throws JSONException {
        launch("{}").onEventAnalytics("level", "3");
        // The event arrives as its name followed by a one-entry map printed as {level=3}.
        assertEquals(1, stats("level {level=3}"));
    }

    @Test
    public void vibrateShortVibratesForItsMilliseconds() throws JSONException {
        AdActivity activity = launch("{}");
        activity.vibrateShort(200);
        // The vibrator is expected to be asked for exactly the milliseconds given.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void channelAnswersTheGame() throws JSONException {
        AdActivity activity = launch("{gameBoxType:2}");
        // getSDKConf answers with JSON whose scene_interstitial_stay_time is 180.
        assertEquals(180, new JSONObject(activity.getSDKConf()).getInt("scene_interstitial_stay_time"));
        assertFalse(activity.isOpenGameBox());
        // isOpenGameBox reads the strategy on each call: updating it after launch flips the
        // answer, false for 2 and true for 1.
        AdConfig.getInstance().update(new JSONObject("{gameBoxType:1}"));
        assertTrue(activity.isOpenGameBox());
        assertEquals("com.dalnezo", activity.getApkPackageName());
        assertEquals("xiaomi", activity.getApkChannel());
        assertEquals("v1.0.0", activity.getApkVersion());
    }

    @Test
    public void lifecycleReachesTheSessionsAndDestroyEndsTheSdk() throws JSONException {
        launch("{}");
        controller.pause();
        controller.resume();
        // Each pause and resume must reach both the SDK session and analytics exactly once.
        assertEquals(1, ad("session pause"));
        assertEquals(1, ad("session resume"));
        assertEquals(1, stats("pause"));
        assertEquals(1, stats("resume"));
        controller.pause().stop().destroy();
        controller = null;
        // A full pause, stop, destroy must reach the SDK exit once.
        assertEquals(1, ad("exit"));
    }

    @Test
    public void closedNativeAdsAreRegisteredAgainAndFailedOnesFallBackToTemplate() throws JSONException {
        AdActivity activity = launch("{bannerAdType:1,interstitialAdType:1}");
        activity.showBannerAd();
        idle();
        activity.showBannerAd();
        idle();
        // Each native ad is registered for one show, so a second native banner show means the
        // banner was registered again between the calls.
        assertEquals(2, ad("show native banner"));

        activity.showInterstitialAd(1);
        idle();
        // Closing the native interstitial registers it again, which lets the second call show
        // native.
        press(DialogInterface.BUTTON_POSITIVE);
        activity.showInterstitialAd(1);
        idle();
        assertEquals(2, ad("show native interstitial"));

        // Left unclosed, native is not registered again: this call fails "not loaded" and falls
        // back to the template, which shows.
        activity.showInterstitialAd(1);
        idle();
        assertEquals(1, ad("fail native interstitial"));
        assertEquals(1, ad("show template interstitial"));
    }

    @Test
    public void giftCodeResultsShowToasts() throws JSONException {
        AdActivity activity = launch("{}");
        // Gift-code results are expected only to show toasts: 兑换成功 on success, 兑换码无效 on failure.
        activity.onCheckGiftCodeSuccess();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        activity.onCheckGiftCodeFailed();
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }
}
