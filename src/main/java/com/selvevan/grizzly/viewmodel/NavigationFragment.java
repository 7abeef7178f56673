/*
 * Base for screens whose host activity must implement MainNavigationHost.
 * requireNavigationListener casts the activity and throws with a message naming the activity class
 * when it does not.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callback.MainNavigationHost;

public abstract class NavigationFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    protected MainNavigationHost requireNavigationListener() {
        try {
            return (MainNavigationHost) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString()
                    + " must implement " + MainNavigationHost.class.toString());
        }
    }
}
