/*
 * Abstract data-binding base with no view fields; it only declares a protected InstagramPhotoItem
 * field for a subclass to bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.instagram.InstagramPhotoItem;

public abstract class ListViewModelBinding extends ViewDataBinding {
    protected InstagramPhotoItem viewModel;

    protected ListViewModelBinding(final Object obj, final View view, final int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
