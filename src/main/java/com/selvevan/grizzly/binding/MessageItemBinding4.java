/*
 * Binds a RequestInfoMessageItem to a row with an avatar image, info text, a sent-date label and a
 * timestamp, and sends taps on the avatar to onRetryClick. Three local fields are observed: the
 * message itself in slot 0, its text ObservableField in slot 1 and its date ObservableField in
 * slot 2. Each change sets its own bit in mDirtyFlags. executeBindings recomputes a view only when
 * one of the bits that feed it is set. Bit 0x20 from invalidateAll and bit 0x1 from setMessage
 * both force every view.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.RequestInfoMessageItem;

import java.util.Date;

public class MessageItemBinding4 extends ImageBinding4 implements com.selvevan.grizzly.callbacks.IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView contentView;
    private final TextView sentDateView;
    private final TextView timestampView;
    private final View.OnClickListener clickListener;

    // Bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;


    public MessageItemBinding4(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped. bindings[3] is the ImageView passed up to the superclass; the
        // constructor casts the others by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 3 covers the message and its two observables, the three cases handled
        // in onFieldChange.
        super(bindingComponent, root, 3
                , (ImageView) bindings[3]
        );
        this.imageView.setTag(null);
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.contentView = ((TextView) bindings[1]);
        this.contentView.setTag(null);
        this.sentDateView = ((TextView) bindings[2]);
        this.sentDateView.setTag(null);
        this.timestampView = ((TextView) bindings[4]);
        this.timestampView.setTag(null);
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
            // 0x20 appears in every mask tested in executeBindings, so a full invalidation
            // recomputes all views and reattaches the click listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((RequestInfoMessageItem) object, fieldId);
            case 1 :
                // These casts rely on slots 1 and 2 being registered only with the text and date
                // observables read in executeBindings.
                return onChangeText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDate((ObservableField<Date>) object, fieldId);
        }
        return false;
    }

    // Click callback of the IndexedClickListener instance
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        ChatMessageItem message = messageItem;
        boolean viewModelNotNull = (message) != null;
        if (viewModelNotNull) {
            message.onRetryClick();
        }
    }


    private boolean onChangeMessage(RequestInfoMessageItem message, int fieldId) {
        // Field id 0 marks the whole message (0x1). Id 6 maps to 0x8, which feeds only the info
        // text. Id 14 maps to 0x10, which feeds only the sent-date label and the timestamp
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDate(ObservableField<Date> date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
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
        java.lang.String imageSource = null;
        java.util.Date messageDate = null;
        RequestInfoMessageItem message = messageItem;
        boolean value = false;
        java.lang.String selectedKey = null;
        java.lang.String infoContent = null;
        java.lang.String textDate = null;
        java.lang.String entityKey = null;
        ObservableField<String> selectedKeyField = null;
        ObservableField<Date> dateField = null;
        MessageEntity entity = null;

        // 0x3f is the union of all six bits, so the whole compute block is skipped when nothing is
        // dirty.
        if ((dirtyFlags & 0x3fL) != 0) {

            // The mask 0x33 is 0x20|0x10|0x2|0x1. The key comparison is recomputed on
            // invalidation, on a change to message field 14, on a new text value or on a new
            // message.
            if ((dirtyFlags & 0x33L) != 0) {
                if (message != null) {
                    selectedKeyField = message.getTextObservable();
                    entity = message.getEntity();
                }
                // Registering the observable just read keeps slot 1 pointed at the current text
                // field, so replacing that field on the message moves the observer with it.
                updateRegistration(1, selectedKeyField);
                if (selectedKeyField != null) {
                    selectedKey = selectedKeyField.get();
                }
                if (entity != null) {
                    entityKey = entity.getKey();
                }
                // Example: selected key "a" and entity key "a" gives true. A null selected key
                // gives false without calling equals, and a null entity key makes equals return
                // false.
                value = selectedKey != null ? selectedKey.equals(entityKey) : false;
                // The sent-date text depends on the entity, not on the text observable. The mask
                // 0x31 is 0x33 without 0x2, so a change flagged only by the text observable skips
                // it.
                if ((dirtyFlags & 0x31L) != 0 && entity != null) {
                    textDate = entity.getSentDateText();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (message != null) {
                    infoContent = message.getInfoText();
                }
            }
            // The mask 0x25 is 0x20|0x4|0x1. The date observable is read and re-registered in slot
            // 2 on invalidation, on a new date value or on a new message.
            if ((dirtyFlags & 0x25L) != 0) {
                if (message != null) {
                    dateField = message.getDateObservable();
                }
                updateRegistration(2, dateField);
                if (dateField != null) {
                    messageDate = dateField.get();
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (message != null) {
                    imageSource = message.getAvatarUrl();
                }
            }
        }

        // Attaching the listener needs only the full-invalidation bit, because the click handler
        // reads the current message at tap time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            BindingAdapters.loadImage(this.imageView, imageSource);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, infoContent);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.sentDateView, textDate);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Example: if only the date observable fired, the flags are 0x4. Then only the date
            // read above and this setDate call run.
            BindingAdapters.setDate(this.timestampView, messageDate);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // The timestamp is visible only when the message's text value equals the entity key,
            // as computed under mask 0x33.
            BindingAdapters.setVisible(this.timestampView, value);
        }
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the only id accepted; other ids return false.
        if (12 == variableId) {
            setMessage((RequestInfoMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(RequestInfoMessageItem Message) {
        // The message is registered in slot 0 before it is stored, so its field ids 0, 6 and 14
        // reach onChangeMessage.
        updateRegistration(0, Message);
        this.messageItem = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
