package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callback.Refreshable;

public abstract class SecondaryNavigationFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    /**
     * Fails fast with a message naming the host class instead of a bare cast error.
     */
    protected Refreshable requireSecondaryListener() {
        try {
            return (Refreshable) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString()
                    + " must implement " + Refreshable.class.toString());
        }
    }
}
