// Stand-in for the ad network SDK's banner, which is not rebuilt here: an empty View that a
// layout can inflate; it shows no ad and logs the placement it was asked for.
package com.elrorio.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elrorio.adsdk.model.AdParameters;

public class BannerView extends View {
    private static final String TAG = "BannerView";

    private Listener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParameters params) {
        Log.i(TAG, "loadAd " + params);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public interface Listener {
    }
}
