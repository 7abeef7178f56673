/*
 * Holds a lazily created ConversationApi whose only call deletes the conversation with a given
 * user. The id goes into the path, so userId 42 yields DELETE conversations/user/42.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class ConversationApiHolder {
    private static volatile ConversationApi instance;

    private ConversationApiHolder() {
    }

    public static ConversationApi getApi() {
        if (instance == null) {
            synchronized (ConversationApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(ConversationApi.class);
                }
            }
        }
        return instance;
    }

    public interface ConversationApi {
        @DELETE("conversations/user/{user_id}")
        Call<Void> deleteConversation(@Path("user_id") long userId);
    }
}
