/*
 * Abstract binding base that stores a VisitorsViewModel for subclasses along with four parts of
 * the layout: the included toolbar binding, a container LinearLayout, a RecyclerView and a
 * SwipeRefreshLayout.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvevan.grizzly.viewmodel.VisitorsViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {

    protected VisitorsViewModel viewModel;
    public final ToolbarBinding4 toolbar;
    public final LinearLayout container;
    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The views arrive already located by the subclass's mapped bindings; this constructor only
     * keeps references and binds nothing.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar,
                                 LinearLayout container, RecyclerView list, SwipeRefreshLayout refreshLayout
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }
}
