/*
 * Binds a text chat message layout to a TextMessageItem: an image loaded from the item's avatar
 * URL, a message bubble, the message text, its sent date, and a status line driven by two
 * observable fields the item exposes. Three local fields are observed: the item itself, its text
 * observable and its date observable, and each sets its own dirty bit on change. executeBindings
 * takes and clears the bits under a lock, re-registers whichever observables the item currently
 * returns, and updates only the views whose mask overlaps the taken bits. Taps on the image reach
 * onItemClick, while taps on the bubble go through a reusable MessageItemListener bound to the
 * current item.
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
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.TextMessageItem;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.listener.RebindCallback;

import java.util.Date;

public class MessageTextBinding3 extends ImageBinding3 implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_ID_MAP = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces the value with 16.
     */
    private long dirtyFlags = -1;
    private MessageTextBinding3.MessageItemListener messageListener;
    private final LinearLayout senderLayout;
    private final LinearLayout bubbleLayout;
    private final TextView textView;
    private final TextView dateView;
    private final TextView statusView;
    private final View.OnClickListener clickListener;
    
    public MessageTextBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }
    
    private MessageTextBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image view at index 4 is handed to the superclass, which holds it as imageView; 3 is
        // the count of observed local fields, 0 to 2.
        super(bindingComponent, root, 3, (ImageView) bindings[4]);
        this.imageView.setTag(null);
        this.senderLayout = (LinearLayout) bindings[0];
        this.senderLayout.setTag(null);
        this.bubbleLayout = (LinearLayout) bindings[1];
        this.bubbleLayout.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.dateView = (TextView) bindings[3];
        this.dateView.setTag(null);
        this.statusView = (TextView) bindings[5];
        this.statusView.setTag(null);
        setRootTag(root);
        // This is the only click source, which is why onItemClick ignores sourceId.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    
    /**
     * Property 0 sets bit 1 and property 14 sets bit 8. Bit 8 is only in masks 27 and 25, so a 14
     * event refreshes the text, the date text and the status visibility, but not the image, the
     * bubble action or the status date.
     */
    private boolean onChangeMessageEntity(TextMessageItem MessageEntity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 1;
                return true;
            }
        }
        if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= (long) 8;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 4 appears only in mask 21, so a date change only rewrites the status line's date.
     */
    private boolean onChangeDate(ObservableField<Date> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 4;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 2 appears only in mask 27, so a text change only recomputes whether the status line is
     * visible.
     */
    private boolean onChangeText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 2;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Local ids follow the updateRegistration calls: 0 is the item, 1 its text observable, 2 its
     * date observable.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessageEntity((TextMessageItem) object, fieldId);
            case 1:
                return onChangeText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeDate((ObservableField<Date>) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Every click calls onRetryClick on the current item; with a null item nothing happens.
     */
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean ViewModelNotNull;
        ChatMessageItem ViewModel = this.mViewModel;
        if (ViewModel != null) {
            ViewModelNotNull = true;
        } else {
            ViewModelNotNull = false;
        }
        if (ViewModelNotNull) {
            ViewModel.onRetryClick();
        }
    }
    
    /**
     * Only variable id 12 is handled; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (12 == variableId) {
            setMessage((TextMessageItem) variable);
        } else {
            handled = false;
        }
        return handled;
    }
    
    public void setMessage(TextMessageItem MessageEntity) {
        // Registers the new item as local field 0; the text and date observables are registered
        // later, in executeBindings, once their masks fire.
        updateRegistration(0, MessageEntity);
        this.mViewModel = MessageEntity;
        synchronized (this) {
            // Bit 1 is in every item-dependent mask, so a new item refreshes all views.
            this.dirtyFlags |= (long) 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextMessageItem MessageEntity = this.mViewModel;
        boolean TextObservableEqualsKey;
        String MessageEntityEntityText;
        String MessageEntityAvatarUrl;
        Date DateObservableGet;
        String MessageEntityEntitySentDateText;
        MessageItemListener MessageEntityMessageListener;
        // Trace: after invalidateAll the flags are 16, which every mask contains, so everything is
        // read. After only a text observable change they are 2: the 27 block runs and recomputes
        // the key match, but the 25 check fails, so the text and date text are neither read nor
        // written.
        if ((31 & dirtyFlags) != 0) {
            if ((27 & dirtyFlags) != 0) {
                ObservableField<String> TextObservable;
                TextMessageEntity MessageEntityEntity;
                if (MessageEntity != null) {
                    TextObservable = MessageEntity.getTextObservable();
                    MessageEntityEntity = MessageEntity.getEntity();
                } else {
                    TextObservable = null;
                    MessageEntityEntity = null;
                }
                // Re-registering on each pass keeps local field 1 on whatever observable the
                // current item returns, so a new item's text observable replaces the old one.
                updateRegistration(1, TextObservable);
                String TextObservableGet;
                if (TextObservable != null) {
                    TextObservableGet = TextObservable.get();
                } else {
                    TextObservableGet = null;
                }
                // A null entity gives a null key, and a non-null text never equals null, so the
                // match is false and the status line is hidden; a null text is likewise false.
                String MessageEntityEntityKey = MessageEntityEntity != null ? MessageEntityEntity.getKey() : null;
                // The status line is shown only for the message whose key matches
                TextObservableEqualsKey = TextObservableGet != null ? TextObservableGet.equals(MessageEntityEntityKey) : false;
                // The entity text and sent date text are read only when bit 1, 8 or 16 is set.
                if ((25 & dirtyFlags) != 0 && MessageEntityEntity != null) {
                    MessageEntityEntitySentDateText = MessageEntityEntity.getSentDateText();
                    MessageEntityEntityText = MessageEntityEntity.getText();
                } else {
                    MessageEntityEntitySentDateText = null;
                    MessageEntityEntityText = null;
                }
            } else {
                MessageEntityEntitySentDateText = null;
                MessageEntityEntityText = null;
                TextObservableEqualsKey = false;
            }
            if ((21 & dirtyFlags) != 0) {
                ObservableField<Date> DateObservable;
                if (MessageEntity != null) {
                    DateObservable = MessageEntity.getDateObservable();
                } else {
                    DateObservable = null;
                }
                // Same re-registration as for the text observable, here on local field 2.
                updateRegistration(2, DateObservable);
                if (DateObservable != null) {
                    DateObservableGet = DateObservable.get();
                } else {
                    DateObservableGet = null;
                }
            } else {
                DateObservableGet = null;
            }
            // The listener is created once and reused, and bind swaps in the current item. With a
            // null item no listener is bound, so the bubble receives a null action.
            if ((17 & dirtyFlags) != 0 && MessageEntity != null) {
                MessageItemListener listener = this.messageListener;
                if (listener == null) {
                    listener = new MessageTextBinding3.MessageItemListener();
                    this.messageListener = listener;
                }
                MessageEntityMessageListener = listener.bind(MessageEntity);
                MessageEntityAvatarUrl = MessageEntity.getAvatarUrl();
            } else {
                MessageEntityAvatarUrl = null;
                MessageEntityMessageListener = null;
            }
        } else {
            MessageEntityAvatarUrl = null;
            MessageEntityMessageListener = null;
            MessageEntityEntityText = null;
            MessageEntityEntitySentDateText = null;
            DateObservableGet = null;
            TextObservableEqualsKey = false;
        }
        // Bit 16 comes only from invalidateAll, so the image click listener is attached on the
        // first pass and after full invalidations.
        if ((16 & dirtyFlags) != 0) {
            this.imageView.setOnClickListener(this.clickListener);
        }
        if ((17 & dirtyFlags) != 0) {
            String AvatarUrl = MessageEntityAvatarUrl;
            BindingAdapters.loadImage(this.imageView, AvatarUrl);
            BindingAdapters.setOnClickAction(this.bubbleLayout, MessageEntityMessageListener);
        }
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textView, MessageEntityEntityText);
            TextViewBindingAdapter.setText(this.dateView, MessageEntityEntitySentDateText);
        }
        if ((21 & dirtyFlags) != 0) {
            BindingAdapters.setDate(this.statusView, DateObservableGet);
        }
        if ((27 & dirtyFlags) != 0) {
            // Uses the key match from the 27 block; whenever that block was skipped the value is
            // false.
            BindingAdapters.setVisible(this.statusView, TextObservableEqualsKey);
        }
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    /**
     * Every mask tested in executeBindings includes 16, so assigning rather than OR-ing still
     * refreshes every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }
    
    /**
     * Forwards taps from the bubble to the bound item's onTextClick. bind returns
     * null for a null item so that no action is bound.
     */
    public static class MessageItemListener implements RebindCallback {
        /**
         * The item that run forwards to; each bind call replaces it.
         */
        private TextMessageItem message;
        
        public void run() {
            this.message.onTextClick();
        }
        
        /**
         * Stores the item on every call, null included, before choosing what to return.
         */
        public MessageTextBinding3.MessageItemListener bind(TextMessageItem MessageEntity) {
            this.message = MessageEntity;
            if (MessageEntity == null) {
                return null;
            }
            return this;
        }
    }
}
