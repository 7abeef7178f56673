/*
 * Lazily builds one shared AudioMessageApi for audio uploads. getSasUrl returns a SasEntity from
 * the server, and uploadAudio PUTs AAC data to a full URL that the caller passes in, not to a path
 * on the base URL.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.rest.MediaRequestBody;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public class AudioMessageApiHolder {
    private static volatile AudioMessageApi instance;

    private AudioMessageApiHolder() {
    }

    public static AudioMessageApi getApi() {
        if (instance == null) {
            // The volatile field is re-read inside the class lock, so a thread that waited here
            // finds the instance already set and skips a second creation.
            synchronized (AudioMessageApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(AudioMessageApi.class);
                }
            }
        }
        return instance;
    }

    public interface AudioMessageApi {
        @GET("audio_messages/generate/sas_url")
        Call<SasEntity> getSasUrl();

        /**
         * x-ms-blob-type marks a block-blob upload, which also makes UserAgentInterceptor leave
         * out the Authorization header; Content-Type is fixed to audio/aac.
         */
        @Headers({"x-ms-blob-type: BlockBlob", "Accept: application/json", "Accept-Charset: utf-8", "Content-Type: audio/aac"})
        @PUT
        Call<Void> uploadAudio(@Url String url, @Body MediaRequestBody audioRequestBody);
    }
}
