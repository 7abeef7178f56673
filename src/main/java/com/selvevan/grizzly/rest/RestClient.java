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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of rest/api. The backend's address is one setting: the system
 * property {@value #BASE_URL_PROPERTY}, which the backend stand-in sets when it starts on this
 * machine. Relative paths of the API interfaces sit on it; absolute URLs (blob uploads, Giphy)
 * pass through unchanged.
 */
public final class RestClient {

    public static final String BASE_URL_PROPERTY = "grizzly.api.url";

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
                    .addInterceptor(new UserAgentInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private static SimpleDateFormat iso8601() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
