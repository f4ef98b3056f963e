/*
 * Drives the shared AdPositionUtils through handler message numbers on a Robolectric activity. It
 * checks the outcome through log lines under the tags "log" and "Unity" and through the alert
 * dialogs shown. Messages 1, 3 and 4 lead to reward videos, message 0 to interstitials, and the
 * timer also requests interstitials. Most tests call initOppoSdk first, post a message, and then
 * idle the main looper.
 */
package com.elmelix.mountain.drive.bus.race.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPositionUtilsTest {

    /**
     * System property that the reward video reads as its scene; when it is unset, the scene is 1.
     */
    private static final String REWARD_SCENE = "mobad.rewardScene";
    /**
     * The single Unity call expected each time a reward video pays out.
     */
    private static final List<String> ADD_COINS =
            Collections.singletonList("UnitySendMessage MenuController.AddJinBiLs()");

    private Activity activity;
    private AdPositionUtils ads;

    @Before
    public void bindActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = AdPositionUtils.getInstance();
        // Rebinding in every test makes dialogs open on this test's activity.
        ads.initActivity(activity);
    }

    @After
    public void reset() {
        // Stops any timer a test started so its requests cannot reach later tests; clearing the
        // property restores scene 1.
        ads.stopTimer();
        System.clearProperty(REWARD_SCENE);
    }

    private void send(int what) {
        // Posting alone runs nothing. idle() then runs this message and also the load answer it
        // triggers, because that answer is posted to the main looper too.
        ads.handler.sendEmptyMessage(what);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns null until some alert dialog has been shown; failedLoadsOnlyLog relies on that.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertDialog(String title, String message) {
        assertTrue(latestDialog().isShowing());
        assertEquals(title, shadowOf(latestDialog()).getTitle().toString());
        assertEquals(message, shadowOf(latestDialog()).getMessage().toString());
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void oneSharedInstanceShowsItsDialogsOnTheBoundActivity() {
        assertSame(ads, AdPositionUtils.getInstance());
        ads.initOppoSdk(activity);
        send(1);
        // AlertDialog wraps the context it is given, so the bound activity appears as the
        // wrapper's base context.
        assertSame(activity, ((ContextWrapper) latestDialog().getContext()).getBaseContext());
    }

    @Test
    public void adsLoadOnceTheSdkIsStarted() {
        send(0);
        // Before initOppoSdk the load fails with "sdk not initialised", and the listener logs that
        // text after "onAdFailed".
        assertTrue(logs("log").contains("onAdFailedsdk not initialised"));
        // Clearing the log lets the next assertion see only the lines from the second load.
        ShadowLog.reset();
        ads.initOppoSdk(activity);
        send(0);
        assertEquals(Arrays.asList("展示广告.", "onAdReady", "onAdShow"), logs("log"));
    }

    @Test
    public void confirmedRewardVideoPaysCoinsWhenPlayed() {
        ads.initOppoSdk(activity);
        send(1);
        assertDialog("获取奖励提示", Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE);
        assertTrue(logs("Unity").isEmpty());

        // The video plays through and grants its reward inside this click, so the coin call and
        // the result dialog already exist.
        tap(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(ADD_COINS, logs("Unity"));
        assertDialog("获取奖励提示", Constants.REWARD_TOAST_TEXT_WHITE);
    }

    @Test
    public void cancelOnlyClosesTheDialog() {
        ads.initOppoSdk(activity);
        send(1);
        AlertDialog confirm = latestDialog();
        tap(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        // A cancel opens no new dialog.
        assertSame(confirm, latestDialog());
        assertTrue(logs("Unity").isEmpty());
        assertFalse(logs("log").contains("播放视频广告."));
    }

    @Test
    public void tipFollowsRewardSceneAndAnotherSceneKeepsThePreviousTip() {
        ads.initOppoSdk(activity);
        // Each row holds a scene, the tip expected for message 1, and the tip expected for message
        // 3.
        String[][] tips = {
                {"2", Constants.REWARD_SCENE_INSTALL_COMPLETE_TIPS_WHITE, Constants.REWARD_TWO_INSTALL_COMPLETE_TIPS_WHITE},
                {"3", Constants.REWARD_SCENE_LAUNCH_APP_TIPS_WHITE, Constants.REWARD_TWO_LAUNCH_APP_TIPS_WHITE},
                {"1", Constants.REWARD_SCENE_PLAY_COMPLETE_TIPS_WHITE, Constants.REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE},
        };
        for (String[] scene : tips) {
            System.setProperty(REWARD_SCENE, scene[0]);
            send(1);
            assertDialog("获取奖励提示", scene[1]);
            send(3);
            assertDialog("观看视频获取奖励", scene[2]);
        }
        // Scene 7 matches no row, so the dialog keeps the last tip that was set. That tip came
        // from message 3 in scene 1, which shows both messages share the tip and the row order
        // decides it.
        System.setProperty(REWARD_SCENE, "7");
        send(1);
        assertDialog("获取奖励提示", Constants.REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE);
    }

    @Test
    public void immediateRewardVideoPlaysWithoutConfirmation() {
        ads.initOppoSdk(activity);
        send(4);
        assertEquals(ADD_COINS, logs("Unity"));
        // Only the result dialog appears, because no confirmation was asked for.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertDialog("获取奖励提示", Constants.REWARD_TOAST_TEXT_WHITE);
    }

    @Test
    public void doubleRewardReachesGameOver() {
        ads.initOppoSdk(activity);
        send(3);
        assertDialog("观看视频获取奖励", Constants.REWARD_TWO_PLAY_COMPLETE_TIPS_WHITE);

        tap(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("UnitySendMessage GameOver.doubleGame()"), logs("Unity"));
        assertDialog("获取奖励提示", Constants.REWARD_TWO_TEXT_WHITE);
    }

    @Test
    public void interstitialIsShownWhenReadyAndReplacesThePreviousOne() {
        ads.initOppoSdk(activity);
        send(0);
        assertEquals(Arrays.asList("展示广告.", "onAdReady", "onAdShow"), logs("log"));

        ShadowLog.reset();
        // Both messages run before either load answer, so both log lines come first. Only one
        // onAdReady/onAdShow pair may follow them.
        ads.handler.sendEmptyMessage(0);
        ads.handler.sendEmptyMessage(0);
        idle();
        assertEquals(Arrays.asList("展示广告.", "展示广告.", "onAdReady", "onAdShow"), logs("log"));
    }

    @Test
    public void timerRequestsInterstitialsUntilStoppedAndStartsAgain() throws InterruptedException {
        ads.initOppoSdk(activity);
        for (int round = 0; round < 2; round++) {
            ShadowLog.reset();
            ads.startTimer();
            // A second start must not add a second request.
            ads.startTimer();
            // Waits in real time, up to 500 rounds of 10 ms, and idles after each round so that
            // whatever the timer handed to the main looper runs.
            for (int i = 0; i < 500 && !logs("log").contains("onAdShow"); i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(Arrays.asList("展示广告.", "onAdReady", "onAdShow"), logs("log"));
            // The second round checks that a stopped timer can start again.
            ads.stopTimer();
        }
    }

    @Test
    public void failedLoadsOnlyLog() {
        // Without initOppoSdk, both kinds of load fail and only log.
        send(1);
        send(0);
        assertEquals(Arrays.asList("reward video pos ad ", "请求视频广告失败. msg=sdk not initialised",
                "展示广告.", "onAdFailedsdk not initialised"), logs("log"));
        assertNull(latestDialog());
    }

    @Test
    public void playDoesNothingWhenTheAdIsNoLongerReady() {
        ads.initOppoSdk(activity);
        send(1);
        AlertDialog first = latestDialog();
        send(1);
        tap(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // This ad was already played through the second dialog, so the tap pays nothing more and
        // coins are sent once.
        tap(first, AlertDialog.BUTTON_POSITIVE);
        assertEquals(ADD_COINS, logs("Unity"));
    }
}
