/*
 * Builds the string maps attached to tracked analytics events: a base map holding the affiliate id
 * and publisher id read from string resources plus a fixed app key, optionally extended with an ad
 * placement key. A private helper also reads the device's last known location.
 */
package com.elrorio.analytics;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elrorio.adsdk.model.AdParameters;
import com.telravan.New_.Bomb.it.bomberman.android.R;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    /**
     * Prefers GPS over network: both providers are checked in turn, and GPS, checked second,
     * overwrites the choice. Any failure, such as a missing permission or a null manager, yields
     * null.
     */
    private static Location getLastKnownLocation(Context context) {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String locationManagerType = null;
            try {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    locationManagerType = LocationManager.NETWORK_PROVIDER;
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    locationManagerType = LocationManager.GPS_PROVIDER;
            } catch (SecurityException ignored) {
            }
            if (locationManagerType != null)
                location = locationManager.getLastKnownLocation(locationManagerType);
        } catch (Throwable ignored) {
        }
        return location;
    }
    
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        // Starts from the base map, so the same three keys are present before placement is added.
        Map<String, String> result = constructParams(context);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(Context context) {
        // A fresh map is returned on each call, so callers may add keys to it.
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("aff", context.getString(R.string.aff_id));
        result.put("pub", context.getString(R.string.user_id));
        result.put("app", "swf");
        return result;
    }
}
