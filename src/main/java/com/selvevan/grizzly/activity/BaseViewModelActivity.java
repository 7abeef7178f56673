package com.selvevan.grizzly.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.StringRes;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

import cz.kinst.jakub.viewmodelbinding.ViewModel;
import cz.kinst.jakub.viewmodelbinding.ViewModelActivity;

/**
 * Host of a Java screen's view model. A screen whose layout holds a toolbar ({@code R.id.toolbar}) gets the
 * activity's manifest label as title and a back arrow that closes the screen.
 */
public abstract class BaseViewModelActivity<B extends ViewDataBinding, VM extends ViewModel<B>> extends ViewModelActivity<B, VM> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            if (toolbar.getTitle() == null || toolbar.getTitle().length() == 0) {
                toolbar.setTitle(getToolbarTitle());
            }
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    /** An action shown in the toolbar (as a text button) that runs when tapped; nothing without a toolbar. */
    protected void addToolbarAction(@StringRes int title, Runnable action) {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            MenuItem item = ((Toolbar) view).getMenu().add(title);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(clicked -> {
                action.run();
                return true;
            });
        }
    }

    /** The toolbar's title: the activity's label unless the screen says otherwise. */
    protected CharSequence getToolbarTitle() {
        return getTitle();
    }
}
