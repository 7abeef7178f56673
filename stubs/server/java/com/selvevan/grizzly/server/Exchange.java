package com.selvevan.grizzly.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Stand-in for the app's backend (see BackendServer). One call as an endpoint sees it: the
 * account its token belongs to, path and query parameters, the JSON body; and the answer the
 * endpoint sets.
 */
public class Exchange {

    static final Gson GSON = new Gson();

    private final String method;
    private final String path;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final String body;
    private final BackendState.Account account;
    private final String token;

    int status = 204;
    String answer = null;
    /** Where a redirect answer sends the caller (Location header), or null. */
    String location = null;

    Exchange(String method, String path, Map<String, String> pathParams, Map<String, String> query, String body,
             BackendState.Account account, String token) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.body = body;
        this.account = account;
        this.token = token;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /**
     * The account of the call's token; never null on a route that needs a token.
     */
    public BackendState.Account account() {
        return account;
    }

    /**
     * The token the call was made with (null on public routes called without one).
     */
    public String token() {
        return token;
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public long pathLong(String name) {
        try {
            return Long.parseLong(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw new ApiException(400, "BadRequest", "not a number: " + pathParams.get(name));
        }
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        String value = query.get(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException(400, "BadRequest", "not a number: " + value);
        }
    }

    /**
     * The body as a JSON object; an empty object when the call has no body.
     */
    public JsonObject json() {
        if (body == null || body.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                throw new ApiException(400, "BadRequest", "body is not a JSON object");
            }
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ApiException(400, "BadRequest", "body is not JSON");
        }
    }

    /**
     * A string member of the body, or null when absent or JSON null.
     */
    public String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * A string member that must be there and not blank.
     */
    public String required(JsonObject json, String name) {
        String value = string(json, name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(400, "BadRequest", "missing " + name);
        }
        return value;
    }

    public void ok(Object answer) {
        status = 200;
        this.answer = answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer);
    }

    /** A 302 redirect to the URL (a sign-in page's answer). */
    public void redirect(String url) {
        status = 302;
        answer = null;
        location = url;
    }

    public void noContent() {
        status = 204;
        answer = null;
    }

    public static ApiException error(int status, String type, String message) {
        return new ApiException(status, type, message);
    }
}
