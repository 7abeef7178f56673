/*
 * Binds a chat message row for a VideoMessageItem: an avatar image, a date text and a clickable
 * action area. The item and two of its observables, a text field and a date field, are registered
 * in local slots 0, 1 and 2. Their change callbacks set separate dirty bits, so executeBindings
 * refreshes only the parts that depend on them. The date text is visible only when the text
 * observable's value equals the message entity's key. Taps on the action area call onVideoClick,
 * and taps on the avatar call onRetryClick.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.VideoMessageItem;

import java.util.Date;

public class MessageItemBinding
extends ImageViewBinding
implements IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // bit 0: message item, bit 1: sender key, bit 2: date, bit 3: item property 14, bit 4: full rebind
    private long mDirtyFlags;
    private final LinearLayout contentLayout;
    private final LinearLayout actionLayout;
    private final TextView dateText;
    private final View.OnClickListener secondaryClickListener;
    private final View.OnClickListener primaryClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoMessageItem item = this.viewModel;
        String imageUrl = null;
        boolean isSenderMessage;
        Date date;
        // 0x1f is every bit. Each mask below includes the item bit 0 and the full-rebind bit 4 and
        // picks the inputs one view depends on: 0x1b adds bits 1 and 3 for the visibility test,
        // 0x15 adds bit 2 for the date, and 0x11 is the avatar.
        if ((dirtyFlags & 0x1f) != 0) {
            if ((dirtyFlags & 0x1b) != 0) {
                ObservableField<String> senderKey;
                MessageEntity message;
                if (item != null) {
                    senderKey = item.getTextObservable();
                    message = item.getEntity();
                } else {
                    senderKey = null;
                    message = null;
                }
                this.updateRegistration(1, senderKey);
                String senderKeyValue = senderKey != null ? senderKey.get() : null;
                String messageKey = message != null ? message.getKey() : null;
                // A null text value counts as not equal, which hides the date text. For example,
                // text "k1" with entity key "k1" gives true, while a null entity key gives false.
                if (senderKeyValue != null) {
                    isSenderMessage = senderKeyValue.equals(messageKey);
                } else {
                    isSenderMessage = false;
                }
            } else {
                isSenderMessage = false;
            }
            if ((dirtyFlags & 0x15) != 0) {
                ObservableField<Date> dateField = item != null ? item.getDateObservable() : null;
                this.updateRegistration(2, dateField);
                date = dateField != null ? dateField.get() : null;
            } else {
                date = null;
            }
            // The avatar URL is read only on item or full-rebind changes. With no item, imageUrl
            // stays null and that null is passed to loadImage.
            if ((dirtyFlags & 0x11) != 0 && item != null) {
                imageUrl = item.getAvatarUrl();
            }
        } else {
            date = null;
            isSenderMessage = false;
        }
        // Listeners are attached only when bit 4 is set, which only invalidateAll does.
        if ((dirtyFlags & 0x10) != 0) {
            this.imageView.setOnClickListener(this.secondaryClickListener);
            this.actionLayout.setOnClickListener(this.primaryClickListener);
        }
        if ((dirtyFlags & 0x11) != 0) {
            BindingAdapters.loadImage(this.imageView, imageUrl);
        }
        if ((dirtyFlags & 0x15) != 0) {
            BindingAdapters.setDate(this.dateText, date);
        }
        // When the item reports field id 14, only bit 3 (8) is set. 8 & 0x1b is non-zero but 8 &
        // 0x15 and 8 & 0x11 are zero, so only this visibility update runs; the avatar is not
        // reloaded and the date is not reset.
        if ((dirtyFlags & 0x1b) != 0) {
            BindingAdapters.setVisible(this.dateText, isSenderMessage);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onDateFlagChanged((ObservableField<Date>)object, fieldId);
            }
            case 1: {
                return this.onSenderKeyChanged((ObservableField<String>)object, fieldId);
            }
            case 0: {
                return this.onMessageFlagChanged((VideoMessageItem)object, fieldId);
            }
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Id 1 belongs to primaryClickListener on actionLayout and id 2 to secondaryClickListener
        // on imageView. Other ids, and taps with no item bound, are ignored.
        if (callbackId == 1) {
            VideoMessageItem videoItem = this.viewModel;
            if (videoItem == null) return;
            videoItem.onVideoClick();
        } else if (callbackId == 2) {
            ChatMessageItem chatItem = this.viewModel;
            if (chatItem == null) return;
            chatItem.onRetryClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (12 != variableId) return false;
        this.setMessage((VideoMessageItem)object);
        return true;
    }

    public void setMessage(VideoMessageItem videoMessageItem) {
        // Registering the item in slot 0 routes its own property changes to onMessageFlagChanged
        // and replaces any registration of the previous item.
        this.updateRegistration(0, videoMessageItem);
        this.viewModel = videoMessageItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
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
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    private boolean onDateFlagChanged(ObservableField<Date> dateField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onMessageFlagChanged(VideoMessageItem videoMessageItem, int fieldId) {
        // Field id 0 means the whole item changed and sets bit 0, which redoes every
        // item-dependent view. Field id 14 sets only bit 3, and any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    private boolean onSenderKeyChanged(ObservableField<String> senderKey, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    public MessageItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base ImageViewBinding gets the avatar view from index 2 and a count of three
        // observable slots. Of the four views requested from mapBindings, the others are at index
        // 0 content, 1 action and 3 date.
        super(bindingComponent, view, 3, (ImageView)bindings[2]);
        this.mDirtyFlags = -1;
        this.imageView.setTag(null);
        this.contentLayout = (LinearLayout)bindings[0];
        this.contentLayout.setTag(null);
        this.actionLayout = (LinearLayout)bindings[1];
        this.actionLayout.setTag(null);
        this.dateText = (TextView)bindings[3];
        this.dateText.setTag(null);
        this.setRootTag(view);
        this.secondaryClickListener = new IndexedClickListener(this, 2);
        this.primaryClickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }
}
