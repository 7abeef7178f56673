/*
 * Static, stateless helpers for locations. They compare the distance between two fixes, test how
 * old a fix is, read whether location is switched on in device settings, and turn coordinates into
 * a short place name through the platform Geocoder.
 */
package com.selvevan.grizzly.utility;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    public static boolean isFartherThan(Location firstLocation, Location secondLocation, int distance) {
        // distance is in kilometres while distanceTo returns metres: distance 5 gives true only
        // beyond 5000 m.
        return firstLocation.distanceTo(secondLocation) > distance * 1000;
    }

    /**
     * floor is a Calendar field constant and value is an amount of that field; with
     * Calendar.MINUTE and 10, a fix counts as expired once more than 10 minutes have passed since
     * its time.
     */
    public static boolean isLocationExpired(Location location, int floor, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(location.getTime());
        calendar.add(floor, value);
        return calendar.getTimeInMillis() < System.currentTimeMillis();
    }

    public static boolean isLocationEnabled() {
        // Starting at OFF means that a missing LOCATION_MODE setting reports location as disabled.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;

        String locationProviders;

        // LOCATION_MODE exists from API 19; older versions only have the list of allowed
        // providers, where any non-empty value means at least one provider is on.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                locationMode = Settings.Secure.getInt(GrizzlyApplication.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Logger.error(e.toString());
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(GrizzlyApplication.getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static String getPlaceName(double latitude, double longitude) {
        // This fallback text is returned when geocoding throws or finds nothing; every exception
        // below is caught and logged.
        String placeName = GrizzlyApplication.getContext().getString(R.string.filter_custom_location);

        Geocoder gcd = new Geocoder(GrizzlyApplication.getContext(), Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException exception) {
            Logger.exception(exception, "service not available");
        } catch (IllegalArgumentException illegalArgumentException) {
            Logger.exception(illegalArgumentException, "invalid_lat_long_used. Latitude = " + latitude + ", Longitude = " + longitude);
        } catch (Exception e) {
            Logger.error("general exception");
        }

        if (addresses != null && addresses.size() != 0) {
            Address address = addresses.get(0);
            StringBuilder addressStringBuilder = new StringBuilder();

            // Builds "locality, country", falling back to the sub-admin area when locality is
            // missing; the comma is added only if an area name came first.
            if (address.getLocality() != null) addressStringBuilder.append(address.getLocality());
            else if (address.getSubAdminArea() != null)
                addressStringBuilder.append(address.getSubAdminArea());

            if (addressStringBuilder.length() != 0) addressStringBuilder.append(", ");

            if (address.getCountryName() != null) addressStringBuilder.append(address.getCountryName());

            placeName = addressStringBuilder.toString();
        } else {
            Logger.error("no_address_found");
        }

        return placeName;
    }
}
