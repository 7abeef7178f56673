/*
 * Abstract base that exposes an included ToolbarBinding4 as content and holds a
 * LocationPickerFragment for subclasses. The constructor keeps the included binding and forwards
 * the component, root and field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.LocationPickerFragment;

public abstract class ContentBinding extends ViewDataBinding {
    public final ToolbarBinding4 content;



    protected LocationPickerFragment viewModel;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarBinding4 content
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.content = content;
    }

}
