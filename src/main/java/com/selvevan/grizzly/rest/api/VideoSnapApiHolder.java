/*
 * Lazily creates one VideoSnapApi with the photo-snap calls adapted for video. getSasUrl returns a
 * SasEntity, and uploadVideo PUTs a MediaRequestBody to an absolute caller-given URL.
 * sendVideoSnap posts the process entity with receiverId as a query value.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.request.VideoSnapProcessSEntity;
import com.selvevan.grizzly.entity.snap.SnapEntity;
import com.selvevan.grizzly.rest.MediaRequestBody;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class VideoSnapApiHolder {
    private static volatile VideoSnapApi instance;

    private VideoSnapApiHolder() {
    }

    public static VideoSnapApi getApi() {
        if (instance == null) {
            synchronized (VideoSnapApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(VideoSnapApi.class);
                }
            }
        }
        return instance;
    }

    public interface VideoSnapApi {
        @GET("video_snaps/generate/sas_url")
        Call<SasEntity> getSasUrl();

        @Headers({"x-ms-blob-type: BlockBlob", "Accept: application/json", "Accept-Charset: utf-8"})
        @PUT
        Call<Void> uploadVideo(@Url String url, @Header("Content-Type") String contentType, @Body MediaRequestBody videoRequestBody);

        @POST("video_snaps/process")
        Call<SnapEntity> sendVideoSnap(@Query("receiverId") long receiverId, @Body VideoSnapProcessSEntity videoSnapProcessEntity);
    }
}
