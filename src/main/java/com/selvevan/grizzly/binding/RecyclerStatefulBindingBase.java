/*
 * Abstract data-binding base for a screen made of an included toolbar binding, a RecyclerView and
 * a StatefulLayout. All three are public final fields set once in the constructor, and a
 * view-model field is held for a subclass to bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.FacebookPhotosFragment;

public abstract class RecyclerStatefulBindingBase extends ViewDataBinding {
    /**
     * Assigned through the subclass's setViewModel; it is null until then.
     */
    protected FacebookPhotosFragment viewModel;
    
    @NonNull
    public final ToolbarBinding4 toolbar;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final StatefulLayout stateful;
    
    protected RecyclerStatefulBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ToolbarBinding4 toolbar, RecyclerView recyclerView, StatefulLayout stateful) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.stateful = stateful;
    }
}
