/*
 * Binds a snap message row to a SnapMessageItem. The preview loads the entity's snap URL and the
 * snap image loads the item's avatar URL. Tapping the snap image calls the item's delete handler,
 * and tapping the click area calls its snap handler. The item is observed in slot 0; its callbacks
 * and setViewModel set bits in mDirtyFlags, and executeBindings consumes them to reload only the
 * images whose masks match.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.SnapMessageItem;
import com.selvevan.grizzly.view.SquareImageView;

public class SnapMessageBinding extends SimpleViewModelBindingBase implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final ImageView snapImage;
    private final LinearLayout clickArea;
    private final SquareImageView snapPreview;
    private final View.OnClickListener mCallback;
    private final View.OnClickListener mCallbackAlt;

    /**
     * Dirty bits: 1 item replaced or fully changed, 2 item property 14 changed, 4 full
     * invalidation, which also attaches both listeners.
     */
    private long mDirtyFlags = -1L;

    public SnapMessageBinding(DataBindingComponent root, View view) {
        // Four tagged views are collected by tag index and unpacked in the private constructor.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }

    private SnapMessageBinding(DataBindingComponent root, View view, Object[] boundViews) {
        // One observable slot, 0, which holds the item.
        super(root, view, 1
                );
        this.container = (LinearLayout) boundViews[0];
        this.container.setTag(null);
        this.snapImage = (ImageView) boundViews[1];
        this.snapImage.setTag(null);
        this.clickArea = (LinearLayout) boundViews[2];
        this.clickArea.setTag(null);
        this.snapPreview = (SquareImageView) boundViews[3];
        this.snapPreview.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback = new IndexedClickListener(this, 1);
        // mCallback is built with id 1 and this one with id 2; onItemClick uses these ids to tell
        // the two taps apart.
        this.mCallbackAlt = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Field 14 sets only bit 2, which affects just the preview URL. The avatar URL needs bit 1 or
     * 4.
     */
    private boolean onChangeViewModel(SnapMessageItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SnapMessageItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callerView) {
        // Case 1 matches mCallback, which is attached to the snap image; case 2 matches
        // mCallbackAlt, which is attached to the click area. A null item ignores either tap.
        switch (sourceId) {
            case 1: {
                ChatMessageItem viewModel1 = this.viewModel;
                boolean viewModelNotNull1 = (viewModel1 != null);
                if (viewModelNotNull1) {
                    viewModel1.onDeleteClick();
                }
                break;
            }
            case 2: {
                SnapMessageItem viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.onSnapClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable 12 is routed to setViewModel; other ids return false.
        if (12 == variableId) {
            setViewModel((SnapMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SnapMessageItem viewModel) {
        // Moving the slot 0 observer to the new item stops the old item from dirtying this
        // binding.
        updateRegistration(0, viewModel);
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
        String viewModelImage = null;
        String viewModelAvatarUrl = null;
        SnapMessageEntity viewModelEntity = null;
        // The bits are copied and cleared under the lock, so bits set during the bind start a new
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SnapMessageItem viewModel = this.viewModel;
        // The entity and its snap URL are read on any bit; a null item or entity leaves the URL
        // null.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                // read viewModel.entity
                viewModelEntity = viewModel.getEntity();
            }
            if (viewModelEntity != null) {
                // read viewModel.entity.snapUrl
                viewModelImage = viewModelEntity.getSnapUrl();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.getAvatarUrl();
                }
            }
        }
        // Both listeners are fixed objects, so they are attached only on full invalidation.
        if ((dirtyFlags & 4) != 0) {

            this.snapImage.setOnClickListener(mCallback);
            this.clickArea.setOnClickListener(mCallbackAlt);
        }
        if ((dirtyFlags & 5) != 0) {

            // The snap image gets the avatar URL.
            BindingAdapters.loadImage(this.snapImage, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 7) != 0) {

            // Runs for every bit, so each pass that reaches here reloads the preview.
            BindingAdapters.loadImage(this.snapPreview, viewModelImage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit still awaits executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 satisfies masks 4, 5 and 7, so a full rebind attaches both listeners and loads
            // both images.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
