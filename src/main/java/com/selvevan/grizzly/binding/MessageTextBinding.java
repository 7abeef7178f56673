/*
 * Binds an unsupported-message item to a row holding an avatar image, a text view and a time view,
 * and sends taps on the text view to the item's retry action. Changes to the item, to its text or
 * date observables, or to its property 14 set bits in mDirtyFlags. executeBindings then takes and
 * clears those bits and updates only the views whose masks they touch. The time view shows the
 * item's date and is visible only when the item's text equals its entity's key. The avatar image
 * view is held by the superclass as image and is passed up from the view array.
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

import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.UnsupportedMessageItem;
import com.selvevan.grizzly.binding2.BindingAdapters;

import java.util.Date;

public class MessageTextBinding extends ImageBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Both stay null because the layout includes no other layouts and every view is found through
     * its tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout messageContainer;

    private final TextView messageTextView;
    private final TextView timeView;

    private final View.OnClickListener clickListener;
    // runtime flags
    private long mDirtyFlags = -1;

    public MessageTextBinding(DataBindingComponent bindingComponent, View root) {
        // The four mapped views are, by index, the container, the text view, the avatar image and
        // the time view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MessageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots handled in onFieldChange: the item, its text and its
        // date.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            );
        this.image.setTag(null);
        this.messageContainer = (LinearLayout) bindings[0];
        this.messageContainer.setTag(null);
        this.messageTextView = (TextView) bindings[1];
        this.messageTextView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-bind bit and is in every mask, so the first pass sets all views
                // and attaches the click listener, which no other bit does.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 12 is the message variable id; other ids return false without touching state.
        if (12 == variableId) {
            setMessage((UnsupportedMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(UnsupportedMessageItem message) {
        // Points slot 0's observer at the new item so its property changes arrive in
        // onMessageChanged.
        updateRegistration(0, message);
        this.message = message;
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
                return onMessageChanged((UnsupportedMessageItem) object, fieldId);
            case 1 :
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onDateChanged((ObservableField<Date>) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(UnsupportedMessageItem message, int fieldId) {
        // fieldId 0 means the whole item changed and sets 0x1. Property 14 sets 0x8, which is in
        // the 0x1b and 0x19 masks, so the key comparison and the sent-date text are recomputed
        // while the date and the avatar are left alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextChanged(ObservableField<String> text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 is only in the 0x1b mask, so a text change just re-runs the key
                        // comparison that controls the time view's visibility.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<Date> date, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 only reaches the 0x15 mask, so a date change rewrites the time
                        // view text and nothing else.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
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
        UnsupportedMessageItem message = this.message;
        boolean textMatchesKey = false;
        String sentDateText = null;
        String avatarUrl = null;
        Date date = null;

        // 0x1f covers every bit. The defaults false and null are what the views receive when the
        // item or an observable is null.
        if ((dirtyFlags & 0x1fL) != 0) {
                        if ((dirtyFlags & 0x1bL) != 0) {
                                ObservableField<String> textObservable = null;
                                MessageEntity messageEntity = null;
                                if (message != null) {
                                    textObservable = message.getTextObservable();
                                    messageEntity = message.getEntity();
                                }
                                updateRegistration(1, textObservable);
                                String text = null;
                                if (textObservable != null) {
                                    text = textObservable.get();
                                }
                                String key = messageEntity != null ? messageEntity.getKey() : null;
                                // Visibility is true only when the text is non-null and equal to
                                // the key. Text "a" with key "a" shows the time view, while a null
                                // text or a null key hides it.
                                textMatchesKey = text != null ? text.equals(key) : false;
                                // The outer 0x1b test has already passed; this narrower 0x19 test
                                // skips the sent-date lookup when only the text changed.
                                if ((dirtyFlags & 0x19L) != 0 && messageEntity != null) {
                                    sentDateText = messageEntity.getSentDateText();
                                }
                        }
                        if ((dirtyFlags & 0x15L) != 0) {
                                ObservableField<Date> dateObservable = null;
                                if (message != null) {
                                    dateObservable = message.getDateObservable();
                                }
                                updateRegistration(2, dateObservable);
                                if (dateObservable != null) {
                                    date = dateObservable.get();
                                }
                        }
                        // The avatar URL depends only on the message, so only init or a
                        // whole-message change (0x11) reloads it.
                        if ((dirtyFlags & 0x11L) != 0 && message != null) {
                                avatarUrl = message.getAvatarUrl();
                        }
        }
        if ((dirtyFlags & 0x11L) != 0) {
                    BindingAdapters.loadAvatar(this.image, avatarUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                    TextViewBindingAdapter.setText(this.messageTextView, sentDateText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
                    // The retry listener is attached to the text view once, on the full-bind pass.
                    this.messageTextView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
                    BindingAdapters.setDate(this.timeView, date);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
                    // Visibility is re-evaluated on any of the 0x1b bits because it depends on
                    // both the text and the entity's key.
                    BindingAdapters.setVisible(this.timeView, textMatchesKey);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
            ChatMessageItem message = this.message;
        // Reads the field once so the null check and the call use the same item; with no item the
        // tap does nothing.
        boolean messageJavaLangObjectNull = (message) != (null);
        if (messageJavaLangObjectNull) {
            message.onRetryClick();
        }
    }
}
