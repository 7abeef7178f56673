/*
 * Binds one chat message row: the image shows the item's avatar url, the date text shows the
 * entity's sent-date text, and a click on the image calls the item's onDeleteClick. mDirtyFlags
 * records what changed; setViewModel, field changes and invalidateAll set bits and request a
 * rebind, and executeBindings takes and clears the bits under the lock before it touches views.
 * The item lives in the inherited checkState field and is observed through slot 0.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.GrrrrMessageItem;

/**
 * Message item binding. It observes the item itself, so a property change on the item also
 * triggers a rebind.
 */
public class MessageItemBinding3 extends BaseBindingWithCheckState implements IndexedClickListener.IndexedClickCallback {

    /**
     * Both are null, so mapBindings gets no included layouts and no views that are found only by
     * id; the three views come from their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x2;
     * hasPendingBindings reports true in between.
     */
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout messageRow;
    private final ImageView messageImage;
    private final TextView messageDateText;

    // listener callbacks
    private final View.OnClickListener messageClickListener;

    public MessageItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the number of view slots, which fills bindings[0] to bindings[2] below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: the item at slot 0, handled by case 0 of onFieldChange.
        super(bindingComponent, root, 1);
        messageRow = (LinearLayout) bindings[0];
        // Clearing the binding tags after mapping leaves the views without stale tag values.
        messageRow.setTag(null);
        messageImage = (ImageView) bindings[1];
        messageImage.setTag(null);
        messageDateText = (TextView) bindings[2];
        messageDateText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // listeners
        messageClickListener = new IndexedClickListener(this, 1);
        // marks everything dirty and schedules the first binding pass
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the item and 0x2 means a full rebind, which attaches the click listener.
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so scheduling the rebind never waits while holding it.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only setViewModel registers slot 0, always with a GrrrrMessageItem, so the cast
                // matches what was registered.
                return onChangeItem((GrrrrMessageItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(GrrrrMessageItem GrrrrEntityItem,
                                 int fieldId) {
        // Only fieldId 0 marks the item dirty.
        if (fieldId == 0) {
            synchronized (this) {
                // Field id 0 is the data-binding id for "all properties", so only a whole-object
                // change notification rebinds; changes to single properties carry other ids and
                // are ignored.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the id of the item variable
        if (12 == variableId) {
            // Any variable passed with id 12 that is not a GrrrrMessageItem throws
            // ClassCastException here.
            setViewModel((GrrrrMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(GrrrrMessageItem ViewModel) {
        // Slot 0 is passed to updateRegistration before the field is assigned, matching case 0 of
        // onFieldChange.
        updateRegistration(0, ViewModel);
        // Can be null; executeBindings and onItemClick both handle a null item.
        this.checkState = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 12 changed.
        notifyPropertyChanged(12);
        // Only schedules the binding pass; the views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The stored item is read through its ChatMessageItem type, so only its getters are used
        // here.
        ChatMessageItem viewModel = this.checkState;
        MessageEntity viewModelGetEntity = null;
        String viewModelAvatarUrl = null;
        String viewModelGetEntityGetSentDateText = null;

        // 0x3 covers both the item bit and the full-rebind bit. Example: setViewModel alone gives
        // 0x1, so the image and text are rebound but the listener is not set again; after
        // invalidateAll, 0x2 runs both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item, the entity and the texts stay null and are bound as null.
            if (viewModel != null) {
                // read viewModel.entity
                viewModelGetEntity = viewModel.getEntity();
                // read viewModel.avatarUrl
                viewModelAvatarUrl = viewModel.getAvatarUrl();
            }


            if (viewModelGetEntity != null) {
                // read viewModel.entity.sentDateText
                viewModelGetEntityGetSentDateText = viewModelGetEntity.getSentDateText();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on a full rebind, because the listener object never changes.
            this.messageImage.setOnClickListener(this.messageClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.messageImage, viewModelAvatarUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageDateText, viewModelGetEntityGetSentDateText);
        }
    }

    @Override
    public final void onItemClick(int _internal_callback_id, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ChatMessageItem viewModel = this.checkState;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks with no item are ignored. The callback id is not checked, because only one
        // listener exists.
        if (viewModelJavaLangObjectNull) {

            // The item is read at click time, so after a later setViewModel the click goes to the
            // new item.
            viewModel.onDeleteClick();
        }
    }
}
