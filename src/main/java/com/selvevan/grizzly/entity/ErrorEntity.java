/*
 * Gson model for an error response, mapping the JSON "error" object onto an ErrorDetailEntity.
 */
package com.selvevan.grizzly.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorEntity {

    @Expose
    @SerializedName("error")
    private ErrorDetailEntity mError;

    public ErrorDetailEntity getError() {
        return mError;
    }

    public void setError(ErrorDetailEntity error) {
        mError = error;
    }
}
