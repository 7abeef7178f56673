/*
 * Abstract binding with no exposed views that carries a protected PhotoEntity and a
 * PhotoClickListener for subclasses to bind and invoke.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.listener.PhotoClickListener;

public abstract class PhotoDetailBinding extends ViewDataBinding {

    protected PhotoEntity photo;
    protected PhotoClickListener presenter;

    protected PhotoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
