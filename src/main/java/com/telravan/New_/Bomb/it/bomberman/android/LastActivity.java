/*
 * Final screen with an exit button and a send button, both of which just close the activity. It
 * also reports start, stop, back presses and home presses to the event tracker, each event
 * carrying the base parameter map.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.elrorio.adsdk.ads.util.ActivityUtil;
import com.elrorio.analytics.AnalyticsHelper;
import com.elrorio.analytics.EventTracker;

public class LastActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.last_activity);

        initViews();
    }

    private void initViews() {
        Button exitButton = (Button) findViewById(R.id.buttonExit);
        exitButton.setOnClickListener(getExitListener());

        Button sendButton = (Button) findViewById(R.id.buttonSend);
        // The send button shares the exit listener, so it also only finishes the activity.
        sendButton.setOnClickListener(getExitListener());
    }

    /**
     * Returns a new listener on each call, and each one only finishes this activity.
     */
    private View.OnClickListener getExitListener() {
        return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		};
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
        // The event is sent after the default back handling has run.
        EventTracker.getInstance(this).sendEvent("back_pressed_last", AnalyticsHelper.constructParams(this));

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only home presses are reported; other pauses send nothing.
        if (ActivityUtil.isHome(this)) {
            EventTracker.getInstance(this).sendEvent("home_pressed_last", AnalyticsHelper.constructParams(this));
        }
    }

}
