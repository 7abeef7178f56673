/*
 * Abstract data-binding base whose only state is a GalleryPhotoEntity that subclasses set and
 * bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;

public abstract class GalleryPhotoBinding extends ViewDataBinding {
    protected GalleryPhotoEntity photoEntity;

    protected GalleryPhotoBinding(Object component, View view, int localFieldCount
    ) {
        super(component, view, localFieldCount);
    }
}
