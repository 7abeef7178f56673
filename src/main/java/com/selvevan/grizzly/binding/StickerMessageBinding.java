/*
 * Shows a StickerMessageItem in two ImageViews: the item's avatar URL is loaded into the first and
 * its sticker-type icon is drawn in the second. Taps on the first image go to onDeleteClick.
 * setMessage registers the item in slot 0 and sets 0x1. The item's field 0 sets 0x1, its field 14
 * sets 0x2, and invalidateAll sets 0x4. executeBindings reloads the avatar on 0x5, redraws the
 * icon on any bit in 0x7, and attaches the click listener only on 0x4.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.StickerMessageItem;

public class StickerMessageBinding extends ItemViewBinding implements com.selvevan.grizzly.callbacks.IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final ImageView stickerView;
    private final ImageView stickerTypeView;
    private final View.OnClickListener clickListener;

    // Bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;


    public StickerMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: a LinearLayout at 0 and ImageViews at 1 and 2, which the private
        // constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StickerMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the item registered in setMessage.
        super(bindingComponent, root, 1
                );
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.stickerView = ((ImageView) bindings[1]);
        this.stickerView.setTag(null);
        this.stickerTypeView = ((ImageView) bindings[2]);
        this.stickerTypeView.setTag(null);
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
            // 0x4 falls in both the 0x5 and 0x7 masks, so a full invalidation reloads both images
            // as well as attaching the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStickerMessage((StickerMessageItem) object, fieldId);
        }
        return false;
    }

    // Click callback of the IndexedClickListener instance
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        ChatMessageItem item = stickerMessage;
        // item != null
        boolean viewModelNotNull = (item) != null;
        if (viewModelNotNull) {
            item.onDeleteClick();
        }
    }


    private boolean onChangeStickerMessage(StickerMessageItem StickerMessage, int fieldId) {
        // Field id 14 maps to 0x2, which only the icon mask 0x7 includes, so it redraws the icon
        // without reloading the avatar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textOwnerUid = null;
        StickerMessageEntity entity = null;
        StickerMessageEntity.StickerMessageType entityStickerType = null;
        StickerMessageItem item = stickerMessage;
        int entityStickerTypeResId = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // The mask 0x5 is 0x4|0x1, so the avatar URL is reread only for a new item or a full
            // invalidation.
            if ((dirtyFlags & 0x5L) != 0) {
                    if (item != null) {
                        textOwnerUid = item.getAvatarUrl();
                    }
            }
                // The type lookup is not inside any narrower mask, so it runs for any dirty bit. A
                // null item, entity or type leaves the resource id at 0.
                if (item != null) {
                    entity = item.getEntity();
                }
                if (entity != null) {
                    entityStickerType = entity.getStickerType();
                }
                if (entityStickerType != null) {
                    entityStickerTypeResId = entityStickerType.getResId();
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.stickerView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadAvatar(this.stickerView, textOwnerUid);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a change to field 14 alone gives flags 0x2. The avatar block is skipped,
            // and only this call runs, with the id just read.
            BindingAdapters.setImageResource(this.stickerTypeView, entityStickerTypeResId);
        }
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only id accepted; other ids return false.
        if (12 == variableId) {
            setMessage((StickerMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(StickerMessageItem Message) {
        // The item is registered before it is stored, so its field changes reach
        // onChangeStickerMessage.
        updateRegistration(0, Message);
        this.stickerMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
