/*
 * Abstract data-binding base that stores the single LinearLayout passed in by a subclass. It has
 * no variables, so dirty tracking and binding passes belong to the concrete class.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    protected ContainerBinding(final Object obj, final View view, final int localFieldCount, final LinearLayout container) {
        super(obj, view, localFieldCount);
        this.container = container;
    }
}
