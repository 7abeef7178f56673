/*
 * Abstract data-binding base that keeps one ImageView from the layout and a RequestInfoMessageItem
 * for subclasses to bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.RequestInfoMessageItem;

public abstract class ImageBinding4 extends ViewDataBinding {
    public final ImageView imageView;

    protected RequestInfoMessageItem messageItem;

    protected ImageBinding4(Object component, View view, int localFieldCount, ImageView imageView) {
        super(component, view, localFieldCount);
        this.imageView = imageView;
    }
}
