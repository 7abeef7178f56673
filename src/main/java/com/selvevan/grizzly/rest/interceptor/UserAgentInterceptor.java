/*
 * Rewrites each outgoing request before passing it down the OkHttp chain. It adds a User-Agent
 * built from app and device data, the stored access token as Authorization, and JSON Accept,
 * Accept-Charset and Content-Type headers.
 */
package com.selvevan.grizzly.rest.interceptor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.utility.SessionManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userAgent = null;
        try {
            PackageInfo pInfo = GrizzlyApplication.getContext().getPackageManager().getPackageInfo(GrizzlyApplication.getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            String model = Build.MODEL;
            String versionRelease = Build.VERSION.RELEASE;
            // The format is package/version/model/release/android; for example, versionName 2.1,
            // model M1 and release 12 give <package>/2.1/M1/12/android.
            userAgent = GrizzlyApplication.getContext().getPackageName() + "/" + version + "/" + model + "/" + versionRelease + "/android";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Request.Builder builder = chain.request().newBuilder();
        // Blob storage uploads are sent without the Authorization header
        if (SessionManager.getInstance().getStore().getAccessToken() != null && chain.request().headers().get("x-ms-blob-type") == null) {
            builder.addHeader("Authorization", SessionManager.getInstance().getStore().getAccessToken());
        }
        // addHeader appends rather than replaces, so headers already on the request, such as those
        // from Retrofit @Headers, stay next to these values.
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Accept-Charset", "utf-8");
        builder.addHeader("Content-Type", "application/json");
        if (userAgent != null) {
            try {
                // OkHttp throws IllegalArgumentException for header values with characters it does
                // not allow; catching it sends the request without a User-Agent instead of failing
                // it.
                builder.addHeader("User-Agent", userAgent);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return chain.proceed(builder.build());
    }
}
