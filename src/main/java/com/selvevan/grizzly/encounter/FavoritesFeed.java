/*
 * Singleton feed that pages through the getFavoritedMe endpoint of FavoritesApiHolder and hands
 * each response to a shared EncounterListCallback. fetchFavorites, which reload also uses,
 * requests from offset 0, while load requests from the inherited offset. Both use the
 * get_favorites tag, so neither starts while a request under that tag is reported running.
 */
package com.selvevan.grizzly.encounter;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.utility.NetworkUtils;

import retrofit2.Call;

public class FavoritesFeed extends EncounterFeed {

    private static FavoritesFeed instance = null;

    private FavoritesFeed() {}

    public static FavoritesFeed getInstance() {
        if (instance == null) {
            instance = new FavoritesFeed();
        }
        return instance;
    }

    /**
     * Clears the feed and drops the singleton, so the next getInstance builds a fresh one.
     */
    public static void resetInstance() {
        if (instance != null) {
            instance.clearInstance();
        }
    }

    public void fetchFavorites() {
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            if (!requests.isRunning("get_favorites")) {
                // loading is set false here and true in load. When offline, this path reports no
                // connection, while load does nothing.
                this.loading = false;
                Call<EncounterListEntity> getFavorites = FavoritesApiHolder.getApi().getFavoritedMe(75, 0);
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
                Call<EncounterListEntity> getFavorites = FavoritesApiHolder.getApi().getFavoritedMe(75, offset);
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
