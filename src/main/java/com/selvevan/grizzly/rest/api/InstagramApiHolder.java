/*
 * Lazily builds one InstagramApi that talks to two hosts. getInstagramProfile calls the Instagram
 * API at an absolute URL, passing the user's access token as a query value. getInstagramPhotos
 * uses a relative path that is resolved against the client's base URL.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.instagram.InstagramPhotosEntity;
import com.selvevan.grizzly.entity.instagram.InstagramProfileEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class InstagramApiHolder {
    private static volatile InstagramApi instance;

    private InstagramApiHolder() {
    }

    public static InstagramApi getApi() {
        if (instance == null) {
            synchronized (InstagramApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(InstagramApi.class);
                }
            }
        }
        return instance;
    }

    public interface InstagramApi {
        @GET("https://api.instagram.com/v1/users/self")
        Call<InstagramProfileEntity> getInstagramProfile(@Query("access_token") String accessToken);

        @GET("instagram/photos")
        Call<InstagramPhotosEntity> getInstagramPhotos();
    }
}
