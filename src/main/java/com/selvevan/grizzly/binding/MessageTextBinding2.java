/*
 * Shows a SystemMessageItem's system text in a TextView inside a LinearLayout. Calling
 * setViewModel, or a change notification from the item, sets dirty bits and requests a rebind.
 * executeBindings clears the bits and rewrites the text. The bits are: 1 for a replaced item or an
 * all-properties change, 2 for a change to property 6, and 4 for invalidateAll.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.chat.item.SystemMessageItem;

public class MessageTextBinding2 extends ViewModelBinding2 {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final TextView textView;
    private long mDirtyFlags;

    public MessageTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MessageTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the bindings array is the container and slot 1 the text view. A local field
        // count of 1 means only the item itself, in slot 0, is observed.
        super(bindingComponent, root, 1
        );
        // The -1 value is overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0 (all properties) sets bit 1 and property 6 sets bit 2. Any other id returns false
     * and triggers no rebind.
     */
    private boolean onChangeViewModel(SystemMessageItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SystemMessageItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is used. Other ids return false, and a value of the wrong type fails
        // at the cast.
        if (12 == variableId) {
            setViewModel((SystemMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SystemMessageItem viewModel) {
        // The registration moves to the new item before it is stored, so notifications from an
        // item that was replaced no longer dirty this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelText = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final SystemMessageItem viewModel = this.viewModel;

        // Any of the three bits rereads getSystemText. With a null item the text stays null and
        // null is passed to setText.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.getSystemText();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, viewModelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 4 falls inside the 0x7 mask, so the next pass rewrites the text.
                this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
