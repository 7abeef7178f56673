/*
 * A plain Dialog hosting a WebView: onCreate loads the authorize URL, the WebViewClient hands each
 * navigation to handleUrl, and handleUrl turns the redirect into one listener call through finish.
 * The finished flag is the state they share; it holds the listener to a single call, whichever
 * comes first of the redirect or a cancel from back or an outside tap.
 */
package com.selvevan.grizzly.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevan.grizzly.R;

/**
 * Instagram sign-in in a WebView (OAuth implicit flow). The authorize page redirects to
 * REDIRECT_URI with "#access_token=..." (onSuccess) or "?error=...&error_description=..."
 * (onError); closing the dialog first reports onCancel. The authorize URL comes from the system
 * property "grizzly.instagram.auth.url" when set (a test or a local setup), else Instagram's own.
 */
public class InstagramLoginDialog extends Dialog {

    public static final String REDIRECT_URI = "grizzly://instagram-auth";
    private static final String CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";
    private static final String DEFAULT_AUTH_URL = "https://api.instagram.com/oauth/authorize/";

    private final InstagramLoginListener listener;
    private boolean finished;

    public InstagramLoginDialog(Activity activity, InstagramLoginListener listener) {
        super(activity);
        this.listener = listener;
        // A cancel carries neither token nor error, so finish reports it as onCancel.
        setOnCancelListener(dialog -> finish(null, null));
    }

    static String getAuthorizeUrl() {
        // Appends client_id, redirect_uri and response_type=token as query parameters to the base
        // URL; Uri.Builder encodes the values, including the redirect URI.
        return Uri.parse(System.getProperty("grizzly.instagram.auth.url", DEFAULT_AUTH_URL)).buildUpon()
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "token")
                .build().toString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.instagram_login_title);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true for the redirect stops the WebView from trying to load the custom
                // scheme; every other URL returns false and loads as usual.
                return handleUrl(request.getUrl().toString());
            }
        });
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getAuthorizeUrl());
    }

    /**
     * True when the URL is the redirect (then the result is reported and the dialog closes).
     */
    boolean handleUrl(String url) {
        if (!url.startsWith(REDIRECT_URI)) return false;
        Uri uri = Uri.parse(url);
        String fragment = uri.getFragment();
        String token = null;
        if (fragment != null && fragment.startsWith("access_token=")) {
            token = fragment.substring("access_token=".length());
        }
        // error_description is preferred over error; both are read from the query string, not from
        // the fragment.
        String error = uri.getQueryParameter("error_description") != null ? uri.getQueryParameter("error_description") : uri.getQueryParameter("error");
        // A redirect with neither token nor error still counts as a failure and is reported as "no
        // access token", not as a cancel.
        finish(token, token == null && error == null ? "no access token" : error);
        dismiss();
        return true;
    }

    private void finish(String token, String error) {
        // The first outcome is final; any later call is ignored, so the listener hears from this
        // dialog at most once.
        if (finished) return;
        finished = true;
        if (token != null) {
            listener.onSuccess(token);
        } else if (error != null) {
            listener.onError(error);
        } else {
            listener.onCancel();
        }
    }

    public interface InstagramLoginListener {
        void onSuccess(String accessToken);

        void onError(String error);

        void onCancel();
    }
}
