/*
 * Binds the favorites layout to its view model, turns tab selections into list switches, asks the
 * view model for the location once the activity exists, and hands its refresh layout and list to a
 * ViewAttacher for the toolbar actions.
 */
package com.selvevan.grizzly.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.TabsRefreshBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.callback.ViewAttacher;
import com.selvevan.grizzly.enums.FavoriteCategory;
import com.selvevan.grizzly.viewmodel.FavoritesFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The main screen's favorites tab (view model viewmodel.FavoritesFragment): who favorited me / my list, chosen
 * with the page's tabs.
 */
public class FavoritesTabFragment extends BaseFragment<TabsRefreshBinding, FavoritesFragment> implements ToolbarActions {

    public static FavoritesTabFragment newInstance() {
        return new FavoritesTabFragment();
    }

    @Override
    public ViewModelBindingConfig<FavoritesFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_favorites, FavoritesFragment.class, BR.viewModel);
    }

    /** The tabs choose the list: who favorited me (first tab) or my favorites (second). */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the tab at MY_LIST's position selects my list; every other position,
                // whatever its index, loads the favorites category.
                if (tab.getPosition() == FavoriteCategory.MY_LIST.getPosition()) {
                    getViewModel().selectMyList();
                } else {
                    getViewModel().selectFavoritesCategory();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the already selected tab does nothing, so it does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity has been created; how the location is obtained is left to the
        // view model.
        getViewModel().requestLocation();
    }

    @Override
    public void attachViews(ViewAttacher attacher) {
        // A null attacher is ignored; otherwise the refresh layout is attached before the recycler
        // view, the same order the grid tab uses.
        if (attacher == null) {
            return;
        }
        attacher.attach(getBinding().refreshLayout);
        attacher.attach(getBinding().recyclerView);
    }
}
