/*
 * Remembers, per activity class, whether that activity has launched before, using a private
 * SharedPreferences file.
 */
package com.telravan.New_.Bomb.it.bomberman.android.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class AppPreferences {
    private static final String PREFERENCE_NAME = "com.telravan.New_.Bomb.it.bomberman.android.util.AdPreferences";
    
    public enum AppState {
        TERMS_AND_CONDITIONS, AGE_GENDER, DIFFICULTY, MAIN_MENU
    }
    
    /**
     * Returns false on the first call for an activity class and true on every later call, since
     * the first call stores true under a key built from the class's simple name.
     */
    public static boolean checkSecondLaunch(Activity a) {
        SharedPreferences prefs = a.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        String key = "secondLaunch" + a.getClass().getSimpleName();
        boolean show = prefs.getBoolean(key, false);
        if (!show) {
            prefs.edit().putBoolean(key, true).commit();
        }
        return show;
    }
}
