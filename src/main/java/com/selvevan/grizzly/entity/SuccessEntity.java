/*
 * Gson model for a response whose "success" field is read as a string; it is null when absent.
 */
package com.selvevan.grizzly.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuccessEntity {

    @Expose
    @SerializedName("success")
    private String mSuccess;

    public String getSuccess() {
        return mSuccess;
    }

    public void setSuccess(String success) {
        mSuccess = success;
    }
}
