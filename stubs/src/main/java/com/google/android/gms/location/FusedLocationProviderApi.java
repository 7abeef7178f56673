/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (play-services-location).
 * The fused provider of Play services is not here; this one answers from Android's LocationManager
 * (which Robolectric provides and a test can feed), or from the setting "grizzly.location"
 * ("latitude,longitude", a system property) when that is set.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    private static Location fromSetting() {
        String setting = System.getProperty("grizzly.location");
        if (setting == null || !setting.contains(",")) return null;
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of any provider, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        Location setting = fromSetting();
        if (setting != null) return setting;
        LocationManager manager = manager(client);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * This returns nothing, while the Play services method returns a PendingResult; with no
     * enabled provider, no update ever arrives and no error is reported.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        Location setting = fromSetting();
        if (setting != null) {
            // When the setting is used, this delivers one fix and registers nothing, so
            // removeLocationUpdates has nothing to remove. The fused provider keeps delivering
            // fixes.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(setting));
            return;
        }
        LocationManager manager = manager(client);
        // One registration, on the best enabled provider; updates stop as soon as it is removed.
        android.location.LocationListener androidListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (listeners.get(listener) == this) listener.onLocationChanged(location);
            }
        };
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) return;
        String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : providers.get(0);
        listeners.put(listener, androidListener);
        try {
            // Only the fastest interval is used, with no minimum distance; the fused provider also
            // honours the request's interval and priority.
            manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, androidListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            listeners.remove(listener);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) manager(client).removeUpdates(androidListener);
    }
}
