/*
 * Abstract data-binding base with no views or variables of its own; it only forwards its
 * constructor arguments.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBinding2 extends ViewDataBinding {
    protected EmptyBinding2(final Object obj, final View view, final int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
