/*
 * Abstract binding base that keeps an AlbumPhotosViewModel, the included toolbar binding and a
 * StatefulLayout view; subclasses supply the views and do the binding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.AlbumPhotosViewModel;

public abstract class StatefulLayoutBinding extends ViewDataBinding {

    protected AlbumPhotosViewModel viewModel;
    public final ToolbarBinding4 toolbar;
    public final StatefulLayout stateLayout;

    protected StatefulLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar,
                                 StatefulLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.stateLayout = stateLayout;
    }
}
