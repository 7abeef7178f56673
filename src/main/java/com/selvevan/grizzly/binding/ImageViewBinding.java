/*
 * Abstract binding that exposes a single ImageView and keeps a protected VideoMessageItem model
 * slot for subclasses; this class has no setter or getter for it.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.VideoMessageItem;

public abstract class ImageViewBinding extends ViewDataBinding {

    public final ImageView imageView;
    protected VideoMessageItem viewModel;

    protected ImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

}
