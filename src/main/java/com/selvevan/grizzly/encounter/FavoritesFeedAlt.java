/*
 * Singleton feed that pages through the getFavorites endpoint of FavoritesApiHolder and passes
 * each response to a shared EncounterListCallback. reload goes through fetchFavorites, which
 * always asks from offset 0; load continues from the inherited offset. Both are tagged
 * get_favorites, so a second request is skipped while one under that tag is running.
 */
package com.selvevan.grizzly.encounter;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.utility.NetworkUtils;

import retrofit2.Call;

public class FavoritesFeedAlt extends EncounterFeed {

    private static FavoritesFeedAlt instance = null;

    private FavoritesFeedAlt() {}

    public static FavoritesFeedAlt getInstance() {
        if (instance == null) {
            instance = new FavoritesFeedAlt();
        }
        return instance;
    }

    /**
     * Clears the feed and drops the singleton, so a later getInstance starts from an empty feed.
     */
    public static void resetInstance() {
        if (instance != null) {
            instance.clearInstance();
        }
    }

    public void fetchFavorites() {
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            if (!requests.isRunning("get_favorites")) {
                // loading is false for this offset-0 fetch and true in load. Offline, this path
                // notifies no connection, while load silently returns.
                this.loading = false;
                Call<EncounterListEntity> getFavorites = FavoritesApiHolder.getApi().getFavorites(75, 0);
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
                Call<EncounterListEntity> getFavorites = FavoritesApiHolder.getApi().getFavorites(75, offset);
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
