/*
 * Checks two helpers under Robolectric. AppPreferences.checkSecondLaunch returns false the first
 * time it sees an activity class and true after that, and it keeps a separate record for each
 * class. AdParametersHelper.getParams, fed through AnalyticsHelper.constructParams, yields the
 * base tracking params plus the placement.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.elrorio.analytics.AnalyticsHelper;
import com.telravan.New_.Bomb.it.bomberman.android.util.AdParametersHelper;
import com.telravan.New_.Bomb.it.bomberman.android.util.AppPreferences;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void secondLaunchIsKeptApartPerActivityClass() {
        Activity last = Robolectric.buildActivity(LastActivity.class).get();
        Activity applift = Robolectric.buildActivity(AppliftActivity.class).get();

        // Order matters: the first call records LastActivity, so the second call gives true, while
        // AppliftActivity, a different class, still gets false on its first call.
        assertFalse(AppPreferences.checkSecondLaunch(last));
        assertTrue(AppPreferences.checkSecondLaunch(last));
        assertFalse(AppPreferences.checkSecondLaunch(applift));
    }

    @Test
    public void paramsWithAdParametersAddThePlacement() {
        Map<String, String> params = AnalyticsHelper.constructParams(context, AdParametersHelper.getParams(context, "r_game"));

        // Exactly four entries, the three base params plus placement, so any extra key fails the
        // test.
        assertEquals(4, params.size());
        assertEquals(context.getString(R.string.aff_id), params.get("aff"));
        assertEquals(context.getString(R.string.user_id), params.get("pub"));
        assertEquals("swf", params.get("app"));
        assertEquals("r_game", params.get("placement"));
    }
}
