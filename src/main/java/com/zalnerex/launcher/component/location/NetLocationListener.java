/*
 * Wraps another LocationListener and relays each location-manager callback to it, doing nothing
 * when the wrapped listener is null.
 */
package com.zalnerex.launcher.component.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 将定位回调转发给被包装的监听器
 */
public class NetLocationListener implements LocationListener {

    /**
     * This may be null. Every callback checks it before forwarding, so a null wrapped listener
     * makes the whole wrapper a silent no-op.
     */
    private final LocationListener locationListener;

    public NetLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null locations are dropped here, so the wrapped listener only ever receives non-null
        // Location objects.
        if (location != null) {
            if (locationListener != null) {
                locationListener.onLocationChanged(location);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (locationListener != null) {
            locationListener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (locationListener != null) {
            locationListener.onProviderEnabled(provider);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (locationListener != null) {
            locationListener.onProviderDisabled(provider);
        }
    }

}
