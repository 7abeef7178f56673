/*
 * Binds a single text view whose layout uses nothing from its message variable. setVariable
 * accepts the message id, but setMessage ignores the value, no observables are registered, and
 * executeBindings only clears the dirty flags.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.conversation.EmptyConversationItem;

public class TextMessageBinding extends EmptyBinding3 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private final TextView textView;
    private long dirtyFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public TextMessageBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, sIncludes, sViewsWithIds));
    }

    private TextMessageBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange handles no field and returns false.
        super(_bindingComponent, _root, 0);
        this.dirtyFlags = -1L;
        this.textView = (TextView)bindings[0];
        this.textView.setTag((Object)null);
        this.setRootTag(_root);
        // Leaves bit 2 set, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts id 12 so this item can be set the same way as in the other message bindings,
        // even though nothing is bound from it.
        if (12 == variableId) {
            this.setMessage((EmptyConversationItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // No view depends on the variable, so clearing the flags is the whole pass.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    // The layout binds no expressions to this variable.
    public void setMessage(EmptyConversationItem Conversation) {
    }
}
