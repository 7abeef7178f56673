/*
 * Abstract binding base for a list layout. It holds the root LinearLayout, an included toolbar
 * binding, a RecyclerView and a SwipeRefreshLayout, all supplied by a subclass constructor, plus a
 * bindable GridViewModel field for subclasses.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvevan.grizzly.viewmodel.GridViewModel;

public abstract class GridBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ToolbarBinding4 includedToolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected GridViewModel mViewModel;

    protected GridBinding(
        Object _bindingComponent,
        @NonNull View _root,
        int _localFieldCount,
        ToolbarBinding4 toolbar, LinearLayout container,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super( _bindingComponent, _root, _localFieldCount);
        // Parameter and field names differ: toolbar is stored in includedToolbar, container in
        // rootLayout and swipeRefresh in refreshLayout.
        this.includedToolbar = toolbar;
        this.rootLayout = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefresh;
    }


}
