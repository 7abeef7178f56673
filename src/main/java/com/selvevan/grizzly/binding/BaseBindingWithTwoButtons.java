/*
 * Abstract view binding base for a dialog-style layout that exposes a positive and a negative
 * Button, both fixed at construction and never reassigned.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingWithTwoButtons extends ViewDataBinding {
    public final Button positiveButton;
    public final Button negativeButton;

    /**
     * Both buttons are stored as given. Any click wiring belongs to subclasses or to callers using
     * these public fields.
     */
    protected BaseBindingWithTwoButtons(Object bindingComponent, View root, int localFieldCount, Button positiveButton, Button negativeButton) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
