/*
 * Binds a square photo tile to a PhotoEntity and a PhotoClickListener, set through binding
 * variables 19 and 13. executeBindings loads the entity's square URL into the image when the photo
 * has changed or a full rebind is pending. A tap on the frame passes the current photo to the
 * listener's onPhotoClick.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.listener.PhotoClickListener;
import com.selvevan.grizzly.view.SquareImageView;

public class PhotoItemBinding
extends PhotoDetailBinding
implements IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0 (1) marks a new click listener, bit 1 (2) a new photo and bit 2 (4) a full rebind.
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
        // The presenter and photo are read at tap time, so a listener set later receives taps
        // without any rebinding. Only a missing listener stops the call; a null photo is passed
        // through.
        PhotoClickListener listener = this.presenter;
        PhotoEntity photoEntity = this.photo;
        if (listener == null) return;
        listener.onPhotoClick(photoEntity);
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (13 == variableId) {
            this.setClickListener((PhotoClickListener)object);
            return true;
        }
        if (19 != variableId) return false;
        this.setPhoto((PhotoEntity)object);
        return true;
    }

    public void setClickListener(PhotoClickListener photoClickListener) {
        this.presenter = photoClickListener;
        synchronized (this) {
            // No mask in executeBindings tests bit 0, so this rebind changes no view; the listener
            // is read only in onItemClick.
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setPhoto(PhotoEntity photoEntity) {
        this.photo = photoEntity;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhotoEntity photoEntity = this.photo;
        // Mask 6 covers the photo bit and the full-rebind bit. For example, after setPhoto the
        // flags are 2: 2 & 6 is non-zero, so the image reloads, while 2 & 4 is zero, so the click
        // listener is not reattached.
        long photoDirty = dirtyFlags & 6;
        // A null photo gives a null URL, which is still passed to loadImage.
        String squareUrl = photoDirty != 0 && photoEntity != null ? photoEntity.getSquare() : null;
        if ((dirtyFlags & 4) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
        if (photoDirty != 0) {
            BindingAdapters.loadImage(this.photoImage, squareUrl, null);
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

    public PhotoItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // invalidateAll below replaces -1 with the full-rebind bit 4, so the first pass attaches
        // the click listener and loads the photo URL, which is still null at that point.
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
