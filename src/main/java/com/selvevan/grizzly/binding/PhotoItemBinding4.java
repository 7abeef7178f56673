/*
 * Shows a private photo's full-size image inside a frame. setPhoto stores the item and sets bit
 * 0x1, and invalidateAll sets bit 0x2. On either bit, executeBindings walks item, then getPhoto(),
 * then getFull(), and passes the resulting URL to BindingAdapters.loadImage with a null third
 * argument. The item is never registered as an observable and onFieldChange always returns false,
 * so only setPhoto or invalidateAll cause a reload.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.item.PrivatePhotoItem;

public class PhotoItemBinding4 extends ViewModelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    /**
     * Bits: 0x1 means the item was replaced and 0x2 means a full rebind. The starting value -1 has
     * all bits set.
     */
    private long dirtyFlags = -1;
    private final android.widget.FrameLayout container;
    private final android.widget.ImageView photoImage;

    public PhotoItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are found: the frame at index 0 and the image at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observed slots, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.photoImage = (android.widget.ImageView) bindings[1];
        this.photoImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String photoItemGetPhotoFull = null;
        PrivatePhotoItem photoItem = viewModel;
        PhotoEntity photoItemGetPhoto = null;

        // Mask 0x3 covers both bits. For example, flags 0x1 give 0x1 & 0x3 == 1, so the URL is
        // re-read.
        if ((dirtyFlags & 0x3L) != 0) {
            // read photoItem
            photoItem = viewModel;
            // read photoItem.getPhoto()
            photoItemGetPhoto = (photoItem != null) ? photoItem.getPhoto() : null;
            // read photoItem.getPhoto().getFull()
            photoItemGetPhotoFull = (photoItemGetPhoto != null) ? photoItemGetPhoto.getFull() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.photoImage, photoItemGetPhotoFull, null);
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted, and it is cast to PrivatePhotoItem; other ids return
        // false.
        if (12 == variableId) {
            setPhoto((PrivatePhotoItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setPhoto(PrivatePhotoItem photo) {
        viewModel = photo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of property 12 are notified, then a rebind is scheduled so executeBindings
        // sees bit 0x1.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
