/*
 * Lazily builds one GiphyApi whose calls go straight to the public GIPHY endpoints. Both
 * annotations hold absolute URLs, so Retrofit uses them as given instead of resolving them against
 * a base URL. The @Query values are appended after the api_key parameter already in each URL.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.giphy.GiphyListEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GiphyApiHolder {
    private static volatile GiphyApi instance;

    public static GiphyApi getApi() {
        if (instance == null) {
            synchronized (ProfileApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(GiphyApi.class);
                }
            }
        }
        return instance;
    }

    public interface GiphyApi {
        /**
         * Paging uses offset and limit; for example, offset=25 with limit=25 requests the second
         * block of 25 results.
         */
        @GET("https://api.giphy.com/v1/gifs/search?api_key=YOUR_GIPHY_API_KEY")
        Call<GiphyListEntity> searchGifs(@Query("q") String query, @Query("offset") int offset, @Query("limit") int limit);

        @GET("https://api.giphy.com/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY")
        Call<GiphyListEntity> getTrendingGifs(@Query("limit") int limit);
    }
}
