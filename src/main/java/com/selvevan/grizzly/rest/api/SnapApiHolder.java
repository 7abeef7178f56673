/*
 * Lazily creates one SnapApi for photo snaps. getSasUrl returns a SasEntity, and uploadSnapPhoto
 * PUTs a PhotoRequestBody as JPEG to an absolute caller-given URL. sendSnap posts the process
 * entity with the receiver id as a query value and returns a SnapEntity.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.request.PhotoSnapProcessSEntity;
import com.selvevan.grizzly.entity.snap.SnapEntity;
import com.selvevan.grizzly.rest.PhotoRequestBody;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class SnapApiHolder {
    private static volatile SnapApi instance;

    private SnapApiHolder() {
    }

    public static SnapApi getApi() {
        if (instance == null) {
            synchronized (SnapApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(SnapApi.class);
                }
            }
        }
        return instance;
    }

    public interface SnapApi {

        /**
         * receiverId goes into the query string rather than the body, e.g.
         * snaps/process?receiverId=15, with the process entity as JSON.
         */
        @POST("snaps/process")
        Call<SnapEntity> sendSnap(@Query("receiverId") long receiverId, @Body PhotoSnapProcessSEntity photoSnapProcessEntity);

        @Headers({"x-ms-blob-type: BlockBlob", "Accept: application/json", "Accept-Charset: utf-8", "Content-Type: image/jpeg"})
        @PUT
        Call<Void> uploadSnapPhoto(@Url String url, @Body PhotoRequestBody photoRequestBody);

        @GET("snaps/generate/sas_url")
        Call<SasEntity> getSasUrl();
    }
}
