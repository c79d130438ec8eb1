/*
 * Tests LastActivity: the exit and send buttons each finish it, and back finishes it and sends its
 * event. The exit button ignores touches, and shows text other than label_exit, until five seconds
 * have passed. Pausing sends home_pressed_last only when the top task's top activity belongs to an
 * app that answers HOME. Events are checked against the tracker's log lines, which event()
 * rebuilds with the base params.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LastActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void exitAndSendEachFinish() {
        // A fresh activity is built for each button, because the first click already finishes the
        // activity.
        for (int id : new int[] { R.id.buttonExit, R.id.buttonSend }) {
            LastActivity activity = Robolectric.buildActivity(LastActivity.class).setup().get();
            activity.findViewById(id).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backSendsItsEventWithTheBaseParams() {
        LastActivity activity = Robolectric.buildActivity(LastActivity.class).setup().get();
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertTrue(events().contains(event("back_pressed_last")));
    }

    @Test
    public void exitSwallowsTouchesUntilFiveSecondsHavePassed() throws InterruptedException {
        LastActivity activity = Robolectric.buildActivity(LastActivity.class).setup().get();
        DelayedButton exit = (DelayedButton) activity.findViewById(R.id.buttonExit);
        // false means the touch was not consumed, so the button ignores it.
        assertFalse(exit.onTouchEvent(touch()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(context.getString(R.string.label_exit), exit.getText().toString());

        // The wait is real time: it sleeps 5100 ms, 100 ms past five seconds, then idles the
        // looper so that any pending label update runs before the checks.
        Thread.sleep(5100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(context.getString(R.string.label_exit), exit.getText().toString());
        assertTrue(exit.onTouchEvent(touch()));
    }

    @Test
    public void pauseSendsHomePressedOnlyWhenAHomeAppIsOnTop() {
        // Registers an activity in a separate launcher package as answering MAIN with
        // CATEGORY_HOME, so the home check has a HOME app to compare the top task against.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "org.example.launcher";
        launcher.activityInfo.name = "org.example.launcher.Home";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(home, launcher);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // First the top activity is this app's LastActivity, whose package answers no HOME intent,
        // so pause must send no home event.
        task.topActivity = new ComponentName(context, LastActivity.class);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        ActivityController<LastActivity> controller = Robolectric.buildActivity(LastActivity.class).setup();
        controller.pause().resume();
        // The log lines are joined so that contains does a substring search, which catches the
        // event name whatever params follow it.
        assertFalse(String.join("\n", events()).contains("home_pressed_last"));

        // This mutates the task object that the list given to setTasks already holds, so the next
        // pause sees the launcher package on top without calling setTasks again.
        task.topActivity = new ComponentName("org.example.launcher", "org.example.launcher.Home");
        controller.pause();
        assertTrue(events().contains(event("home_pressed_last")));
    }

    /** The tracker's log line for the event, with the base params that AnalyticsHelper builds. */
    private String event(String name) {
        // With aff_id A and user_id U, event("back_pressed_last") gives "sendEvent
        // back_pressed_last {aff=A, app=swf, pub=U}", so the params map must print its keys in the
        // order aff, app, pub.
        return "sendEvent " + name + " {aff=" + context.getString(R.string.aff_id)
                + ", app=swf, pub=" + context.getString(R.string.user_id) + "}";
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("EventTracker").stream().map(item -> item.msg).toList();
    }

    private static MotionEvent touch() {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1), stamped now with no meta state; this is enough for
        // onTouchEvent to decide whether to consume it.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
    }
}
