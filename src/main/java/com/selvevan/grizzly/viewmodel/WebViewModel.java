/*
 * Holds the URL and title passed in the view's argument bundle for a web page screen, plus a
 * visibility flag that starts true. The onViewModelCreated method reads both values once when a
 * bundle is present, and any missing key leaves its field null.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.binding.WebViewBinding;

public class WebViewModel extends BaseFragment<WebViewBinding> {

    private String url;
    private String title;
    private ObservableBoolean visible = new ObservableBoolean(true);

    // Exports

    public ObservableBoolean getVisible() {
        return visible;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        if (getView().getBundle() != null) {
            readArguments(getView().getBundle());
        }
    }

    private void readArguments(Bundle args) {
        if (args.containsKey("url")) {
            // Each value is read untyped and cast to String.
            url = (String) args.get("url");
        }
        if (args.containsKey("title")) {
            title = (String) args.get("title");
        }
    }

}
