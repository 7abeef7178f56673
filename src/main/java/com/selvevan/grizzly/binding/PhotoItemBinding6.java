/*
 * Binds a photo grid cell, a FrameLayout container holding a square image. setItem stores the item
 * in the inherited mViewModel, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * replaces the flags with 0x2. executeBindings loads the item's photo URL into the image when
 * either bit is set and attaches the click listener only on a 0x2 pass. A container click reaches
 * onItemClick, which selects the current item.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.photo.FacebookPhotoEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.facebookphoto.FacebookPhotoItem;
import com.selvevan.grizzly.view.SquareImageView;

public class PhotoItemBinding6 extends AlbumBinding implements IndexedClickListener.IndexedClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    private static final SparseIntArray viewsWithIds = null;
    
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind; the initial -1 marks both.
     */
    private long dirtyFlags = -1L;
    
    @NonNull
    private final FrameLayout container;
    
    @NonNull
    private final SquareImageView photo;
    
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public PhotoItemBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private PhotoItemBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.photo = (SquareImageView) bindings[1];
        this.photo.setTag(null);
        setRootTag(root);
        // A single listener with source id 1 forwards container clicks to onItemClick. It is
        // created before invalidateAll so that the first pass can attach it.
        this.clickCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // mViewModel != null
        final FacebookPhotoItem value = mViewModel;
        final boolean callbackBindingNull_0 = (value != null);
        if (callbackBindingNull_0) {
            value.select();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because 0x2
            // also falls inside the 0x3 image mask.
            dirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((FacebookPhotoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable FacebookPhotoItem Item) {
        this.mViewModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then zeroed under the lock. A setItem call that races with
            // this pass therefore sets a fresh bit and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemPhotoImageUrl = null;
        FacebookPhotoItem item = mViewModel;
        FacebookPhotoEntity itemPhoto = null;

        // Example: after setItem alone the flags are 0x1, so the URL is re-read and reloaded but
        // the listener is not reattached. After invalidateAll the flags are 0x2 and both steps
        // run. If the item or its photo is null, the URL stays null and is still passed to
        // loadImage.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.photo
                    itemPhoto = item.getPhoto();
                }


                if (itemPhoto != null) {
                    // read item.photo.imageUrl
                    itemPhotoImageUrl = itemPhoto.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.photo, itemPhotoImageUrl);
        }
    }
}
