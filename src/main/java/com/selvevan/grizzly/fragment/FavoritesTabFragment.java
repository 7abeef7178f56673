package com.selvevan.grizzly.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.TabsRefreshBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.callback.ViewAttacher;
import com.selvevan.grizzly.viewmodel.FavoritesFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The main screen's favorites tab (view model viewmodel.FavoritesFragment): who favorited me / my list.
 */
public class FavoritesTabFragment extends BaseFragment<TabsRefreshBinding, FavoritesFragment> implements ToolbarActions {

    public static FavoritesTabFragment newInstance() {
        return new FavoritesTabFragment();
    }

    @Override
    public ViewModelBindingConfig<FavoritesFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_favorites, FavoritesFragment.class, BR.viewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewModel().requestLocation();
    }

    @Override
    public void attachViews(ViewAttacher attacher) {
        if (attacher == null) {
            return;
        }
        attacher.attach(getBinding().refreshLayout);
        attacher.attach(getBinding().recyclerView);
    }
}
