/*
 * Exposes one AuthApi proxy for sign-in, sign-up, password and phone flows, built lazily on the
 * first getApi call under a lock on this class. The sign-in, sign-up, phone and Facebook calls
 * return a MembershipEntity. Password change and reset return Call<Void>, so only their status
 * matters.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.myprofile.MembershipEntity;
import com.selvevan.grizzly.entity.request.FacebookConnectSEntity;
import com.selvevan.grizzly.entity.request.PasswordResetSEntity;
import com.selvevan.grizzly.entity.request.PasswordSEntity;
import com.selvevan.grizzly.entity.request.PhoneRequestEntity;
import com.selvevan.grizzly.entity.request.SignInSEntity;
import com.selvevan.grizzly.entity.request.SignUpSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class AuthApiHolder {

    private static volatile AuthApi instance;

    /**
     * The private constructor leaves the class as a static access point only; it is never
     * instantiated.
     */
    private AuthApiHolder() {
    }

    public static AuthApi getApi() {
        if (instance == null) {
            synchronized (AuthApiHolder.class) {
                // This second check under the lock means a thread that blocked while another
                // created the proxy reuses that proxy instead of building its own.
                if (instance == null) {
                    instance = RestClient.createService(AuthApi.class);
                }
            }
        }
        return instance;
    }

    public interface AuthApi {
        @POST("access_token")
        Call<MembershipEntity> signIn(@Body SignInSEntity signInSEntity);

        @POST("account")
        Call<MembershipEntity> signUp(@Body SignUpSEntity signUpSEntity);

        @PUT("password")
        Call<Void> changePassword(@Body PasswordSEntity passwordSEntity);

        @POST("password/reset")
        Call<Void> resetPassword(@Body PasswordResetSEntity passwordResetSEntity);

        @POST("account/phone")
        Call<MembershipEntity> requestPhoneVerification(@Body PhoneRequestEntity phoneRequestBody);

        @POST("facebook")
        Call<MembershipEntity> signInWithFacebook(@Body FacebookConnectSEntity facebookConnectSEntity);
    }
}
