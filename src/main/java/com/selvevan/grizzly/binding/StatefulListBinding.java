/*
 * Abstract binding that exposes an included toolbar binding, a RecyclerView and a StatefulLayout,
 * with a protected InstagramPhotosViewModel slot. The constructor only stores the views it
 * receives and binds no data.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.InstagramPhotosViewModel;

public abstract class StatefulListBinding extends ViewDataBinding {

    public final ToolbarBinding4 toolbar;
    public final RecyclerView recyclerView;
    public final StatefulLayout statefulLayout;
    protected InstagramPhotosViewModel mViewModel;

    protected StatefulListBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar, RecyclerView recyclerView, StatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.statefulLayout = statefulLayout;
    }


}
