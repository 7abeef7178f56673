/*
 * Abstract data-binding holder for a screen with a tab layout above a swipe-to-refresh list.
 * Subclass constructors pass in the container, the RecyclerView, the SwipeRefreshLayout and the
 * TabLayout, which are exposed as public final fields.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.selvevan.grizzly.viewmodel.FavoritesFragment;

public abstract class TabsRefreshBinding extends ViewDataBinding
{
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TabLayout tabLayout;
    /**
     * The field holds a FavoritesFragment instance used as the view model, left for subclasses to
     * assign.
     */
    protected FavoritesFragment viewModel;
    
    protected TabsRefreshBinding(final Object o, final View view, final int n, final LinearLayout container, final RecyclerView recyclerView, final SwipeRefreshLayout refreshLayout, final TabLayout tabLayout) {
        super(o, view, n);
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }
}
