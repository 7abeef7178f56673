/*
 * Abstract view binding base that exposes a TextView label, fixed at construction, and holds an
 * InterestItem view model that subclasses can read and set.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.item.InterestItem;

public abstract class BaseBindingWithLabel extends ViewDataBinding {
    public final TextView label;
    protected InterestItem viewModel;

    protected BaseBindingWithLabel(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }
}
