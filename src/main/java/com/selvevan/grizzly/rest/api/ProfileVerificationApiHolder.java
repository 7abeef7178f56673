/*
 * Lazily creates one ProfileVerificationApi for the verification photo. get reads the current
 * state as a ProfileVerificationEntity, and uploadVerificationPhoto PUTs JPEG data to an absolute
 * caller-supplied URL. submitVerificationPhoto posts a ProfileVerificationSEntity to the same
 * profile_verification/photo path that get reads.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.myprofile.ProfileVerificationEntity;
import com.selvevan.grizzly.entity.request.ProfileVerificationSEntity;
import com.selvevan.grizzly.rest.RestClient;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class ProfileVerificationApiHolder {
    private static volatile ProfileVerificationApi instance;

    private ProfileVerificationApiHolder() {
    }

    public static ProfileVerificationApi getApi() {
        if (instance == null) {
            synchronized (ProfileVerificationApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(ProfileVerificationApi.class);
                }
            }
        }
        return instance;
    }

    public interface ProfileVerificationApi {
        @GET("profile_verification/photo")
        Call<ProfileVerificationEntity> get();

        @POST("profile_verification/photo")
        Call<Void> submitVerificationPhoto(@Body ProfileVerificationSEntity profileVerificationSEntity);

        /**
         * Content-Type is fixed to image/jpeg, and x-ms-blob-type makes UserAgentInterceptor leave
         * the Authorization header off this request.
         */
        @Headers({"x-ms-blob-type: BlockBlob", "Accept: application/json", "Accept-Charset: utf-8", "Content-Type: image/jpeg"})
        @PUT
        Call<Void> uploadVerificationPhoto(@Url String url, @Body RequestBody photoRequestBody);
    }
}
