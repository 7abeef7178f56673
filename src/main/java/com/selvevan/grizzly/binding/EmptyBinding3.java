/*
 * Abstract data-binding base that adds no views or variables and only forwards its constructor
 * arguments.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBinding3 extends ViewDataBinding
{
    protected EmptyBinding3(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
