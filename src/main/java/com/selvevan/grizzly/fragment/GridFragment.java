/*
 * Binds the nearby grid to GridViewModel in a tab page with its own toolbar, adds filter and
 * search actions to that toolbar, shows an ad once the activity is created, and forwards activity
 * and permission results to the view model.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.GridBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.callback.ViewAttacher;
import com.selvevan.grizzly.viewmodel.GridViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The main screen's nearby tab: the grid of profiles around the user (GridViewModel), with the filter and the
 * search in its toolbar.
 */
public class GridFragment extends ToolbarFragment<GridBinding, GridViewModel> implements ToolbarActions {

    public static GridFragment newInstance() {
        return new GridFragment();
    }

    @Override
    public ViewModelBindingConfig<GridViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_grid, GridViewModel.class, BR.viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(getBinding().includedToolbar.toolbar, R.string.main_tab_grid);
        // The items go on the toolbar inflated with this view, so a recreated view gets its own
        // pair rather than a second pair on an old toolbar.
        Menu menu = getBinding().includedToolbar.toolbar.getMenu();
        // The string resource ids double as menu item ids, so the click listener can tell the two
        // actions apart without separate id resources.
        menu.add(Menu.NONE, R.string.action_filter, Menu.NONE, R.string.action_filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.string.action_search, Menu.NONE, R.string.action_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getBinding().includedToolbar.toolbar.setOnMenuItemClickListener(item -> {
            // Only the filter id is checked; any other item, which here can only be search, opens
            // search.
            if (item.getItemId() == R.string.action_filter) {
                getViewModel().openFilter();
            } else {
                getViewModel().openSearch();
            }
            return true;
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewModel().showAd();
    }

    @Override
    public void attachViews(ViewAttacher attacher) {
        // A null attacher is ignored; the refresh layout is attached before the recycler view.
        if (attacher == null) {
            return;
        }
        attacher.attach(getBinding().refreshLayout);
        attacher.attach(getBinding().recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null and is passed on unchanged, along with every request code.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
