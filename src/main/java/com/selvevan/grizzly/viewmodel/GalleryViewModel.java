/*
 * Shows the gallery photos passed in through the view's argument bundle. When the view model is
 * created it reads the photos, a start position and a title from the bundle. It then copies the
 * photos into an observable list, which the item binding renders with the item_gallery layout,
 * binding each entry to the photo variable. The start position and title are only stored and
 * handed out through getters.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ViewPagerBinding;
import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.List;

public class GalleryViewModel extends BaseFragment<ViewPagerBinding> {

    public final ItemBinding adapter = ItemBinding.of(BR.photo, R.layout.item_gallery);
    public final ObservableList<GalleryPhotoEntity> observablePhotos = new ObservableArrayList<>();

    private List<GalleryPhotoEntity> photos;
    private int startPosition;
    private String title;

    public int getStartPosition() {
        return startPosition;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        Bundle arguments = getView().getBundle();

        if (arguments != null) {
            readArguments(arguments);
        }

        // Without "photos" the list is left empty.
        populatePhotos();
    }

    private void readArguments(Bundle arguments) {
        if (arguments.containsKey("photos")) {
            photos = arguments.getParcelableArrayList("photos");
        }
        if (arguments.containsKey("start_position")) {
            startPosition = (Integer) arguments.get("start_position");
        }
        if (arguments.containsKey("title")) {
            title = arguments.getString("title");
        }
    }

    private void populatePhotos() {
        // Clearing first means a second call replaces the entries instead of adding duplicates.
        observablePhotos.clear();
        if (photos != null) {
            observablePhotos.addAll(photos);
        }
        // Flushes bindings now so the list shows at once instead of waiting for the next frame.
        getBinding().executePendingBindings();
    }
}
