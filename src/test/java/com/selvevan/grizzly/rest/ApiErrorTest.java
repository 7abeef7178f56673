/*
 * Builds a Retrofit error response around each body and reads the mapped type through ApiError,
 * covering one known type and every kind of body that should fall back to NONE.
 */
package com.selvevan.grizzly.rest;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.enums.ApiErrorEnum;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The error type is read from the backend's error body; anything else is the unknown error.
 */
public class ApiErrorTest {

    @Test
    public void theTypeOfTheErrorBodyIsMappedToItsEnum() {
        // The type string inside the body's error object is matched to its ApiErrorEnum constant.
        assertEquals(ApiErrorEnum.EMAIL_EXISTS, type("{\"error\":{\"type\":\"EmailExists\",\"message\":\"in use\"}}"));
    }

    @Test
    public void unknownMissingOrUnreadableErrorsAreTheUnknownError() {
        // An unknown type, a missing error object, a non-JSON body and an empty body must all give
        // NONE rather than throw.
        assertEquals(ApiErrorEnum.NONE, type("{\"error\":{\"type\":\"SomethingNew\"}}"));
        assertEquals(ApiErrorEnum.NONE, type("{}"));
        assertEquals(ApiErrorEnum.NONE, type("<html>Bad gateway</html>"));
        assertEquals(ApiErrorEnum.NONE, type(""));
    }

    private static ApiErrorEnum type(String body) {
        // Every case uses status 400 and a JSON media type, so only the body differs between them.
        Response<Void> response = Response.error(400, ResponseBody.create(MediaType.get("application/json"), body));
        return new ApiError(response).error().getError().getType();
    }
}
