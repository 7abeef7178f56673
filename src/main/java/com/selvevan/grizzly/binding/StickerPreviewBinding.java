/*
 * Shows one StickerItem as the image resource of its sticker type inside a FrameLayout, and calls
 * onClick on the item when the container is tapped. setViewModel stores the item without
 * registering it, sets 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings follows
 * item, then sticker type, then resource id on either bit and sets the image. It attaches the
 * click listener only on 0x2. With no local fields, changes inside the item are not observed; only
 * a new setViewModel or invalidateAll refreshes the view.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.item.StickerItem;

public class StickerPreviewBinding extends StickerSelectionBinding implements com.selvevan.grizzly.callbacks.IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;
    private final ImageView stickerView;
    private final View.OnClickListener clickListener;

    // Bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;


    public StickerPreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: a FrameLayout at 0 and an ImageView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StickerPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed, so onFieldChange has no cases and always
        // returns false.
        super(bindingComponent, root, 0
                );
        this.container = ((FrameLayout) bindings[0]);
        this.container.setTag(null);
        this.stickerView = ((ImageView) bindings[1]);
        this.stickerView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 1);
        invalidateAll();
    }





    @Override
    public synchronized boolean hasPendingBindings() {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2. That bit also falls inside the 0x3 mask, so a full
            // invalidation redraws the image as well as attaching the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // Click callback of the IndexedClickListener instance
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        StickerItem viewModel2 = viewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel2) != null;
        if (viewModelNotNull) {
            viewModel2.onClick();
        }
    }






    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StickerMessageEntity.StickerMessageType stickerType = null;
        StickerItem viewModel2 = viewModel;
        int stickerTypeResId = 0;

        // 0x3 covers both bits, so either a new item or an invalidation redraws the image. A null
        // item or null type leaves the id at 0.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel2 != null) {
                    stickerType = viewModel2.getStickerType();
                }
                if (stickerType != null) {
                    stickerTypeResId = stickerType.getResId();
                }
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // The listener goes on the whole container, and onItemClick reads the current item at
            // tap time, so attaching it once is enough.
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageResource(this.stickerView, stickerTypeResId);
        }
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only id accepted, and it is routed to setViewModel; other ids
        // return false.
        if (12 == variableId) {
            setViewModel((StickerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(StickerItem ViewModel) {
        // The item is not registered as an observable, so only this call sets 0x1 for a new item.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
