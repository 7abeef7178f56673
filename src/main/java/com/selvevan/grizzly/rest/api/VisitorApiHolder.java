/*
 * Lazily creates one VisitorApi. getVisitors pages the visitor list as an EncounterListEntity with
 * take and skip; for example, take=30 with skip=0 returns the first 30. addVisitor posts with only
 * the user id in the path, e.g. visitors/9, and no body.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.encounter.EncounterListEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class VisitorApiHolder {
    private static volatile VisitorApi instance;

    private VisitorApiHolder() {
    }

    public static VisitorApi getApi() {
        if (instance == null) {
            synchronized (VisitorApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(VisitorApi.class);
                }
            }
        }
        return instance;
    }

    public interface VisitorApi {
        @GET("visitors")
        Call<EncounterListEntity> getVisitors(@Query("take") int take, @Query("skip") int skip);

        @POST("visitors/{user_id}")
        Call<Void> addVisitor(@Path("user_id") long userId);
    }
}
