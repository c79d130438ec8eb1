/*
 * Intermediate screen shown between two activities: it loads three banner ads each time it
 * resumes, may request a full-screen interstitial when first created, and lets the user continue
 * to the target activity once the ad phase ends. The target class arrives as an intent extra built
 * by getIntent. The adDisplayed flag, saved across recreation, marks the ad phase as over and
 * enables the Next button; it is set on recreation or by a 5-second timer that also moves on by
 * itself. Back and home presses and start and stop are reported to the event tracker.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrorio.adsdk.ads.Interstitial;
import com.elrorio.adsdk.ads.util.ActivityUtil;
import com.elrorio.adsdk.model.AdParameters;
import com.elrorio.adsdk.widget.BannerView;
import com.elrorio.analytics.AnalyticsHelper;
import com.elrorio.analytics.EventTracker;
import com.telravan.New_.Bomb.it.bomberman.android.util.ConnectivityHelper;

public class InterstitialActivity extends BannerActivity implements View.OnClickListener {

    public static final String EXTRA_NEXT_ACTIVITY = "com.telravan.New_.Bomb.it.bomberman.android.InterstitialActivity.EXTRA_NEXT_ACTIVITY";
    private Button btnNext;
    private ProgressBar progress;
    private boolean adDisplayed;
    private Interstitial interstitial;
    private Class<? extends Activity> nextActivity;
    private TextView titleView;
    
    private final BannerView.Listener bannerListener = new BannerView.Listener() {
	};
	
	/**
	 * Filled from the layout in onCreate; onResume loads an ad into every slot and onPause
	 * destroys them.
	 */
	private final BannerView[] banners = new BannerView[] { null, null, null };
    
	private final Handler handler = new Handler();
    
	/**
	 * Fires 5 s after the interstitial is requested: it marks the ad phase as done and leaves for
	 * the next activity.
	 */
	private final Runnable cancelAdRunnable = new Runnable() {
        public void run() {
            onAdDisplayed();
            startNext();
        }
    };
    
    public static void startMe(Context activity, Class<? extends Activity> nextActivity) {
        Intent intent = getIntent(activity, nextActivity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_interstitial);
        
        banners[0] = (BannerView) findViewById(R.id.banner1);
        banners[1] = (BannerView) findViewById(R.id.banner2);
        banners[2] = (BannerView) findViewById(R.id.banner3);

        if (savedInstanceState != null) {
            adDisplayed = savedInstanceState.getBoolean("adDisplayed", false);
        }

        // A Class object is Serializable, so the target travels as a serializable extra set by
        // getIntent.
        nextActivity = (Class<? extends Activity>) getIntent().getSerializableExtra(EXTRA_NEXT_ACTIVITY);

        btnNext = (Button) findViewById(R.id.btn_next);
        progress = (ProgressBar) findViewById(android.R.id.progress);
        btnNext.setOnClickListener(this);
        // Stays disabled until onAdDisplayed runs.
        btnNext.setEnabled(false);
        
        titleView = (TextView)findViewById(R.id.title);

        // After recreation the ad is not requested again, and the screen goes straight to the
        // proceed state.
        if (adDisplayed) {
            onAdDisplayed();
        } else {
        	// The interstitial and the 5-second timer are set up only when checkInternetConnection
        	// returns false; otherwise neither is set up here.
        	if (!ConnectivityHelper.checkInternetConnection(this)){
        		
	            AdParameters interstitialParams = new AdParameters.Builder()
	                    .setAppKey("swf")
	                    .setAffId(getString(R.string.aff_id))
	                    .setPlacementKey(getString(R.string.placement_i))
	                    .setPublisherId(getString(R.string.user_id))
	                    .setMarket(getString(R.string.market))
	                    .build();
	            interstitial = new Interstitial(this, interstitialParams);
	            interstitial.showAd();
	            handler.postDelayed(cancelAdRunnable, 5000);
        	}
        }
    }

    public static Intent getIntent(Context activity, Class<? extends Activity> nextActivity) {
        Intent intent = new Intent(activity, InterstitialActivity.class);
        intent.putExtra(EXTRA_NEXT_ACTIVITY, nextActivity);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("adDisplayed", adDisplayed);
    }

    private void onAdDisplayed() {
        adDisplayed = true;
        progress.setVisibility(View.INVISIBLE);
        btnNext.setEnabled(true);
        titleView.setText(R.string.label_proceed_to_the_next);
    }

    @Override
    protected void onResume() {
        super.onResume();
    	
        // The banners use a fixed placement key, unlike the interstitial, whose key comes from a
        // resource.
        AdParameters params = new AdParameters.Builder()
		.setAppKey("swf")
		.setAffId(getString(R.string.aff_id))
		.setPlacementKey("r_game")
		.setPublisherId(getString(R.string.user_id))
		.setMarket(getString(R.string.market))
		.build();

        for (BannerView banner : banners) {
			banner.setListener(bannerListener);
			banner.loadAd(params);
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banners are destroyed on every pause and loaded again in onResume.
        for (BannerView banner : banners) {
			if (banner != null)
				banner.destroy();
		}
        // ActivityUtil.isHome tells a home press apart from other pauses.
        if (ActivityUtil.isHome(this)) {
            EventTracker.getInstance(this).sendEvent("home_pressed_interstitial", AnalyticsHelper.constructParams(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance(this).sendEvent("back_pressed_interstitial", AnalyticsHelper.constructParams(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitial != null)
            interstitial.destroy();
        // Stops the timer so it cannot call startNext after the activity is destroyed.
        handler.removeCallbacks(cancelAdRunnable);
    }

    private void startNext() {
        // Both the button and the timer call this; after the first finish(), isFinishing is true,
        // so the next activity starts only once.
        if (!isFinishing()) {
            finish();
            Intent intent = new Intent(this, nextActivity);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        startNext();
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
}
