/*
 * Assembles the ad SDK's AdParameters for one placement, using a fixed app key and the affiliate,
 * market and publisher values read from string resources.
 */
package com.telravan.New_.Bomb.it.bomberman.android.util;

import android.content.Context;

import com.elrorio.adsdk.model.AdParameters;
import com.telravan.New_.Bomb.it.bomberman.android.R;

public class AdParametersHelper {
    public static AdParameters getParams(Context context, String placementKey) {
        // Reads the resources on every call, so the values follow the context's current
        // configuration.
        return new AdParameters.Builder()
                .setAppKey("swf")
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey(placementKey)
                .setMarket(context.getString(R.string.market))
                .setPublisherId(context.getString(R.string.user_id))
                .build();
    }
}
