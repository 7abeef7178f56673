/*
 * Lazily builds one FirebaseApi whose single GET returns a FirebaseTokenEntity. Its String
 * argument is sent as the expires query value, so an argument v requests
 * firebase/console?expires=v. The volatile field and the second null check keep it to one
 * instance.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.myprofile.FirebaseTokenEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class FirebaseApiHolder {
    private static volatile FirebaseApi instance;

    public static FirebaseApi getApi() {
        if (instance == null) {
            synchronized (ProfileApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(FirebaseApi.class);
                }
            }
        }
        return instance;
    }

    public interface FirebaseApi {
        @GET("firebase/console")
        Call<FirebaseTokenEntity> getFirebaseToken(@Query("expires") String edsFilter);
    }
}
