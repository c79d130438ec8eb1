/*
 * Drives InterstitialActivity under Robolectric, always started from the intent that getIntent
 * builds with LastActivity as the next screen. The ad classes log each call under their own tag,
 * and the tests read those lines through ShadowLog to see which placements were requested. They
 * cover four cases: the online start, the offline hand-off to NoInternetConnectionActivity, the ad
 * timeout that unlocks the next button and moves on, and a destroy before that timeout.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlineAsksForTheInterstitialAndLoadsTheBanners() {
        InterstitialActivity activity = build().setup().get();

        // Exactly one showAd line; its message must begin with "showAd placement=", the
        // placement_i value and a space, so the trailing space rules out a longer key that merely
        // starts the same.
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Interstitial");
        assertEquals(1, ads.size());
        assertTrue(ads.get(0).msg.startsWith("showAd placement=" + context.getString(R.string.placement_i) + " "));
        List<ShadowLog.LogItem> banners = ShadowLog.getLogsForTag("BannerView");
        // Three banners, each requested for placement r_game, with the same trailing-space check
        // pinning the whole key.
        assertEquals(3, banners.size());
        for (ShadowLog.LogItem banner : banners) {
            assertTrue(banner.msg.startsWith("loadAd placement=r_game "));
        }
        // Next stays disabled until the timeout below fires.
        assertFalse(((Button) activity.findViewById(R.id.btn_next)).isEnabled());
    }

    @Test
    public void offlineStartsNoInternetConnectionWithTheNextActivity() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);

        InterstitialActivity activity = build().setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoInternetConnectionActivity.class.getName(), started.getComponent().getClassName());
        // The hand-off names the class to restart under "activity" and passes the original extras
        // under "activity_bundle", so the restarted screen still knows to go on to LastActivity.
        assertEquals(InterstitialActivity.class, started.getSerializableExtra("activity"));
        Bundle bundle = started.getParcelableExtra("activity_bundle");
        assertEquals(LastActivity.class, bundle.getSerializable(InterstitialActivity.EXTRA_NEXT_ACTIVITY));
        // No interstitial is requested while offline.
        assertTrue(ShadowLog.getLogsForTag("Interstitial").isEmpty());
    }

    @Test
    public void adTimeOutUnlocksNextAndStartsTheNextActivity() {
        ActivityController<InterstitialActivity> controller = build().setup();
        InterstitialActivity activity = controller.get();
        // Advances the paused main looper by 5000 ms and runs every delayed task due by then, so
        // the ad timeout must be at most that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        assertEquals(context.getString(R.string.label_proceed_to_the_next),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(((Button) activity.findViewById(R.id.btn_next)).isEnabled());
        assertTrue(activity.isFinishing());
        assertEquals(LastActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the timeout, the saved state is used to build a new activity; the log is cleared
        // first, so only the new activity's calls are counted.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        ShadowLog.clear();
        InterstitialActivity recreated = build().setup(saved).get();
        assertTrue(((Button) recreated.findViewById(R.id.btn_next)).isEnabled());
        // The restored activity keeps next enabled and does not ask for a second interstitial.
        assertTrue(ShadowLog.getLogsForTag("Interstitial").isEmpty());
    }

    @Test
    public void destroyedBeforeTheTimeOutStartsNothing() {
        ActivityController<InterstitialActivity> controller = build().setup();
        // Destroyed with the timeout still pending; idling 10 s, twice the time used above, then
        // shows that the late task starts nothing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private ActivityController<InterstitialActivity> build() {
        return Robolectric.buildActivity(InterstitialActivity.class, InterstitialActivity.getIntent(context, LastActivity.class));
    }
}
