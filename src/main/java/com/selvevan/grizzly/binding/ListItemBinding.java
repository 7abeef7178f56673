/*
 * Abstract binding with no exposed views, holding only a protected InstagramPhotoItem model slot
 * that subclasses fill and read.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.instagram.InstagramPhotoItem;

public abstract class ListItemBinding extends ViewDataBinding {

    protected InstagramPhotoItem viewModel;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
