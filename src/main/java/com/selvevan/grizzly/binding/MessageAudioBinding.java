/*
 * Binds a VoiceMessageItem to a chat audio bubble: avatar, player container, seek bar, duration
 * text, sent-time text and date text. Setting the view model, or a change in one of the six
 * observables it exposes, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes a snapshot of those bits, clears them, and refreshes only the views whose inputs changed.
 * The bits are: 1 view model, 2 duration max, 4 progress, 8 text observable, 16 date, 32 time
 * text, 64 playing, 128 view-model property 14, and 256 full invalidate. Taps on the player and
 * the avatar go through IndexedClickListener into onItemClick, keyed by source id.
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

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.VoiceMessageItem;

import java.util.Date;

public class MessageAudioBinding extends AvatarBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * With no included layouts and no id-only views mapped, every slot of the seven-entry bindings
     * array is filled from a tagged view.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout bubbleContainer;
    private final LinearLayout playerContainer;
    private final SeekBar seekBar;
    private final TextView durationText;
    private final TextView timeText;
    private final TextView dateText;
    /**
     * Attached to the avatar. Its source id 2 routes to onRetryClick.
     */
    private final View.OnClickListener secondClickListener;
    /**
     * Attached to the player container. Its source id 1 routes to onVoiceClick.
     */
    private final View.OnClickListener firstClickListener;
    /**
     * Pending-change bits from the layout in the overview. They are read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags;

    public MessageAudioBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the root's tagged views into a seven-slot array, then delegates to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageAudioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 7 matches slots 0–6, which are used with updateRegistration and
        // onFieldChange: 0 is the view model and 1–6 are its observables. Slot 5 of the bindings
        // array is the avatar view held by AvatarBinding.
        super(bindingComponent, root, 7
                , (ImageView) bindings[5]
        );
        // All bits are set for the moment; invalidateAll at the end of the constructor narrows
        // them to 256.
        this.mDirtyFlags = -1L;
        // Clearing each view's tag removes the binding marker that mapBindings used to find it,
        // leaving the tag free for other use.
        this.avatarView.setTag(null);
        this.bubbleContainer = (LinearLayout) bindings[0];
        this.bubbleContainer.setTag(null);
        this.playerContainer = (LinearLayout) bindings[1];
        this.playerContainer.setTag(null);
        this.seekBar = (SeekBar) bindings[2];
        this.seekBar.setTag(null);
        this.durationText = (TextView) bindings[3];
        this.durationText.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.dateText = (TextView) bindings[6];
        this.dateText.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 are the sourceId values that onItemClick switches on.
        this.secondClickListener = new IndexedClickListener(this, 2);
        this.firstClickListener = new IndexedClickListener(this, 1);
        // Sets bit 256 and schedules the first pass. Every mask in executeBindings includes 0x100,
        // so that pass fills every view and attaches the listeners.
        invalidateAll();
    }

    /**
     * fieldId 0 is the library's all-properties id, so it dirties everything that depends on the
     * model (bit 1). Property 14 sets only bit 128, which appears just in the 0x189 and 0x181
     * masks. Because of that, only the sent-time text and the date highlight refresh. Any other id
     * returns false and causes no rebind.
     */
    private boolean onChangeViewModel(VoiceMessageItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * The duration observable sets bit 2, which the 0x103 mask turns into a new seek-bar max.
     */
    private boolean onChangeMax(ObservableInt viewModelMax, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The playing observable sets bit 64, which the 0x141 mask turns into a setMyVoiceThumb call.
     */
    private boolean onChangeEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * The progress observable sets bit 4, which the 0x105 mask turns into a new seek-bar progress.
     */
    private boolean onChangeProgress(ObservableInt viewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The time-text observable sets bit 32, which the 0x121 mask writes into durationText.
     */
    private boolean onChangeText(ObservableField<String> viewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * The date observable sets bit 16, which the 0x111 mask writes into dateText through setDate.
     */
    private boolean onChangeDate(ObservableField<Date> viewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * The text observable in slot 3 sets bit 8, which the 0x189 mask uses to recompute the date
     * highlight.
     */
    private boolean onChangeSenderKey(ObservableField<String> viewModelSenderKey, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each cast
        // matches the type registered there. Returning true makes the library request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((VoiceMessageItem) object, fieldId);
            case 1:
                return onChangeMax((ObservableInt) object, fieldId);
            case 2:
                return onChangeProgress((ObservableInt) object, fieldId);
            case 3:
                return onChangeSenderKey((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeDate((ObservableField<Date>) object, fieldId);
            case 5:
                return onChangeText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId)
        {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                VoiceMessageItem viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVoiceClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ChatMessageItem viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRetryClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((VoiceMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VoiceMessageItem viewModel) {
        // Moving the slot-0 listener before storing the model means change notifications come only
        // from the model now being shown.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Tells observers of this binding itself that property 12 changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int _androidDatabindingLibraryViewModelGetMax = 0;
        int androidDatabindingLibraryViewModelGetProgress = 0;
        java.lang.String androidDatabindingLibraryViewModelESenderKeyGet = null;
        boolean androidDatabindingLibraryViewModelIsMine = false;
        java.lang.String androidDatabindingLibraryViewModelMessageEntityGetKey = null;
        java.util.Date androidDatabindingLibraryViewModelDDateGet = null;
        boolean androidxDatabindingViewDataBindingSDK19ReleaseAndroidDatabindingLibraryViewModelEnabledGet = false;
        java.lang.String androidDatabindingLibraryViewModelESentDateGet = null;
        java.lang.String androidDatabindingLibraryViewModelAvatarUri = null;
        java.lang.String androidDatabindingLibraryViewModelIDurationTimeGet = null;
        ObservableInt androidDatabindingLibraryViewModelMax = null;
        ObservableInt androidDatabindingLibraryViewModelProgress = null;
        ObservableField<String> androidDatabindingLibraryViewModelESenderKey = null;
        ObservableField<Date> androidDatabindingLibraryViewModelDDate = null;
        ObservableField<String> androidDatabindingLibraryViewModelIDurationTime = null;
        ObservableBoolean androidDatabindingLibraryViewModelEnabled = null;
        // Taking the snapshot and clearing it under the lock means a change that arrives mid-pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VoiceMessageItem viewModel = this.viewModel;
        MessageEntity androidDatabindingLibraryViewModelMessageEntity = null;

        // 0x1ff covers all nine bits, so the model is read only when something is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x103 means view model, max or invalidate. For example, a progress tick alone
            // (bit 4) skips this block and the seek bar keeps its current max.
            if ((dirtyFlags & 0x103L) != 0) {

                if (viewModel != null) {


                    androidDatabindingLibraryViewModelMax = viewModel.duration;
                }
                // Registration runs even when the value is null, so slot 1 follows the current
                // model's observable and an old model's duration stops triggering rebinds. The
                // same pattern repeats for slots 2 to 6 below.
                updateRegistration(1, androidDatabindingLibraryViewModelMax);


                if (androidDatabindingLibraryViewModelMax != null) {
                    _androidDatabindingLibraryViewModelGetMax = androidDatabindingLibraryViewModelMax.get();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {

                if (viewModel != null) {


                    androidDatabindingLibraryViewModelProgress = viewModel.progress;
                }
                updateRegistration(2, androidDatabindingLibraryViewModelProgress);


                if (androidDatabindingLibraryViewModelProgress != null) {
                    androidDatabindingLibraryViewModelGetProgress = androidDatabindingLibraryViewModelProgress.get();
                }
            }
            // Mask 0x189 is bits 1, 8, 128 and 256. For example, observed text "k1" with entity
            // key "k1" gives true, and a null observed value gives false.
            if ((dirtyFlags & 0x189L) != 0) {

                if (viewModel != null) {


                    androidDatabindingLibraryViewModelESenderKey = viewModel.getTextObservable();
                    androidDatabindingLibraryViewModelMessageEntity = viewModel.getEntity();
                }
                updateRegistration(3, androidDatabindingLibraryViewModelESenderKey);


                if (androidDatabindingLibraryViewModelESenderKey != null) {
                    androidDatabindingLibraryViewModelESenderKeyGet = androidDatabindingLibraryViewModelESenderKey.get();
                }

                // A null entity gives a null key, so equals returns false and the date is not
                // highlighted.
                androidDatabindingLibraryViewModelMessageEntityGetKey = ((androidDatabindingLibraryViewModelMessageEntity) != (null)) ? (androidDatabindingLibraryViewModelMessageEntity.getKey() ): (null);

                // the message is "mine" when its key matches the observed sender key
                androidDatabindingLibraryViewModelIsMine = (androidDatabindingLibraryViewModelESenderKeyGet != null) ? androidDatabindingLibraryViewModelESenderKeyGet.equals(androidDatabindingLibraryViewModelMessageEntityGetKey) : false;
                // The sent-date text is reread only for bits 1, 128 or 256. If bit 8 alone is
                // dirty, this value stays null, but timeText is also left alone because its write
                // uses the same 0x181 mask.
                if ((dirtyFlags & 0x181L) != 0 && androidDatabindingLibraryViewModelMessageEntity != null) {


                    androidDatabindingLibraryViewModelESentDateGet = androidDatabindingLibraryViewModelMessageEntity.getSentDateText();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                if (viewModel != null) {


                    androidDatabindingLibraryViewModelDDate = viewModel.getDateObservable();
                }
                updateRegistration(4, androidDatabindingLibraryViewModelDDate);


                if (androidDatabindingLibraryViewModelDDate != null) {
                    androidDatabindingLibraryViewModelDDateGet = androidDatabindingLibraryViewModelDDate.get();
                }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                if (viewModel != null) {


                    androidDatabindingLibraryViewModelIDurationTime = viewModel.timeText;
                }
                updateRegistration(5, androidDatabindingLibraryViewModelIDurationTime);


                if (androidDatabindingLibraryViewModelIDurationTime != null) {
                    androidDatabindingLibraryViewModelIDurationTimeGet = androidDatabindingLibraryViewModelIDurationTime.get();
                }
            }
            // The avatar URL depends only on the model itself, so it is refreshed for bit 1 or
            // 256.
            if ((dirtyFlags & 0x101L) != 0 && viewModel != null) {




                    androidDatabindingLibraryViewModelAvatarUri = viewModel.getAvatarUrl();
            }
            if ((dirtyFlags & 0x141L) != 0) {

                if (viewModel != null) {


                    androidDatabindingLibraryViewModelEnabled = viewModel.playing;
                }
                updateRegistration(6, androidDatabindingLibraryViewModelEnabled);


                if (androidDatabindingLibraryViewModelEnabled != null) {
                    androidxDatabindingViewDataBindingSDK19ReleaseAndroidDatabindingLibraryViewModelEnabledGet = androidDatabindingLibraryViewModelEnabled.get();
                }
            }
        }
        // Bit 256 comes only from invalidateAll, so the listeners are attached once per full
        // invalidate. The seek bar is disabled so the user cannot drag it and it only shows the
        // progress value from the model.
        if ((dirtyFlags & 0x100L) != 0) {
            this.avatarView.setOnClickListener(this.secondClickListener);
            this.playerContainer.setOnClickListener(this.firstClickListener);
            this.seekBar.setEnabled(false);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            BindingAdapters.loadAvatar(this.avatarView, androidDatabindingLibraryViewModelAvatarUri);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, androidDatabindingLibraryViewModelGetProgress);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.seekBar.setMax(_androidDatabindingLibraryViewModelGetMax);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            BindingAdapters.setMyVoiceThumb(this.seekBar, androidxDatabindingViewDataBindingSDK19ReleaseAndroidDatabindingLibraryViewModelEnabledGet);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, androidDatabindingLibraryViewModelIDurationTimeGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, androidDatabindingLibraryViewModelESentDateGet);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // dateText receives both the date value here and the highlight state below, each under
            // its own mask.
            BindingAdapters.setDate(this.dateText, androidDatabindingLibraryViewModelDDateGet);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            BindingAdapters.setTimeHighlighted(this.dateText, androidDatabindingLibraryViewModelIsMine);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, meaning a pass is still owed.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with 256 alone. Because every mask includes 0x100,
                // this is enough for the next pass to redo every view.
                this.mDirtyFlags = 256L;
        }
        super.requestRebind();
    }
}
