/*
 * Binds an image tile to a GiphyDetailItem. The frame's aspect ratio is set from the item's width
 * and height, the image view loads the item's URL at that size, and a click on the frame calls
 * select on the item. The item itself is not observed, so the views refresh only when setViewModel
 * or invalidateAll sets a dirty bit and executeBindings runs.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.giphy.GiphyDetailItem;

public class ImageTileBinding extends ViewModelBinding4 implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout root;
    private final ImageView tileImageView;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full rebind, so the mask 0x3 means either one.
     */
    private long mDirtyFlags = -1L;

    public ImageTileBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private ImageTileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A field count of 0 means there are no observation slots, which is why onFieldChange
        // always returns false.
        super(bindingComponent, view, 0);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.tileImageView = (ImageView) bindings[1];
        this.tileImageView.setTag(null);
        setRootTag(view);
        this.mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        // There is a single listener, so sourceId is not checked. If no item is set, the click is
        // a no-op.
        boolean were_viewModelNull = false;
        GiphyDetailItem viewModel = this.viewModel;

        were_viewModelNull = (viewModel) != (null);
        if (were_viewModelNull) {



            viewModel.select();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((GiphyDetailItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No registration is made here, so later changes inside the item do not trigger a rebind.
     */
    public void setViewModel(GiphyDetailItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long viewModelWidth = 0;
        long viewModelHeight = 0;
        String viewModelUrlImage = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GiphyDetailItem viewModel = this.viewModel;

        // With no item, the URL stays null and both sizes stay 0, and those values are still
        // passed to the adapters below.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                        viewModelUrlImage = viewModel.getUrl();
                        viewModelWidth = viewModel.getWidth();
                        viewModelHeight = viewModel.getHeight();
                }
        }
        // Example: after the first pass, setting a new item leaves the flags at 0x1. Since 0x1 &
        // 0x2 is 0, the listener set earlier stays in place. Since 0x1 & 0x3 is nonzero, the ratio
        // and the image are redone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.root.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setAspectRatio(this.root, viewModelWidth, viewModelHeight);
            BindingAdapters.setImageUrlWithSize(this.tileImageView, viewModelUrlImage, viewModelWidth, viewModelHeight);
        }
    }
}
