/*
 * Binds a layout made of a root ScrollView and one text view with id
 * placeholder_empty_chat_description to the fields of ScrollViewBinding3. It declares no variables
 * and observes no fields, so a binding pass only clears the dirty flag.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class EmptyChatDescriptionBinding extends ScrollViewBinding3  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // The id lookup puts the description text at bindings index 1, after the root ScrollView
        // at index 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.placeholder_empty_chat_description, 1);
    }
    // runtime
    private long dirtyFlags = -1L;

    public EmptyChatDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the two views into an array that the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private EmptyChatDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ScrollView) bindings[0]
            , (TextView) bindings[1]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules a first binding pass, although that pass changes no views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }
}
