/*
 * Keeps one lazily created FavoritesApi that adds a favorite and lists favorites in both
 * directions. Both list calls page with take and skip and return EncounterListEntity, the same
 * list type the encounter and visitor calls use.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class FavoritesApiHolder {
    private static volatile FavoritesApi instance;

    private FavoritesApiHolder() {
    }

    public static FavoritesApi getApi() {
        if (instance == null) {
            synchronized (FavoritesApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(FavoritesApi.class);
                }
            }
        }
        return instance;
    }

    public interface FavoritesApi {
        /**
         * The target id goes in the path and the FavoriteSEntity in the JSON body, e.g.
         * favorites/7 with that body.
         */
        @POST("favorites/{id}")
        Call<Void> addFavorite(@Path("id") long id, @Body FavoriteSEntity favoriteSEntity);

        @GET("favorites")
        Call<EncounterListEntity> getFavorites(@Query("take") int take, @Query("skip") int skip);

        @GET("favorites/favorited_me")
        Call<EncounterListEntity> getFavoritedMe(@Query("take") int take, @Query("skip") int skip);
    }
}
