/*
 * Shared helpers for the Robolectric tests of each screen. After each build, click or database
 * write, the helpers drain the main looper with idle, so posted work such as database callbacks
 * and due timers has run before a test looks. dialog and toast read the latest ones Robolectric
 * recorded. started pops the next intent a screen launched, so each call consumes one.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// What the screens' tests share: the app's stored values, clicks, time, dialogs and toasts
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Opens the app's preferences file of this name, the same store the screens read and write.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle(0);
        return controller;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return start(screen).get();
    }

    /**
     * Moves the main looper's clock on by this many seconds and runs every task due by then; with
     * 0 it runs only what is already due.
     */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle(0);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    // Writes a database key again, a change that every listener still registered hears
    static void changeDatabase() {
        FirebaseDatabase.getInstance().getReference().child("Notice").setValue("Watch each video to the end to earn its points.");
        idle(0);
    }

    static Intent started(Activity activity) {
        // Gives null when the screen started nothing since the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Taps a news screen's read tile and collects its dialog; returns the link that opened
    static String readAndCollect(Activity news) {
        click(news, R.id.readnews);
        clickInDialog(R.id.collectid);
        Intent view = started(news);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    static String startedScreen(Activity activity) {
        Intent intent = started(activity);
        // Gives null both when nothing was started and when the intent names no component, as with
        // a link opened by its action.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    // Clicks a task on its break: the countdown shows the hours left and the task stays shut until
    // they have passed; returns the screen that then opens
    static String afterBreak(Activity activity, int tile, long hours) {
        click(activity, tile);
        assertNull(startedScreen(activity));
        CountdownView countdown = dialog().findViewById(R.id.ll);
        // The remaining time is compared in seconds with five seconds of slack: for 4 hours it
        // must lie within 14,400 plus or minus 5.
        assertEquals(hours * 3600.0, countdown.getRemainTime() / 1000.0, 5);
        // One minute short of the break the tile must stay shut; two minutes later, one minute
        // past the break, it must open.
        ShadowSystemClock.advanceBy(Duration.ofHours(hours).minusMinutes(1));
        click(activity, tile);
        assertNull(startedScreen(activity));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        click(activity, tile);
        return startedScreen(activity);
    }
}
