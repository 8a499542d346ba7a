package com.rennovan.redken.Shared;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Takes the last known position of the first enabled provider, GPS before network. Without an
 * enabled provider that knows a position, canGetLocation is false and both coordinates read 0.
 */
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
