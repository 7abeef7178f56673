/*
 * Gson target for the error detail; the raw type string is kept, and each getType call maps it
 * afresh.
 */
package com.selvevan.grizzly.entity;

import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.enums.ApiErrorEnum;

/**
 * The "error" object of an error response. The server names the type ("InvalidCredentials",
 * "UserNotFound"...); getType() maps it to ApiErrorEnum, unknown or missing names to NONE.
 */
public class ErrorDetailEntity {

    @SerializedName("type")
    private String mType;

    public ApiErrorEnum getType() {
        return ApiErrorEnum.fromString(mType);
    }
}
