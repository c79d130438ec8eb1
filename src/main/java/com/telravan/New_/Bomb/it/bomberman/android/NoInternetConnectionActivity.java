/*
 * Placeholder shown while the device is offline: it displays a centered message and, once a
 * connection is present, relaunches the activity class it was given, passing along that activity's
 * saved extras. Connectivity is checked on every resume; if the device is still offline, a
 * broadcast receiver listens for connectivity changes until the next pause. Start, stop, back and
 * home events go to the event tracker.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrorio.adsdk.ads.util.ActivityUtil;
import com.elrorio.analytics.AnalyticsHelper;
import com.elrorio.analytics.EventTracker;
import com.telravan.New_.Bomb.it.bomberman.android.util.ConnectivityHelper;

public class NoInternetConnectionActivity extends Activity {

    private TextView textView;
    private Class<? extends Activity> callingActivity;
    private Bundle bundle;

    /**
     * Connectivity broadcasts arrive for lost connections as well as new ones, so the state is
     * checked again before relaunching.
     */
    private final BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityHelper.isInternetConnected(context)) {
                startCallingActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.label_no_internet_connection));
        textView.setTextColor(Color.BLACK);

        // The target class is read from the "activity" extra and its extras from
        // "activity_bundle"; the bundle may be absent.
        callingActivity = (Class<? extends Activity>) getIntent().getSerializableExtra("activity");
        bundle = getIntent().getParcelableExtra("activity_bundle");

        FrameLayout container = (FrameLayout) findViewById(R.id.layout_container);
        // Clears any views from the shared layout so that only the message fills the container.
        container.removeAllViews();
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void startCallingActivity() {
        Intent intent = new Intent(this, callingActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // If the target already sits in the task, CLEAR_TOP removes the activities above it,
        // including this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityHelper.isInternetConnected(this)) {
            startCallingActivity();
        } else {
            // Registered only when offline, and it stays registered until onPause.
            registerReceiver(networkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unregistering throws when the receiver was never registered, as after a resume that
            // found a connection; that exception is swallowed.
            unregisterReceiver(networkBroadcastReceiver);
        } catch (Throwable ignored) {
        }

        if (ActivityUtil.isHome(this)) {
            EventTracker.getInstance(this).sendEvent("home_pressed_no_internet", AnalyticsHelper.constructParams(this));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance(this).sendEvent("back_pressed_no_internet", AnalyticsHelper.constructParams(this));
    }
}
