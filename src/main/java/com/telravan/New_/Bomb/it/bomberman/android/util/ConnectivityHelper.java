/*
 * Reports whether an active network is connected, and when none is, sends the user to
 * NoInternetConnectionActivity with enough data to come back.
 */
package com.telravan.New_.Bomb.it.bomberman.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telravan.New_.Bomb.it.bomberman.android.NoInternetConnectionActivity;

public class ConnectivityHelper {
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // No active network, or one that is DISCONNECTED or DISCONNECTING, counts as offline;
        // CONNECTING still counts as connected.
        return  (netInfo != null && netInfo.getState() != NetworkInfo.State.DISCONNECTED &&
                netInfo.getState() != NetworkInfo.State.DISCONNECTING);

    }
    
    /** Starts NoInternetConnectionActivity in a cleared task if there is no internet connection; returns true if it was started */
    public static boolean checkInternetConnection(Activity from) {
        boolean result = !isInternetConnected(from);
        if (result) {
            Intent intent = new Intent(from, NoInternetConnectionActivity.class);
            // The caller's class and its intent extras are passed so NoInternetConnectionActivity
            // can relaunch the same screen with the same extras.
            intent.putExtra("activity", from.getClass());
            intent.putExtra("activity_bundle", from.getIntent().getExtras());
            // NEW_TASK with CLEAR_TASK removes the caller's task, so back from the offline screen
            // does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            from.startActivity(intent);
        }
        return result;
    }
}
