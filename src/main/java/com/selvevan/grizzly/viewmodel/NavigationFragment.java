package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callback.MainNavigationHost;

public abstract class NavigationFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    /**
     * Fails fast with a message naming the host class instead of a bare cast error.
     */
    protected MainNavigationHost requireNavigationListener() {
        try {
            return (MainNavigationHost) c0();
        } catch (ClassCastException e) {
            throw new ClassCastException(c0().getClass().toString()
                    + " must implement " + MainNavigationHost.class.toString());
        }
    }
}
