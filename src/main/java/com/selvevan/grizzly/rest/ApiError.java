package com.selvevan.grizzly.rest;

import com.google.gson.JsonParseException;
import com.selvevan.grizzly.entity.ErrorDetailEntity;
import com.selvevan.grizzly.entity.ErrorEntity;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * An answer of the backend outside 2xx, with the error body it carried
 * ({"error": {"type": "...", "message": "..."}}). A body that is missing or not in that form
 * gives an error of unknown type (ApiErrorEnum.NONE).
 */
public class ApiError {

    private final ErrorEntity error;

    public ApiError(Response<?> response) {
        error = parse(response.errorBody());
    }

    /**
     * Never null, and neither is error().getError().
     */
    public ErrorEntity error() {
        return error;
    }

    private static ErrorEntity parse(ResponseBody body) {
        ErrorEntity entity = null;
        if (body != null) {
            try {
                entity = RestClient.GSON.fromJson(body.string(), ErrorEntity.class);
            } catch (IOException | JsonParseException | IllegalStateException e) {
                entity = null;
            }
        }
        if (entity == null) {
            entity = new ErrorEntity();
        }
        if (entity.getError() == null) {
            entity.setError(new ErrorDetailEntity());
        }
        return entity;
    }
}
