/*
 * Supplies one lazily built EncounterApi for reading profiles, paging profile searches, editing
 * per-user notes and removing blocks. searchProfiles pages with take and skip query values next to
 * a filter body; for example, take=20 with skip=40 asks for the third page of 20.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.request.FilterSEntity;
import com.selvevan.grizzly.entity.request.UserNoteSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class EncounterApiHolder {

    private static volatile EncounterApi instance;

    private EncounterApiHolder() {
    }

    /**
     * The first check runs without the lock, so once the proxy exists every later call returns it
     * without synchronizing.
     */
    public static EncounterApi getApi() {
        if (instance == null) {
            synchronized (EncounterApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(EncounterApi.class);
                }
            }
        }
        return instance;
    }

    public interface EncounterApi {
        @GET("profiles/{user_id}")
        Call<EncounterUserEntity> getProfile(@Path("user_id") long userId);

        /**
         * This call has the same profiles/{...} path shape as getProfile, but it takes a string
         * segment plus a type query, giving for example profiles/abc?type=t.
         */
        @GET("profiles/{user}")
        Call<EncounterUserEntity> getProfileByUsername(@Path("user") String user, @Query("type") String type);

        @POST("profiles")
        Call<EncounterListEntity> searchProfiles(@Query("take") int take, @Query("skip") int skip, @Body FilterSEntity filterSEntity);

        @PUT("notes/{user}")
        Call<Void> updateNote(@Path("user") long user, @Body UserNoteSEntity userNoteSEntity);

        @DELETE("block/{user_id}")
        Call<Void> deleteBlock(@Path("user_id") long userId);
    }
}
