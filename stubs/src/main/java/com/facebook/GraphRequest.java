package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.GraphRequest}. The Graph API cannot be reached here: a request
 * answers, on the main thread, with the JSON that a test handed over for its path and token
 * ({@link #answer(String, String, String)}: Facebook's data for that user), else with an error response (no token, or
 * "not reachable").
 */
public class GraphRequest {

    /** "token path[?after=cursor]" -> JSON body. */
    private static final Map<String, String> ANSWERS = new HashMap<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The httpMethod argument is ignored in this stub.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /**
     * Test hook of the stand-in: what the Graph API answers for this token and path (a path like "/me/albums" or
     * "/&lt;album id&gt;/photos", optionally with "?after=&lt;cursor&gt;" for a next page). Null forgets them all.
     */
    public static synchronized void answer(String accessToken, String graphPath, String json) {
        if (accessToken == null) {
            ANSWERS.clear();
        } else {
            ANSWERS.put(accessToken + " " + graphPath, json);
        }
    }

    private static synchronized String answerFor(String accessToken, String graphPath) {
        return ANSWERS.get(accessToken + " " + graphPath);
    }

    public void executeAsync() {
        GraphResponse response;
        String after = parameters == null ? null : parameters.getString("after");
        // Only the "after" parameter reaches the lookup key, and every other Bundle entry is
        // ignored; the SDK sends all parameters to the Graph API.
        String json = accessToken == null ? null : answerFor(accessToken.getToken(), graphPath + (after == null ? "" : "?after=" + after));
        if (json != null) {
            try {
                response = new GraphResponse(new JSONObject(json), null);
            } catch (JSONException e) {
                response = new GraphResponse(null, new FacebookRequestError("Malformed answer for " + graphPath + ": " + e));
            }
        } else {
            String message = accessToken == null ? "No Facebook access token" : "The Facebook Graph API is not reachable (" + graphPath + ")";
            response = new GraphResponse(null, new FacebookRequestError(message));
        }
        GraphResponse answer = response;
        // The answer is built synchronously on the calling thread and only its delivery is
        // deferred. The SDK's executeAsync runs the call in the background and returns a
        // GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(answer);
            }
        });
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
