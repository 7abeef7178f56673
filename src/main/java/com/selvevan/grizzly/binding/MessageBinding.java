/*
 * Binds a chat message row to an UnsupportedMessageItem. The image view loads the avatar URL, the
 * text view shows the entity's sent date text, and a click on the image calls onDeleteClick. The
 * model is observed in slot 0, and onFieldChange turns its notifications into dirty bits that
 * choose which views executeBindings refreshes. Each bit is set under the object lock, and the
 * whole set is taken and cleared at the start of a pass.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.UnsupportedMessageItem;

public class MessageBinding extends ItemBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout root;
    private final ImageView messageImageView;
    private final TextView sentDateText;
    // listeners
    private final View.OnClickListener mCallback6;
    /**
     * Bit 0x1 means the model was set or changed as a whole, and 0x2 means model property 14
     * changed. Bit 0x4 means a full rebind and is the only bit that attaches the listener.
     */
    private long mDirtyFlags = -1L;

    public MessageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private MessageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One observation slot, slot 0, which setViewModel fills.
        super(bindingComponent, view, 1);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.messageImageView = (ImageView) bindings[1];
        this.messageImageView.setTag(null);
        this.sentDateText = (TextView) bindings[2];
        this.sentDateText.setTag(null);
        setRootTag(view);
        this.mCallback6 = new IndexedClickListener(this, 1);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((UnsupportedMessageItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(UnsupportedMessageItem ViewModel, int fieldId) {
        // fieldId 0 is treated as a change of the whole model, so both the avatar and the date
        // text are redone. Property 14 affects only the date text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        boolean were_viewModelNull42 = false;
        // The model is read as a ChatMessageItem here. If no model is set, the click does nothing.
        ChatMessageItem viewModel = this.viewModel;

        were_viewModelNull42 = (viewModel) != (null);
        if (were_viewModelNull42) {



            viewModel.onDeleteClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 12 is refused with false, and the model is left untouched.
        if (12 == variableId) {
            setViewModel((UnsupportedMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(UnsupportedMessageItem ViewModel) {
        // Points slot 0 at the new model so that its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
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
        String viewModelEntitySentDateText = null;
        String viewModelAvatarUrl = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means that a change arriving during this pass
            // sets a bit again and is handled by a later pass.
            mDirtyFlags = 0;
        }
        UnsupportedMessageItem viewModel = this.viewModel;

        // 0x7 covers every bit, so the entity is re-read on any change. The avatar URL is re-read
        // only under 0x5.
        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x5L) != 0) {
                        if (viewModel != null) {
                                // read viewModel.avatarUrl
                                viewModelAvatarUrl = viewModel.getAvatarUrl();
                        }
                }
                // A missing model or entity leaves the date text null, and null is still passed to
                // setText.
                if (viewModel != null) {
                        // read viewModel.entity
                        MessageEntity viewModelEntity = viewModel.getEntity();

                        if (viewModelEntity != null) {
                                // read viewModel.entity.sentDateText
                                viewModelEntitySentDateText = viewModelEntity.getSentDateText();
                        }
                }
        }
        // Example: a property 14 change leaves the flags at 0x2. This block and the image load
        // below are skipped, and only the date text is set.
        if ((dirtyFlags & 0x4L) != 0) {
            this.messageImageView.setOnClickListener(this.mCallback6);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The image URL is the avatar URL and is not changed by property 14.
            BindingAdapters.loadImage(this.messageImageView, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.sentDateText, viewModelEntitySentDateText);
        }
    }
}
