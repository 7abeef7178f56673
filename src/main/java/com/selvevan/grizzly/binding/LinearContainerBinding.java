/*
 * Abstract data-binding holder whose only view, a LinearLayout container, is passed in by the
 * subclass and exposed as a public final field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding
{
    public final LinearLayout container;
    
    protected LinearContainerBinding(final Object o, final View view, final int n, final LinearLayout container) {
        super(o, view, n);
        this.container = container;
    }
}
