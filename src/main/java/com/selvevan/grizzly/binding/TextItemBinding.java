/*
 * Binds a section header row, whose TextView shows the date label of a SectionHeaderItem. The item
 * is registered in local slot 0, so its own change notifications arrive through onFieldChange and
 * mark dirty bits. executeBindings re-reads the label whenever any bit is set.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.chat.item.SectionHeaderItem;

public class TextItemBinding
extends StateViewBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0 (1) means the item was replaced or changed as a whole, bit 1 (2) that it reported
     * field id 5, and bit 2 (4) a full rebind.
     */
    private long mDirtyFlags;
    private final LinearLayout container;
    private final TextView textView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so callbacks for any other slot are rejected.
        if (localFieldId != 0) return false;
        return this.onItemFlagChanged((SectionHeaderItem)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (12 != variableId) return false;
        this.setItem((SectionHeaderItem)object);
        return true;
    }

    public void setItem(SectionHeaderItem sectionHeaderItem) {
        // Registering in slot 0 routes the item's change callbacks to onItemFlagChanged and
        // replaces any registration of the previous item.
        this.updateRegistration(0, sectionHeaderItem);
        this.viewModel = sectionHeaderItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SectionHeaderItem sectionHeaderItem = this.viewModel;
        String dateLabel = null;
        // Mask 7 covers all three bits, so every kind of change re-reads the label. For example, a
        // field id 5 notification leaves the flags at 2; 2 & 7 is non-zero, so the text is set
        // again. With a null item, a null label is passed to setText.
        long itemDirty = dirtyFlags & 7;
        if (itemDirty != 0 && sectionHeaderItem != null) {
            dateLabel = sectionHeaderItem.getDateLabel();
        }
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.textView, dateLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    private boolean onItemFlagChanged(SectionHeaderItem sectionHeaderItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        // Field id 5 gets its own bit, but executeBindings treats it the same as bit 0.
        if (fieldId == 5) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    public TextItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1;
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.textView = (TextView)bindings[1];
        this.textView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
