package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.GraphRequest}. The Graph API cannot be reached here: every
 * request answers, on the main thread, with an error response (no token) or "not reachable".
 */
public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        String message = accessToken == null ? "No Facebook access token" : "The Facebook Graph API is not reachable (" + graphPath + ")";
        GraphResponse response = new GraphResponse(null, new FacebookRequestError(message));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
