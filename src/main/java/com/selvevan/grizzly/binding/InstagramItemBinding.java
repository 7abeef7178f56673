/*
 * Binds one photo tile in a list. It shows the small-size URL of the InstagramPhotoItem's photo
 * entity in a square image and forwards taps on the frame to the item's select(). Setting the item
 * marks a dirty bit and asks for a rebind, and executeBindings later reads and clears the bits
 * under the object lock and touches only the views whose inputs changed. No observable fields are
 * registered, so the image follows only explicit calls to setInstagramPhoto or invalidateAll.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.instagram.InstagramPhotoItem;
import com.selvevan.grizzly.view.SquareImageView;

public class InstagramItemBinding
extends ListItemBinding
implements IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0 (value 1) means a new item was set and bit 1 (value 2) means a full rebind;
     * executeBindings tests these with masks 3 and 2.
     */
    private long mDirtyFlags;
    private final FrameLayout container;
    private final SquareImageView photoImage;
    private final View.OnClickListener clickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        InstagramPhotoItem item = this.viewModel;
        // Taps that arrive before an item is bound are ignored.
        if (item == null) return;
        item.select();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (12 != variableId) return false;
        this.setInstagramPhoto((InstagramPhotoItem)object);
        return true;
    }

    public void setInstagramPhoto(InstagramPhotoItem instagramPhotoItem) {
        this.viewModel = instagramPhotoItem;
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
        InstagramPhotoItem item = this.viewModel;
        // Mask 3 covers both bits, so a new item or a full rebind reloads the image. For example,
        // after setInstagramPhoto the flags are 1: 1 & 3 is non-zero, so the image reloads, while
        // 1 & 2 is zero, so the click listener is left as it is.
        long itemDirty = dirtyFlags & 3;
        String smallUrl = null;
        if (itemDirty != 0) {
            InstagramPhotoEntity photoEntity = item != null ? item.getPhoto() : null;
            if (photoEntity != null) {
                smallUrl = photoEntity.getSmall();
            }
        }
        if ((dirtyFlags & 2) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if (itemDirty != 0) {
            BindingAdapters.loadImage(this.photoImage, smallUrl);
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
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    public InstagramItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private InstagramItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // invalidateAll at the end of the constructor overwrites this with 2, so the first pass
        // attaches the click listener and loads the image.
        this.mDirtyFlags = -1;
        this.container = (FrameLayout)bindings[0];
        this.container.setTag(null);
        this.photoImage = (SquareImageView)bindings[1];
        this.photoImage.setTag(null);
        this.setRootTag(view);
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }
}
