package com.selvevan.grizzly.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.selvevan.grizzly.rest.interceptor.UserAgentInterceptor;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of rest/api. The backend's address is one setting: the system
 * property {@value #BASE_URL_PROPERTY}, which the backend stand-in sets when it starts on this
 * machine. Relative paths of the API interfaces sit on it; absolute URLs (blob uploads) pass
 * through unchanged, except Giphy's and Instagram's hosts when {@value #GIPHY_URL_PROPERTY} /
 * {@value #INSTAGRAM_URL_PROPERTY} point them elsewhere.
 */
public final class RestClient {

    public static final String BASE_URL_PROPERTY = "grizzly.api.url";
    /** Settings that point the outside hosts the app calls by absolute URL at another address (this machine). */
    public static final String GIPHY_URL_PROPERTY = "grizzly.giphy.url";
    public static final String INSTAGRAM_URL_PROPERTY = "grizzly.instagram.url";

    /**
     * Plain Gson: most response entities (MembershipEntity, EncounterListEntity, PhoneRequestEntity)
     * carry @SerializedName without @Expose, so @Expose must not filter fields. Dates travel as
     * ISO-8601 in UTC, like DateHelper.formatIso8601.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
                    new JsonPrimitive(iso8601().format(date)))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                try {
                    return iso8601().parse(json.getAsString());
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
            })
            .create();

    private static OkHttpClient httpClient;

    private RestClient() {
    }

    public static <S> S createService(Class<S> serviceClass) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("No backend address: set the system property " + BASE_URL_PROPERTY);
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(httpClient())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                // As on Android: callbacks of enqueued calls run on the main thread.
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(serviceClass);
    }

    private static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(RestClient::redirectOutsideHost)
                    .addInterceptor(new UserAgentInterceptor())
                    .build();
        }
        return httpClient;
    }

    /** A request to api.giphy.com / api.instagram.com goes to the URL its setting names, when that is set. */
    private static okhttp3.Response redirectOutsideHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        String setting = "api.giphy.com".equals(host) ? System.getProperty(GIPHY_URL_PROPERTY)
                : "api.instagram.com".equals(host) ? System.getProperty(INSTAGRAM_URL_PROPERTY) : null;
        HttpUrl target = setting == null ? null : HttpUrl.parse(setting);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = target.newBuilder().addEncodedPathSegments(request.url().encodedPath().substring(1))
                .encodedQuery(request.url().encodedQuery()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private static SimpleDateFormat iso8601() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
