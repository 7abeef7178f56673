/*
 * Lazily creates one ReportApi whose single call posts a ReportSEntity to reports and returns
 * Call<Void>, so only the response status shows whether the report was accepted. The instance is
 * built under a lock on this class.
 */
package com.selvevan.grizzly.rest.api;

import com.selvevan.grizzly.entity.request.ReportSEntity;
import com.selvevan.grizzly.rest.RestClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ReportApiHolder {

    private static volatile ReportApi instance;

    private ReportApiHolder() {
    }

    public static ReportApi getApi() {
        if (instance == null) {
            synchronized (ReportApiHolder.class) {
                if (instance == null) {
                    instance = RestClient.createService(ReportApi.class);
                }
            }
        }
        return instance;
    }

    public interface ReportApi {
        @POST("reports")
        Call<Void> reportUser(@Body ReportSEntity reportSEntity);
    }
}
