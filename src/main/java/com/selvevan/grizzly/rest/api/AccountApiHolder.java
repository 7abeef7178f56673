/*
 * Lazily creates one shared AccountApi proxy for account deletion and notification settings. It
 * uses double-checked locking on a volatile field, so concurrent first callers still end up
 * sharing a single service object.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.request.DeleteAccountSEntity;
import com.selvevan.grizzly.entity.request.NotificationSettingsSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class AccountApiHolder {
    private static volatile AccountApi instance;

    public static AccountApi getApi() {
        if (instance == null) {
            synchronized (ProfileApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(AccountApi.class);
                }
            }
        }
        return instance;
    }

    public interface AccountApi {
        /**
         * Both calls return Call<Void>, so Retrofit parses no body and callers judge success by
         * the response status alone.
         */
        @POST("account/delete_reason")
        Call<Void> deleteAccount(@Body DeleteAccountSEntity deleteAccountEntity);

        @PUT("account/notification_settings")
        Call<Void> updateNotificationSettings(@Body NotificationSettingsSEntity settingsSEntity);
    }
}
