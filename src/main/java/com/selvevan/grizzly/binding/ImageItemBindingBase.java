/*
 * Abstract binding base for a layout with one ImageView that a subclass passes in. It also holds a
 * bindable GrrrrMessageItem field for subclasses to set and read during their bind passes.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.GrrrrMessageItem;

public abstract class ImageItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @Bindable
    protected GrrrrMessageItem mItem;

    protected ImageItemBindingBase(Object bindingRef, View view, int localFields,
        ImageView imageView) {
        super( bindingRef, view, localFields);
        this.imageView = imageView;
    }
}
