/*
 * Singleton feed of nearby profiles that needs a device location before it can query.
 * refreshLocation starts the LocationTracker when no fresh fix exists, and each update decides
 * whether to store the fix and fetch the first page. Later load calls page from the inherited
 * offset using the stored fix. Both fetches share the get_profiles tag and send the coordinates
 * plus a mock-location flag in FilterSEntity.
 */
package com.selvevan.grizzly.encounter;

import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.entity.request.FilterSEntity;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.utility.LocationTracker;
import com.selvevan.grizzly.utility.LocationUtils;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;

import retrofit2.Call;

public class NearbyProfileFeed extends EncounterFeed {

    private static NearbyProfileFeed instance = null;
    private int profileType = 74;
    private Location location = null;
    private LocationTracker locationProvider = new LocationTracker();

    private NearbyProfileFeed() {}
    /**
     * Resets the live instance, if there is one, without creating it.
     */
    public static void resetNearby() {
        if (instance != null)
            instance.reset();
    }
    public static NearbyProfileFeed getInstance() {

        if ( instance == null ) {
            instance = new NearbyProfileFeed();
        }
        return instance;
    }

    /**
     * On API 23 and up, the location's own mock flag is used. Older releases read the
     * mock_location secure setting and treat any value other than "0" as mock. Any exception makes
     * the result false.
     */
    private boolean isMockLocation(Location location) {
        boolean isMock;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isMock = location.isFromMockProvider();
            } else {
                String mockLocation = Settings.Secure.getString(GrizzlyApplication.getContext().getContentResolver(), "mock_location");
                isMock = !mockLocation.equals("0");
            }
            return isMock;
        } catch (Exception e) {
            //Ignore exception
        }
        return false;
    }

    private void requestLocation() {
        //should fetch the geolocation or refresh the old one
        locationProvider.start(new LocationTracker.LocationListener() {
            @Override
            public void onLocationUpdate(Location location) {
                Logger.log("Location fetched");
                //should update the location
                if (NearbyProfileFeed.this.location == null
                        || LocationUtils.isFartherThan(NearbyProfileFeed.this.location, location, 3)
                        || NearbyProfileFeed.this.encounters.isEmpty()) {
                    // Reached when there is no stored fix, when the new fix is farther than 3 from
                    // it per LocationUtils, or when the feed is empty. Only this branch fetches
                    // the first page.
                    NearbyProfileFeed.this.location = location;
                    loadProfiles();
                } else if (LocationUtils.isLocationExpired(NearbyProfileFeed.this.location, 12, 10)) {
                    // Otherwise the fix is replaced only once the stored one has expired, and no
                    // refetch happens.
                    NearbyProfileFeed.this.location = location;
                }
            }

            @Override
            public void onLocationAvailable(boolean b) {
                Logger.log("Location not fetched");
                // The boolean argument is not consulted, so every call reports a geolocation
                // error.
                notifyError(FetchSource.GEOLOCATION);
            }
        });
    }

    private void loadProfiles() {
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            if (!requests.isRunning("get_profiles")) {
                this.loading = false;
                // profileType records the type last requested: 74 for this first page and 75 for
                // pages from load.
                this.profileType = 74;
                EncounterApiHolder.EncounterApi api = EncounterApiHolder.getApi();
                Call<EncounterListEntity> getProfiles = api.searchProfiles(74, 0,
                        new FilterSEntity(location.getLatitude(), location.getLongitude(), isMockLocation(location)));
                requests.enqueue(getProfiles, new EncounterListCallback(requests), "get_profiles");
            }
        } else {
            notifyNoConnection();
        }
    }


    public void reset() {
        clear();
        // Stopping the tracker keeps its listener from calling back into the dropped instance.
        locationProvider.stop();
        instance = null;
    }

    public int getProfileType() {
        return profileType;
    }

    public int getShowFirst() {
        return showFirst;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isTopUser() {
        return topUser;
    }

    public void refreshLocation() {
        // With a usable fix, the tracker is not started, and profiles are reloaded only if the
        // feed is empty.
        if (location == null || LocationUtils.isLocationExpired(location, 12, 10)) {
            requestLocation();
        } else if (encounters.isEmpty()) {
            loadProfiles();
        }
    }

    @Override
    public void load() {
        // Without a fix, paging waits for refreshLocation, whose first update fetches page one
        // because no location is stored yet.
        if (location == null) {
            refreshLocation();
            return;
        }
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            // As in loadProfiles, loading is set only once a request is actually enqueued.
            if (!requests.isRunning("get_profiles")) {
                this.loading = true;
                this.profileType = 75;
                EncounterApiHolder.EncounterApi api = EncounterApiHolder.getApi();
                Call<EncounterListEntity> getProfiles = api.searchProfiles(75, offset,
                        new FilterSEntity(location.getLatitude(), location.getLongitude(), isMockLocation(location)));
                requests.enqueue(getProfiles, new EncounterListCallback(requests), "get_profiles");
            }
        }
    }

    @Override
    public void reload() {
        // Clearing the fix makes refreshLocation always request a new one.
        this.location = null;
        refreshLocation();
    }
}
