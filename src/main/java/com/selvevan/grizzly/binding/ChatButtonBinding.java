/*
 * Binds a layout with a title text and a chat button, but declares no variables or observed fields
 * and writes no view content; its only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class ChatButtonBinding extends ButtonTitleBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts includes;
    // Views
    private final LinearLayout rootLayout;

    // sparse int array
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_title, 1);
        // Slot 0 is the root LinearLayout, resolved without an id; the private constructor passes
        // slots 2 and 1 up as the button and the title.
        viewsWithIds.put(R.id.btn_chat, 2);
    }

    // DataBinding
    private long dirtyFlags = -1L;

    public ChatButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ChatButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared, and onFieldChange reports no change for any
        // notification.
        super(bindingComponent, root, 0, (Button) bindings[2], (TextView) bindings[1]);

        // Grab Views Using Binding
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps hasPendingBindings true from here until the next executeBindings pass clears
            // the flag.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }
}
