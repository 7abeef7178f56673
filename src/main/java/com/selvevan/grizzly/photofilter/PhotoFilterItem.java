/*
 * Represents one photo filter choice with an observable selected flag that starts false. Selecting
 * reports this item to the listener, which decides what becomes selected; the item never sets its
 * own flag.
 */
package com.selvevan.grizzly.photofilter;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.photo.PhotoFilterEntity;
import com.selvevan.grizzly.enums.PhotoFilterType;

public class PhotoFilterItem {
    private PhotoFilterListener listener;
    private PhotoFilterEntity filter;
    /**
     * Starts false and changes only when setSelected is called, usually from the listener.
     */
    private ObservableField<Boolean> selected = new ObservableField<>(false);

    public PhotoFilterItem(PhotoFilterEntity filter, PhotoFilterListener listener) {
        this.filter = filter;
        this.listener = listener;

        // the unfiltered option reports itself as selected right away
        if (filter.getPhotoFilterType() == PhotoFilterType.NONE) {
            // Calls the listener before the constructor returns, which is why the listener field
            // must be assigned first; otherwise this would throw a NullPointerException.
            notifySelected();
        }
    }

    public ObservableField<Boolean> getSelected() {
        return selected;
    }

    public PhotoFilterEntity getFilter() {
        return filter;
    }

    public void notifySelected() {
        listener.onFilterSelected(this);
    }

    public void setSelected(Boolean selected) {
        this.selected.set(selected);
    }

    public interface PhotoFilterListener {
        void onFilterSelected(PhotoFilterItem filterItem);
    }
}
