/*
 * Abstract base that exposes an ImageView as imageView and holds a SnapMessageItem for subclasses.
 * The constructor stores the view and forwards the component, root and field count to
 * ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.SnapMessageItem;

public abstract class ImageBinding5 extends ViewDataBinding {
    public final ImageView imageView;



    protected SnapMessageItem viewModel;

    protected ImageBinding5(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.imageView = imageView;
    }

}
