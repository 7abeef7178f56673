/*
 * Base for tab pages whose toolbar is part of their own layout; subclasses pass that toolbar to
 * setupToolbar after super.onViewCreated.
 */
package com.selvevan.grizzly.fragment;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.viewmodelbinding.ViewModel;

/**
 * A Fragment host whose layout holds its own toolbar (the tab pages of the main screen).
 */
public abstract class ToolbarFragment<B extends ViewDataBinding, VM extends ViewModel<B>> extends BaseFragment<B, VM> {

    /** Titles the page's toolbar. */
    protected void setupToolbar(Toolbar toolbar, @StringRes int title) {
        // Only the title is set; menus and click listeners stay with each subclass.
        toolbar.setTitle(title);
    }
}
