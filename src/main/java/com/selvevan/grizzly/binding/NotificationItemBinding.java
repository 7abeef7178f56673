/*
 * Binds a notification row to the fields of AppBarBinding. The views are a root LinearLayout plus
 * a space view, an AppBarLayout, a photo ImageView and name and message text views. The root sits
 * at bindings index 0, and the other five are found by id. There are no variables and no observed
 * fields, so a binding pass only clears the dirty flag.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selvevan.grizzly.R;

public class NotificationItemBinding extends AppBarBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // Bindings index for each id: space 1, notification_line 2, iv_photo 3, tv_name 4,
        // tv_message 5.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.space, 1);
        viewsWithIds.put(R.id.notification_line, 2);
        viewsWithIds.put(R.id.iv_photo, 3);
        viewsWithIds.put(R.id.tv_name, 4);
        viewsWithIds.put(R.id.tv_message, 5);
    }
    // runtime
    private long dirtyFlags = -1L;

    public NotificationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of AppBarBinding's constructor, not the index
        // order: photo 3, root 0, app bar 2, space 1, message 5, name 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[0]
            , (AppBarLayout) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use. Setting it here replaces the -1 start value,
                // and executeBindings clears it.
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
        // Nothing is observed, so no field change reports a rebind.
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
