/*
 * Shows one url from the view model in the binding's WebView, hides the progress indicator through
 * the view model's visible flag once a page finishes, keeps the web view's state across recreation
 * with saveState and restoreState, and takes the toolbar title from the "title" extra.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.WebViewBinding;
import com.selvevan.grizzly.viewmodel.WebViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Shows one web page (FAQ, photo rules, ...) with its title.
 */
public class WebViewActivity extends BaseViewModelActivity<WebViewBinding, WebViewModel> {

    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Override
    public ViewModelBindingConfig<WebViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_web_view, WebViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the page loads in the screen's web view; the progress bar shows until it has loaded
        getBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, links followed inside the view included; nothing
                // here sets the flag back to true.
                getViewModel().getVisible().set(false);
            }
        });
        // restoreState returns null when the bundle holds no web view state; then, and on a first
        // start, the url is loaded. After a rotation the restored page and history are used
        // instead of reloading the url.
        if (savedInstanceState == null || getBinding().webView.restoreState(savedInstanceState) == null) {
            getBinding().webView.loadUrl(getViewModel().getUrl());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the web view's history into the same bundle that onCreate hands back to
        // restoreState.
        getBinding().webView.saveState(outState);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Null when the intent has no "title" extra.
        return getIntent().getStringExtra("title");
    }
}
