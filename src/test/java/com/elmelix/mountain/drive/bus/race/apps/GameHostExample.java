/*
 * Runs each ad job of AdPositionUtils once, in order, and prints a readable trace with no
 * assertions. After each job it prints the new "log" and "Unity" lines and any newly shown dialog.
 * report() keeps two values across calls: how many log entries were already printed, and the last
 * dialog printed, which tapPlay() then clicks.
 */
package com.elmelix.mountain.drive.bus.race.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: plays the game's part (see README) and prints what the code does for each job.
 * Run with: mvn -q test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    private int logsShown;
    private AlertDialog dialogShown;

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPositionUtils ads = AdPositionUtils.getInstance();
        ads.initActivity(activity);
        ads.initOppoSdk(activity);

        // Messages 1 and 3 stop at a confirmation dialog, so each is followed by a tap; message 4
        // plays at once.
        step("message 1: reward video, confirmed", ads, 1);
        tapPlay();
        step("message 4: reward video played at once", ads, 4);
        step("message 3: double reward", ads, 3);
        tapPlay();
        step("message 0: interstitial", ads, 0);

        System.out.println("== startTimer()");
        ads.startTimer();
        // Polls in real time, at most 500 rounds of 10 ms, to give the timer a chance to request
        // an interstitial.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("log").size() == logsShown; i++) {
            Thread.sleep(10);
            report();
        }
        ads.stopTimer();
        System.out.println("== stopTimer()");
    }

    private void step(String title, AdPositionUtils ads, int message) {
        System.out.println("== " + title);
        ads.handler.sendEmptyMessage(message);
        report();
    }

    private void tapPlay() {
        System.out.println("-- tap \"播放\"");
        // Needs dialogShown to be a confirmation dialog, so it is called only right after steps 1
        // and 3.
        dialogShown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        report();
    }

    /** Runs what is due on the main thread, then prints the new log lines and dialog. */
    private void report() {
        // Idling first lets posted messages and load answers run before their log lines are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsShown, ShadowLog.getLogs().size())) {
            if (item.tag.equals("log") || item.tag.equals("Unity")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        logsShown = ShadowLog.getLogs().size();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Comparing against dialogShown prints each dialog once, and dismissed dialogs are
        // skipped.
        if (dialog != dialogShown && dialog.isShowing()) {
            dialogShown = dialog;
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
