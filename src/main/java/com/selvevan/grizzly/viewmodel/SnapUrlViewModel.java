/*
 * Shows a snap URL taken from the view's argument bundle and records an analytics event each time
 * the view model is created.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.binding.ProfileBinding;
import com.selvevan.grizzly.utility.AnalyticsTracker;

public class SnapUrlViewModel extends BaseFragment<ProfileBinding> {

    private final ObservableField<String> snapUrl = new ObservableField<>();

    /**
     * Leaves the URL unset when the key is absent.
     */
    private void readSnapUrl(Bundle arguments) {
        String key = "snap_url";
        if (arguments.containsKey(key)) {
            snapUrl.set(arguments.getString(key));
        }
    }

    public ObservableField<String> getSnapUrl() {
        return snapUrl;
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        // A null bundle skips the read, but the analytics event is still sent.
        if (getView().getBundle() != null) {
            readSnapUrl(getView().getBundle());
        }
        AnalyticsTracker.trackSnapMessageViewed();
    }

}
