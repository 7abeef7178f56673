/*
 * Abstract binding with no exposed views that holds a protected SectionHeaderItem model slot for
 * subclasses.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.SectionHeaderItem;

public abstract class StateViewBinding extends ViewDataBinding {

    protected SectionHeaderItem viewModel;

    protected StateViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
