/*
 * Abstract view binding base that exposes one LinearLayout, fixed at construction as container,
 * and passes its other arguments straight to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingWithContainer extends ViewDataBinding {
    public final LinearLayout container;

    protected BaseBindingWithContainer(Object bindingComponent, View root, int localFieldCount, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
