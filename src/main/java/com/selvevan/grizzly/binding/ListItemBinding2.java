/*
 * Binds a list row to a TextItem: the title shows the item's text, and tapping the icon image
 * calls the item's click handler. The item is not observed, so the row changes only when
 * setViewModel or invalidateAll sets a bit in mDirtyFlags and requests a rebind; executeBindings
 * then clears the bits and refreshes the matching views.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.item.TextItem;

public class ListItemBinding2 extends BaseItemBinding2 implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView titleText;
    private final ImageView iconImage;
    private final View.OnClickListener mCallback;

    /**
     * Dirty bits: 1 item replaced, 2 full invalidation, which also attaches the icon listener.
     */
    private long mDirtyFlags = -1L;

    public ListItemBinding2(DataBindingComponent root, View view) {
        // Three tagged views are collected by tag index and unpacked in the private constructor.
        this(root, view, ViewDataBinding.mapBindings(root, view, 3, sIncludes, sViewsWithIds));
    }

    private ListItemBinding2(DataBindingComponent root, View view, Object[] boundViews) {
        // Zero observable slots, because this binding registers nothing.
        super(root, view, 0
                );
        this.container = (LinearLayout) boundViews[0];
        this.container.setTag(null);
        this.titleText = (TextView) boundViews[1];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) boundViews[2];
        this.iconImage.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback = new IndexedClickListener(this, 1);
        // The first bind is scheduled with only bit 2 set.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View callerView) {
        // A null item makes the tap a no-op.
        TextItem viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            viewModel.onClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((TextItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TextItem viewModel) {
        // The item is stored without updateRegistration, so later changes inside it do not dirty
        // this binding.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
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
        TextItem viewModel = this.viewModel;
        // Mask 3 rereads the text on either bit; a null item sets the title to null.
        if ((dirtyFlags & 3) != 0) {

            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.getText();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelText);
        }
        // Example: setViewModel alone gives flags 1, which updates the text but skips this branch;
        // the listener was already attached by the constructor's invalidateAll.
        if ((dirtyFlags & 2) != 0) {

            this.iconImage.setOnClickListener(mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 satisfies both masks, so a full rebind sets both the text and the listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
