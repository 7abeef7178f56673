/*
 * Abstract data-binding base holding two protected variables, a photo click listener and a
 * PhotoEntity, for a subclass to bind; it has no views.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.entity.photo.PhotoEntity;

public abstract class PhotoBinding extends ViewDataBinding {
    protected com.selvevan.grizzly.listener.PhotoClickListener actions;
    protected PhotoEntity photo;

    protected PhotoBinding(final Object obj, final View view, final int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
