/*
 * Lazily creates one PremiumApi. submitPurchase posts purchase data and receives a
 * PremiumResultEntity, and getPremiumInfo reads premium information as a PremiumInfoEntity.
 * Creation uses double-checked locking on this holder's class with a volatile field, so all
 * callers share one proxy.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.premium.PremiumInfoEntity;
import com.selvevan.grizzly.entity.premium.PremiumResultEntity;
import com.selvevan.grizzly.entity.request.PremiumSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class PremiumApiHolder {
    private static volatile PremiumApi instance;

    private PremiumApiHolder() {
    }

    public static PremiumApi getApi() {
        if (instance == null) {
            synchronized (PremiumApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(PremiumApi.class);
                }
            }
        }
        return instance;
    }

    public interface PremiumApi {
        @POST("purchases/android")
        Call<PremiumResultEntity> submitPurchase(@Body PremiumSEntity premiumSEntity);

        @GET("premium")
        Call<PremiumInfoEntity> getPremiumInfo();
    }
}
