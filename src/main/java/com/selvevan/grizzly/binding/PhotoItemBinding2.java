/*
 * Binds one photo item: a FrameLayout root whose click goes to a PhotoClickListener, and an
 * ImageView filled from the photo's square image string through BindingAdapters.loadImage. The
 * photo and the handler live in fields of PhotoBinding, and setVariable routes ids 13 and 19 to
 * their setters. Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears the bits under the lock, then updates only the views whose bits are set. A
 * click comes back through the IndexedClickListener built with id 1 to onItemClick, which reads
 * the handler and the photo at click time.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.listener.PhotoClickListener;

public class PhotoItemBinding2 extends PhotoBinding implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    private final ImageView mPhotoImage;
    private final View.OnClickListener mItemClickListener;
    /**
     * Dirty bits: 0x1 click handler, 0x2 photo, 0x4 full rebind from invalidateAll. The field is
     * read and written only inside synchronized (this) blocks.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PhotoItemBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: index 0 is the root FrameLayout and index 1 the ImageView. There are no
        // includes and no views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange can return false without
        // checking anything.
        super(bindingComponent, root, 0);
        // -1 sets every bit until invalidateAll below narrows the mask to 0x4.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (FrameLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.mPhotoImage = (ImageView)bindings[1];
        this.mPhotoImage.setTag(null);
        this.setRootTag(root);
        // There is only one listener, so onItemClick never needs to check the id 1 given here.
        this.mItemClickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Copying and resetting under the lock means a setter that runs during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PhotoEntity photo = this.photo;
        String ret = null;
        // 0x6 is the photo bit 0x2 or the full-rebind bit 0x4. With a null photo, ret stays null
        // and loadImage below is still called, with null.
        if ((mDirtyFlags & 0x6L) != 0x0L && photo != null) {
            ret = photo.getSquare();
        }
        // Only a full rebind attaches the listener. It never needs replacing, because it reads the
        // handler when a click happens.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.mRootLayout.setOnClickListener(this.mItemClickListener);
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            BindingAdapters.loadImage(this.mPhotoImage, ret);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(final int id, final View view) {
        // Both values are read at click time, so a handler or photo set after the last pass is
        // still used. A null photo is passed on as it is, and a null handler makes the click do
        // nothing.
        final PhotoClickListener clickHandler = this.actions;
        final PhotoEntity clickedPhoto = this.photo;
        final boolean hasHandler = clickHandler != null;
        if (hasHandler) {
            clickHandler.onPhotoClick(clickedPhoto);
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object photo) {
        boolean handled = true;
        // 13 selects the click handler and 19 the photo. Any other id returns false, and a value
        // of the wrong type throws ClassCastException at the cast.
        if (13 == variableId) {
            this.setClickHandler((PhotoClickListener)photo);
        }
        else if (19 == variableId) {
            this.setPhoto((PhotoEntity)photo);
        }
        else {
            handled = false;
        }
        return handled;
    }

    public void setClickHandler(@Nullable final PhotoClickListener actions) {
        this.actions = actions;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, because the handler is read on each click.
            // Setting it only schedules a pass.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setPhoto(@Nullable final PhotoEntity photo) {
        this.photo = photo;
        synchronized (this) {
            // Bit 0x2 makes the next pass reload the image but leaves the click listener alone.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }
}
