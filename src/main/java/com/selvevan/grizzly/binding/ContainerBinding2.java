/*
 * Abstract binding for a layout with an included toolbar binding and a LinearLayout container. It
 * holds a ConversationListFragment model for subclasses, and the constructor only stores the two
 * view references.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.ConversationListFragment;

public abstract class ContainerBinding2 extends ViewDataBinding {
    public final LinearLayout container;
    public final ToolbarBinding4 toolbarLayout;
    protected ConversationListFragment viewModel;

    protected ContainerBinding2(Object obj, View view, int fieldCount, ToolbarBinding4 toolbarBinding, LinearLayout linearLayout) {
        super(obj, view, fieldCount);
        this.toolbarLayout = toolbarBinding;
        this.container = linearLayout;
    }
}
