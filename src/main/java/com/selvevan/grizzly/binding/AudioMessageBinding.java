/*
 * Binds one voice message item to a row with an avatar, a disabled seek bar and two text views,
 * and sends taps back to the item. A change to the message, to one of its observables (duration,
 * progress, time text, playing flag) or to its property 14 sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits and redraws only the views whose
 * masks they hit. Observable slots 0 to 4 are registered in setMessage and executeBindings and
 * answered by onFieldChange, so the slot numbers, flag bits and masks must stay in step. Taps on
 * the avatar and the audio area reach onItemClick through IndexedClickListener source ids.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.VoiceMessageItem;
import com.selvevan.grizzly.binding2.BindingAdapters;

public class AudioMessageBinding extends ModelBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Both stay null because the layout has no included layouts and no views found by id alone, so
     * mapBindings fills all six slots from tagged views, whose tags the constructor then clears.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout container;
    private final ImageView avatarView;
    private final LinearLayout audioContainer;
    private final SeekBar seekBar;
    private final TextView durationView;
    private final TextView timeView;
    private final View.OnClickListener containerClickListener;
    private final View.OnClickListener avatarClickListener;
    // runtime flags
    private long mDirtyFlags = -1;

    /**
     * Maps six views out of root, in the order the private constructor reads them: container,
     * avatar, audio area, seek bar, duration text and time text.
     */
    public AudioMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AudioMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.audioContainer = (LinearLayout) bindings[2];
        this.audioContainer.setTag(null);
        this.seekBar = (SeekBar) bindings[3];
        this.seekBar.setTag(null);
        this.durationView = (TextView) bindings[4];
        this.durationView.setTag(null);
        this.timeView = (TextView) bindings[5];
        this.timeView.setTag(null);
        setRootTag(root);
        // listeners
        this.containerClickListener = new IndexedClickListener(this, 2);
        this.avatarClickListener = new IndexedClickListener(this, 1);
        // Runs last so that every view field and listener is assigned before the first full bind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-bind bit and is in every mask in executeBindings. The next pass
                // therefore recomputes every view, and it also attaches the click listeners and
                // disables the seek bar, which only this bit does. Plain assignment drops other
                // pending bits because this one covers them.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial full-bind bit, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 12 is the message variable id; any other id returns false and changes nothing.
        if (12 == variableId) {
            setMessage((VoiceMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(VoiceMessageItem message) {
        // Moves slot 0's observer to the new item, so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, message);
        this.message = message;
        synchronized(this) {
            // Bit 0x1 is in every value mask but not the listener one, so a new message refreshes
            // all six values without reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a value was registered under. Each case turns a change into
        // that slot's dirty bit and returns true to ask for a rebind; false means the change is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((VoiceMessageItem) object, fieldId);
            case 1 :
                return onProgressChanged((ObservableInt) object, fieldId);
            case 2 :
                return onDurationChanged((ObservableInt) object, fieldId);
            case 3 :
                return onDurationTextChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onPlayingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(VoiceMessageItem message, int fieldId) {
        // fieldId 0 means the whole item changed and sets 0x1. Property 14 sets only 0x20, which
        // the 0x61 mask turns into a refresh of the sent-date text alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is registered in executeBindings with message.duration, so bit 0x2 feeds the 0x43
     * mask that resets the seek bar maximum.
     */
    private boolean onProgressChanged(ObservableInt progress, int fieldId) {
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
    /**
     * Slot 2 holds message.progress, so bit 0x4 feeds the 0x45 mask that moves the seek bar
     * position.
     */
    private boolean onDurationChanged(ObservableInt duration, int fieldId) {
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
    /**
     * Slot 3 holds message.timeText; bit 0x8 feeds the 0x49 mask that rewrites durationView.
     */
    private boolean onDurationTextChanged(ObservableField<String> durationText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 holds message.playing; bit 0x10 feeds the 0x51 mask that swaps the seek bar thumb.
     */
    private boolean onPlayingChanged(ObservableBoolean playing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that lands while views are
        // being set marks new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoiceMessageItem message = this.message;
        // These defaults are what the views get when the message or one of its observables is
        // null: max and progress 0, playing false, and null texts and avatar.
        int max = 0;
        int progress = 0;
        String sentDateText = null;
        boolean playing = false;
        String durationText = null;
        String avatar = null;

        // 0x7f covers every bit, and each inner mask joins one source bit with 0x1 and 0x40. For
        // example, after a progress change only 0x4 is set, so just the 0x45 block reads progress
        // and only the seek bar position is updated.
        if ((dirtyFlags & 0x7fL) != 0) {
                        if ((dirtyFlags & 0x43L) != 0) {
                                ObservableInt durationObservable = null;
                                if (message != null) {
                                    durationObservable = message.duration;
                                }
                                // Registering again on every pass moves slot 1 to the current
                                // item's duration, or drops it when the message is null.
                                updateRegistration(1, durationObservable);
                                if (durationObservable != null) {
                                    max = durationObservable.get();
                                }
                        }
                        if ((dirtyFlags & 0x45L) != 0) {
                                ObservableInt progressObservable = null;
                                if (message != null) {
                                    progressObservable = message.progress;
                                }
                                updateRegistration(2, progressObservable);
                                if (progressObservable != null) {
                                    progress = progressObservable.get();
                                }
                        }
                        if ((dirtyFlags & 0x49L) != 0) {
                                ObservableField<String> durationTextObservable = null;
                                if (message != null) {
                                    durationTextObservable = message.timeText;
                                }
                                updateRegistration(3, durationTextObservable);
                                if (durationTextObservable != null) {
                                    durationText = durationTextObservable.get();
                                }
                        }
                        // The sent-date text is read from the entity directly, not through an
                        // observable, so it refreshes only on a full bind, a new message or the
                        // item's property 14.
                        if ((dirtyFlags & 0x61L) != 0) {
                                MessageEntity messageEntity = null;
                                if (message != null) {
                                    messageEntity = message.getEntity();
                                }
                                if (messageEntity != null) {
                                    sentDateText = messageEntity.getSentDateText();
                                }
                        }
                        if ((dirtyFlags & 0x41L) != 0 && message != null) {
                                avatar = message.getAvatarUrl();
                        }
                        if ((dirtyFlags & 0x51L) != 0) {
                                ObservableBoolean playingObservable = null;
                                if (message != null) {
                                    playingObservable = message.playing;
                                }
                                updateRegistration(4, playingObservable);
                                if (playingObservable != null) {
                                    playing = playingObservable.get();
                                }
                        }
        }
        // The listeners and the disabled seek bar do not depend on the message, so they are set
        // only on the full-bind pass.
        if ((dirtyFlags & 0x40L) != 0) {
                    this.avatarView.setOnClickListener(this.avatarClickListener);
                    this.audioContainer.setOnClickListener(this.containerClickListener);
                    this.seekBar.setEnabled(false);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                    BindingAdapters.loadAvatar(this.avatarView, avatar);
        }
        if ((dirtyFlags & 0x45L) != 0) {
                    SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
        if ((dirtyFlags & 0x43L) != 0) {
                    this.seekBar.setMax(max);
        }
        if ((dirtyFlags & 0x51L) != 0) {
                    BindingAdapters.setOtherVoiceThumb(this.seekBar, playing);
        }
        if ((dirtyFlags & 0x49L) != 0) {
                    TextViewBindingAdapter.setText(this.durationView, durationText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                    TextViewBindingAdapter.setText(this.timeView, sentDateText);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
            boolean messageJavaLangObjectNull = false;
            VoiceMessageItem message = this.message;
        // Source 1 is the avatar click and calls onDeleteClick. Source 2 is the audio container
        // click and calls onVoiceClick. Clicks with no message set are ignored.
        switch(sourceId) {
            case 1: {
                messageJavaLangObjectNull = (message) != (null);
                if (messageJavaLangObjectNull) {
                    message.onDeleteClick();
                }
                break;
            }
            case 2: {
                messageJavaLangObjectNull = (message) != (null);
                if (messageJavaLangObjectNull) {
                    message.onVoiceClick();
                }
                break;
            }
        }
    }
}
