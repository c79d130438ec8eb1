// Stand-in for the ad network SDK's full-screen ad, which is not rebuilt here: it shows no ad and
// logs the placement it was asked for.
package com.elrorio.adsdk.ads;

import android.content.Context;
import android.util.Log;

import com.elrorio.adsdk.model.AdParameters;

public class Interstitial {
    private static final String TAG = "Interstitial";

    private final AdParameters params;

    public Interstitial(Context context, AdParameters params) {
        this.params = params;
    }

    public void showAd() {
        Log.i(TAG, "showAd " + params);
    }

    public void destroy() {
        Log.i(TAG, "destroy placement=" + params.getPlacementKey());
    }
}
