/*
 * Abstract data-binding base that keeps the layout's single Button, passed in by the subclass
 * constructor, in a public final field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SecondaryButtonBinding extends ViewDataBinding {
    public final Button button;

    protected SecondaryButtonBinding(Object component, View view, int localFieldCound, Button button) {
        super(component, view, localFieldCound);
        this.button = button;
    }
}
