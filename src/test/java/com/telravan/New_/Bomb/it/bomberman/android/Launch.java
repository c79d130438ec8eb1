/*
 * Has no assertions: it starts whichever activity the manifest marks as the launcher and prints
 * that activity's name, then the message and button texts of any dialog still showing.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would, under Robolectric: mvn -B -q test -Dtest=Launch. Prints the
 * launcher activity and what its dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows the manifest's
        // launcher entry rather than naming an activity class; asSubclass fails if that class is
        // not an Activity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Idling runs work posted to the main looper, such as a dialog fragment's commit, so the
        // dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + activity.getClass().getName());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no dialog, or with one already dismissed, only the activity's name is printed; the
        // cast assumes that the latest dialog is an AlertDialog.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
            System.out.println("Buttons: [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
    }
}
