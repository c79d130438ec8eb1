/*
 * Checks NoInternetConnectionActivity, started offline with a class to restart under "activity"
 * and that class's extras under "activity_bundle". It shows the no-connection label in its
 * container. A connectivity broadcast while still offline starts nothing. Once a connected Wi-Fi
 * network is set, the next broadcast starts the named activity with those extras.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NoInternetConnectionActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void restartsTheCallingActivityOnceOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Bundle extras = new Bundle();
        extras.putSerializable(InterstitialActivity.EXTRA_NEXT_ACTIVITY, LastActivity.class);
        Intent intent = new Intent(context, NoInternetConnectionActivity.class)
                .putExtra("activity", InterstitialActivity.class)
                .putExtra("activity_bundle", extras);

        NoInternetConnectionActivity activity = Robolectric.buildActivity(NoInternetConnectionActivity.class, intent).setup().get();
        FrameLayout container = (FrameLayout) activity.findViewById(R.id.layout_container);
        // The label is expected as the first child of layout_container.
        assertEquals(context.getString(R.string.label_no_internet_connection), ((TextView) container.getChildAt(0)).getText().toString());

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast alone is not enough: the network is still null when the screen rechecks it,
        // so nothing starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Wi-Fi with subtype 0, available and in the CONNECTED state, which the app reads as
        // online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        // The saved bundle comes back as the started intent's extras, so EXTRA_NEXT_ACTIVITY is
        // read straight from them.
        assertEquals(LastActivity.class, started.getSerializableExtra(InterstitialActivity.EXTRA_NEXT_ACTIVITY));
    }
}
