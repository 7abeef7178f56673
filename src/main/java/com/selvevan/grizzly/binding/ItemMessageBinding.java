/*
 * Binds a rating message row, made of an avatar ImageView, a Button and a TextView, to a
 * RatingMessageItem observed as local field 0. Dirty bits are 0x1 for a new or wholly changed
 * item, 0x2 for its property 14 and 0x4 for a full rebind. executeBindings reloads the sent-date
 * text on any bit, the avatar on 0x1 or 0x4, and the click listeners only on 0x4. Image clicks go
 * to onDeleteClick and button clicks go to onRatingClick on the bound item.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.RatingMessageItem;

public class ItemMessageBinding extends ListBinding implements IndexedClickListener.IndexedClickCallback {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    // views
    private final LinearLayout mRoot;
    private final ImageView mImageView;
    private final Button mButton;
    private final TextView mTextView;

    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots in layout order: root, image, button and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ItemMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is observed: the view model registered in setViewModel.
        super(bindingComponent, root, 1);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mImageView = (android.widget.ImageView) bindings[1];
        this.mImageView.setTag(null);
        this.mButton = (android.widget.Button) bindings[2];
        this.mButton.setTag(null);
        this.mTextView = (android.widget.TextView) bindings[3];
        this.mTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, replacing the all-ones start value.
                mDirtyFlags = 0x4L;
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
        // Id 12 is the view model; other ids return false.
        if (12 == variableId) {
            setViewModel((RatingMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RatingMessageItem ViewModel) {
        // Swaps the observed object in slot 0, so property changes on the new item reach
        // onFieldChange and the previous item is no longer watched.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((RatingMessageItem) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(RatingMessageItem ViewModel, int fieldId) {
        // Field id 0 means all properties changed, which is treated like a new item.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
                // Property 14 sets only bit 0x2, which refreshes the text without reloading the
                // avatar.
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes made during binding set fresh bits rather
            // than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelEntitySentDateText = null;
        RatingMessageItem viewModel = mViewModel;
        java.lang.String viewModelSenderAvatar = null;
        com.selvevan.grizzly.entity.messaging.message.MessageEntity viewModelEntity = null;

        // Mask 0x7 matches any bit. For example, flags 0x2 from property 14 pass here, and the
        // text is set from entity.getSentDateText.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.entity
                    viewModelEntity = viewModel.getEntity();
                }

                // A null item or entity leaves the text null, and that null is still passed to
                // setText.
                if (viewModelEntity != null) {
                    // read viewModel.entity.sentDateText
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEntitySentDateText = viewModelEntity.getSentDateText();
                }
        }
        // Mask 0x5 skips 0x2, so with flags 0x2 the avatar URL stays unread.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.senderAvatar
                    viewModelSenderAvatar = viewModel.getAvatarUrl();
                }
        }
        // Listeners hold no data, so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mImageView.setOnClickListener(mCallback1);
            this.mButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.loadAvatar(this.mImageView, viewModelSenderAvatar);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mTextView, androidxDatabindingViewDataBindingSafeUnboxViewModelEntitySentDateText);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 is the image listener and source 2 the button listener. Both act on the item
        // bound at click time and do nothing when it is null.
        switch(sourceId) {
            case 1: {
                ChatMessageItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDeleteClick();
                }
                break;
            }
            case 2: {
                RatingMessageItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRatingClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
