/*
 * Lazily creates one PhotoApi for the photo life cycle. getSasUrl fetches a SasEntity, uploadPhoto
 * PUTs JPEG data to an absolute caller-given URL, and processPhoto posts a ProcessPhotoSEntity and
 * gets a PhotoEntity back. The other calls delete a photo, edit its caption, reorder photos and
 * grant private-photo access to a user.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.entity.request.AccessSEntity;
import com.selvevan.grizzly.entity.request.PhotoCaptionSEntity;
import com.selvevan.grizzly.entity.request.PhotoOrderSEntity;
import com.selvevan.grizzly.entity.request.ProcessPhotoSEntity;
import com.selvevan.grizzly.rest.RestClient;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public class PhotoApiHolder {

    private static volatile PhotoApi instance;

    private PhotoApiHolder() {
    }

    public static PhotoApi getApi() {
        if (instance == null) {
            synchronized (PhotoApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(PhotoApi.class);
                }
            }
        }
        return instance;
    }

    public interface PhotoApi {
        @POST("photos/process/v2")
        Call<PhotoEntity> processPhoto(@Body ProcessPhotoSEntity processPhotoSEntity);

        /**
         * x-ms-blob-type marks a block-blob upload and makes UserAgentInterceptor skip
         * Authorization; Content-Type is fixed to image/jpeg for the body.
         */
        @Headers({"x-ms-blob-type: BlockBlob", "Accept: application/json", "Accept-Charset: utf-8", "Content-Type: image/jpeg"})
        @PUT
        Call<Void> uploadPhoto(@Url String url, @Body RequestBody photoRequestBody);

        @DELETE("photos/{photo_id}")
        Call<Void> deletePhoto(@Path("photo_id") long photoId);

        @POST("photos/private_access/{user_id}")
        Call<Void> setPrivateAccess(@Path("user_id") long userId, @Body AccessSEntity accessSEntity);

        /**
         * This uses the same photos/{photo_id} path as deletePhoto; only the method differs, PUT
         * here and DELETE there.
         */
        @PUT("photos/{photo_id}")
        Call<Void> updatePhotoCaption(@Path("photo_id") long photoId, @Body PhotoCaptionSEntity photoCaptionSEntity);

        @PUT("photos")
        Call<Void> updatePhotoOrder(@Body PhotoOrderSEntity photoOrderSEntity);

        @GET("photos/generate/sas_url")
        Call<SasEntity> getSasUrl();
    }
}
