// Stand-in for the ad network's analytics service, which is not rebuilt here: one per process,
// it logs each call, with the event's params, and sends nothing.
package com.elrorio.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventTracker {
    private static final String TAG = "EventTracker";

    private static EventTracker instance;

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void sendEvent(String event, Map<String, String> params) {
        Log.i(TAG, "sendEvent " + event + " " + params);
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
    }
}
