/*
 * Binds one album row, made of a LinearLayout root, an ImageView and a TextView, to a
 * FacebookAlbumItem. setViewModel stores the item, sets bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings reads the album's name and photo URL for either bit,
 * and installs the root click listener only on 0x2. A click on the row calls select on whichever
 * item is bound at that moment.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.facebookalbum.FacebookAlbumItem;

public class ItemFacebookAlbumBinding extends StatusBinding implements IndexedClickListener.IndexedClickCallback {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    // views
    private final LinearLayout mRoot;
    private final ImageView mImageView;
    private final TextView mTextView;

    // listeners
    private final View.OnClickListener mCallback1;

    public ItemFacebookAlbumBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots in layout order (root, image and text), cast to their types in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ItemFacebookAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[1];
        this.mImageView.setTag(null);
        this.mTextView = (android.widget.TextView) bindings[2];
        this.mTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; it replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 12 is the view model; any other id is ignored and returns false.
        if (12 == variableId) {
            setViewModel((FacebookAlbumItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FacebookAlbumItem ViewModel) {
        // The item is not registered for observation, so changes inside it appear only after
        // another setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            // Flags are copied and cleared under the lock, so a change made while views are being
            // updated sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String albumName = null;
        FacebookAlbumItem viewModel = mViewModel;
        java.lang.String albumPhotoUrl = null;
        com.selvevan.grizzly.entity.photo.FacebookAlbumEntity album = null;

        // Mask 0x3 covers a new view model (0x1) and a full rebind (0x2). With flags 0x1 after
        // setViewModel, the image and text reload but the listener is left alone.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.album
                    album = viewModel.getAlbum();
                }

                // A null item or album leaves both the URL and the name null, and those nulls are
                // still passed to loadImage and setText.
                if (album != null) {
                    // read viewModel.album.name
                    albumName = album.getName();
                    // read viewModel.album.photoUrl
                    albumPhotoUrl = album.getPhotoUrl();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mRoot.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.mImageView, albumPhotoUrl);
            TextViewBindingAdapter.setText(this.mTextView, albumName);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        FacebookAlbumItem viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.select();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
