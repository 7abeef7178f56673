/*
 * Binds a location chat message to its row: the avatar image, the map image, a time label and two
 * click targets. Changes come in through onFieldChange from the message item and from its text and
 * date observables, and each one sets a bit in mDirtyFlags. setMessage and invalidateAll also set
 * bits and request a rebind. executeBindings then takes and clears those bits under the object
 * lock and pushes only the affected values into the views through BindingAdapters. Clicks return
 * through onItemClick, which forwards them to the message bound at that moment.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.LocationMessageItem;
import com.selvevan.grizzly.view.SelectorLinearLayout;
import com.selvevan.grizzly.view.SquareImageView;

import java.util.Date;

public class LocationMessageBinding2 extends ImageBinding2 implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final SelectorLinearLayout selectorLayout;
    @NonNull
    private final SquareImageView mapImage;
    @NonNull
    private final TextView timeText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener selectorClickListener;
    @Nullable
    private final android.view.View.OnClickListener imageClickListener;

    public LocationMessageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views from root into an array indexed 0 to 4, with no
        // included layouts and no extra id mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private LocationMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding registers, matching localFieldId 0 to 2
        // in onFieldChange. The view at index 3 goes to the parent as its imageView.
        super(bindingComponent, root, 3
            , (ImageView) bindings[3]
        );
        // Clearing each view's tag removes the binding marker that mapBindings used to find it.
        this.imageView.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.selectorLayout = (SelectorLinearLayout) bindings[1];
        this.selectorLayout.setTag(null);
        this.mapImage = (SquareImageView) bindings[2];
        this.mapImage.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        selectorClickListener = new IndexedClickListener(this, 1);
        imageClickListener = new IndexedClickListener(this, 2);
        // Runs after every field is assigned and replaces the field's initial -1 with only the
        // 0x10 bit. Every mask in executeBindings includes 0x10, so the first pass attaches the
        // listeners and reads every value.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the message item, 1 its text
        // observable, 2 its date observable. Returning true tells the binding library that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((LocationMessageItem) object, fieldId);
            case 1 :
                return onLocationTextChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onTimeChanged((ObservableField<Date>) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(LocationMessageItem message, int fieldId) {
        // Field id 0, which the binding library uses for a change of all properties, marks
        // everything derived from the message. Field id 14 marks only the entity bit, which
        // refreshes the map image and the time visibility.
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
    private boolean onLocationTextChanged(ObservableField<String> locationText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTimeChanged(ObservableField<Date> time, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int id, @NonNull View view) {
        // The message is copied to a local so the null check and the call use the same object. A
        // click while no message is bound does nothing.
        LocationMessageItem message = this.message;
        switch(id) {
        
            case 1:
            {
                if ((message!= null)) {
                    message.onLocationClick();
                }
                break;
            }

            case 2:
            {
                if ((message!= null)) {
                    message.onRetryClick();
                }
                break;
            }

        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 12 is handled. Any other id returns false so the caller can tell the
        // value was not applied.
        boolean variableSet = true;
        switch (variableId) {
        
            case 12 :
                setMessage((LocationMessageItem) variable);
                break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setMessage(@Nullable LocationMessageItem message) {
        // Moves slot 0 to the new item, dropping the listener on any previous one, so later
        // property changes of this item reach onMessageChanged.
        updateRegistration(0, message);
        this.message = message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationMessageItem message = this.message;
        boolean timeVisible = false;
        Date timeGet = null;
        ObservableField<Date> time = null;
        String messageLocationTextGet = null;
        LocationMessageEntity messageEntity = null;
        String messageEntityMapUrl = null;
        ObservableField<String> messageLocationText = null;
        String messageGetImageUrl = null;

        // 0x1f covers flags 0 to 4; when none is set, nothing is read. The inner masks are unions
        // of the bits each value depends on. For example, 0x1b is message, text, entity and the
        // initial bit, so a change to only the date observable (0x4) skips that block and
        // refreshes only the date.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x1bL) != 0) {
                        if (message != null) {
                            messageLocationText = message.getTextObservable();
                            messageEntity = message.getEntity();
                        }
                    // Registering before reading keeps slot 1 on the text observable the message
                    // holds now. A null observable clears the slot.
                    updateRegistration(1, messageLocationText);

                        if (messageLocationText != null) {
                            messageLocationTextGet = messageLocationText.get();
                        }

                        // the time is shown only when the location text matches this message's key
                        String messageEntityKey = messageEntity != null ? messageEntity.getKey() : null;
                        // A null location text gives false.
                        timeVisible = messageLocationTextGet != null ? messageLocationTextGet.equals(messageEntityKey) : false;
                    if((dirtyFlags & 0x19L) != 0) {
                        if(messageEntity != null) {
                            messageEntityMapUrl = messageEntity.getMapUrl();
                        }
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                        if (message != null) {
                            time = message.getDateObservable();
                        }
                    // Slot 2 follows the date observable. With a null message, time stays null and
                    // the date adapter receives null.
                    updateRegistration(2, time);

                        if (time != null) {
                            timeGet = time.get();
                        }
                }
            if((dirtyFlags & 0x11L) != 0) {
                    if (message != null) {
                        messageGetImageUrl = message.getAvatarUrl();
                    }
            }
        }
        // The listeners never change after construction, so only the initial bit attaches them.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageView.setOnClickListener(imageClickListener);
            this.selectorLayout.setOnClickListener(selectorClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BindingAdapters.loadImage(this.imageView, messageGetImageUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.loadImage(this.mapImage, messageEntityMapUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            BindingAdapters.setDate(this.timeText, timeGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            BindingAdapters.setVisible(this.timeText, timeVisible);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit, including the initial one, is still waiting for
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.getTextObservable()
        flag 2 (0x4L): message.getDateObservable()
        flag 3 (0x8L): message.getEntity()
        flag 4 (0x10L): null
    flag mapping end*/
}
