/*
 * Singleton feed that pages through getVisitors of VisitorApiHolder and passes each response to a
 * shared EncounterListCallback. fetchFavorites and reload start from offset 0, while load uses the
 * inherited offset. Both still use the get_favorites tag, so only one of them is enqueued while a
 * request under that tag is running.
 */
package com.selvevan.grizzly.encounter;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.rest.api.VisitorApiHolder;
import com.selvevan.grizzly.utility.NetworkUtils;

import retrofit2.Call;

public class FavoritesFeedV2 extends EncounterFeed {

    private static FavoritesFeedV2 instance = null;

    private FavoritesFeedV2() {}

    public static FavoritesFeedV2 getInstance() {
        if (instance == null) {
            instance = new FavoritesFeedV2();
        }
        return instance;
    }

    /**
     * Clears the feed and drops the singleton, so the next getInstance builds a new one.
     */
    public static void resetInstance() {
        if (instance != null) {
            instance.clearInstance();
        }
    }

    public void fetchFavorites() {
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            if (!requests.isRunning("get_favorites")) {
                // loading is set false for this offset-0 fetch and true in load. Only this path
                // notifies when offline.
                this.loading = false;
                Call<EncounterListEntity> getFavorites = VisitorApiHolder.getApi().getVisitors(75, 0);
                requests.enqueue(getFavorites, new EncounterListCallback(requests), "get_favorites");
            }
        } else {
            notifyNoConnection();
        }
    }

    @Override
    public void load() {
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            if (!requests.isRunning("get_favorites")) {
                this.loading = true;
                Call<EncounterListEntity> getFavorites = VisitorApiHolder.getApi().getVisitors(75, offset);
                requests.enqueue(getFavorites, new EncounterListCallback(requests), "get_favorites");
            }
        }
    }

    @Override
    public void reload() {
        fetchFavorites();
    }

    public void clearInstance() {
        clear();
        instance = null;
    }
}
