/*
 * Holds the URL for the video view, read from the view's bundle under "snap_url", and records a
 * viewed event with analytics each time the view is attached.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.binding.VideoBinding;
import com.selvevan.grizzly.utility.AnalyticsTracker;

public class SnapViewFragment extends BaseFragment<VideoBinding> {

    private final ObservableField<String> snapUrl = new ObservableField<>();

    private void restoreSnapUrl(Bundle bundle) {
        // Without a "snap_url" entry the field keeps its value, which is null at first.
        if (bundle.containsKey("snap_url")) {
            snapUrl.set(bundle.getString("snap_url"));
        }
    }

    public ObservableField<String> getSnapUrl() {
        return snapUrl;
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        if (getView().getBundle() != null) {
            restoreSnapUrl(getView().getBundle());
        }
        // Counted as a view on every onViewAttached, including when the screen comes back from the
        // background.
        AnalyticsTracker.trackVideoMessageViewed();
    }
}
