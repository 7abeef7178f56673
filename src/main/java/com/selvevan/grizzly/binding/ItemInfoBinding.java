/*
 * Abstract binding that exposes the image view, the frame container and the title and subtitle
 * text views of an item info layout. It holds an ItemInfoViewModel for subclasses, and the
 * constructor only stores these views.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.ItemInfoViewModel;

public abstract class ItemInfoBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final FrameLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    protected ItemInfoViewModel viewModel;

    protected ItemInfoBinding(Object component, View view, int fieldCount, ImageView imageView, FrameLayout container, TextView titleText, TextView subtitleText) {
        super(component, view, fieldCount);
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
