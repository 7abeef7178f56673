package com.selvevan.grizzly.rest.request;

import com.selvevan.grizzly.rest.ApiError;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The outcome of a call run by a RequestManager, split three ways: a 2xx answer (onSuccess), an
 * answer outside 2xx with the backend's error (onApiError), and no answer at all: network down,
 * timeout, unreadable body (onFailure). The manager is given so the call's tag is cleared before
 * the outcome is handed on, and a handler that starts the same request again may do so.
 */
public abstract class ApiCallback<T> {

    private final RequestManager requestManager;

    public ApiCallback(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onApiError(Call<T> call, ApiError error);

    public abstract void onFailure(Call<T> call, Throwable t);

    void deliver(Call<T> call, Response<T> response, String tag) {
        requestManager.finished(tag, call);
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onApiError(call, new ApiError(response));
        }
    }

    void deliverFailure(Call<T> call, Throwable t, String tag) {
        requestManager.finished(tag, call);
        if (!call.isCanceled()) {
            onFailure(call, t);
        }
    }
}
