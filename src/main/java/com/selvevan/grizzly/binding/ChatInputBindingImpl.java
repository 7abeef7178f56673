/*
 * Keeps a chat input screen in step with a ChatViewModel. Each observable the view model exposes
 * is registered under a local id, and a change sets one bit in mDirtyFlags. The next
 * executeBindings pass then reads only the dirty values and pushes them into the views. Events
 * flow back the other way: indexed listeners call onItemClick or onStringChanged, which forward to
 * view-model methods, and two inverse listeners copy typed text into view-model fields.
 * setViewModel or invalidateAll sets the bits that every evaluation block tests, and a nested
 * toolbar binding is rebound, invalidated and given the lifecycle owner along with this one.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.enums.ChatInputTypeEnum;
import com.selvevan.grizzly.enums.VoiceInputStateEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.item.StickerItem;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.giphy.GiphyViewTypeBinder.GiphyItem;
import com.selvevan.grizzly.listener.ClearListener;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.listener.TextListener;
import com.selvevan.grizzly.listener.TouchListener;
import com.selvevan.grizzly.services.ConnectionManager;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.view.AmplitudeView;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.ChatViewModel;

/**
 * Binds a single variable, the ChatViewModel. It implements both callback interfaces so that the
 * listeners built in the constructor, each given this object and a numeric source id, have a
 * target to call back into by that id.
 */
public class ChatInputBindingImpl extends RecordingBinding implements IndexedClickListener.IndexedClickCallback, IndexedStringListener.IndexedStringCallback {

    /**
     * Holds 44 slots, the same count passed to mapBindings. The static block records one included
     * layout in it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(44);
    /**
     * Views that carry a resource id but no bound expression, so mapBindings finds them by id
     * rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * These three are created lazily in executeBindings and then reused on every pass, re-pointed
     * at whatever view model is current. Their setViewModel returns null for a null model, so the
     * views receive null instead of a handler with no target.
     */
    private TouchHandler touchHandler;
    private TextChangeHandler textChangeHandler;
    private ActionHandler actionHandler;

    // Inverse Binding Event Handlers
    private InverseBindingListener firstInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the text typed into firstInput into the view model's search text field.
            // Setting that field marks bit 0x40, and the rebind writes the text back through
            // TextViewBindingAdapter.setText. That call leaves the view untouched when the text
            // already matches, so the round trip settles after one pass.
            String textValue = TextViewBindingAdapter.getTextString(firstInput);
            ChatViewModel mVm = mViewModel;
            // With no view model, or no field to write to, the typed text is simply not stored
            // anywhere.
            if (mVm != null) {
                ObservableField<String> giphySearchText = mVm.getSearchTextObservable();
                if (giphySearchText != null) {
                    giphySearchText.set(textValue);
                }
            }
        }
    };
    private InverseBindingListener secondInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same round trip as above, but for secondInput and getSearchObservable. The field it
            // writes marks bit 0x10000, which also re-evaluates whether the send button counts as
            // enabled.
            String textValue = TextViewBindingAdapter.getTextString(secondInput);
            ChatViewModel mVm = mViewModel;
            if (mVm != null) {
                ObservableField<String> messageText = mVm.getSearchObservable();
                if (messageText != null) {
                    messageText.set(textValue);
                }
            }
        }
    };

    // Each bit marks a bound expression that has to be evaluated again
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout rootLayout;
    /**
     * Views owned by this class itself. Each one is taken from a fixed mapBindings slot in the
     * constructor and has its tag cleared there.
     */
    private final ImageView stickersButton;
    private final ImageView phrasesButton;
    private final ImageView voiceButton;
    private final ImageView locationButton;
    private final LinearLayout textContainer;
    private final ImageButton sendButton;
    private final LinearLayout giphyContainer;
    private final ProgressBar contentProgress;
    private final TextView emptyText;
    private final FrameLayout stickersContainer;
    private final LinearLayout phrasesContainer;
    private final Button savedPhrasesButton;
    private final LinearLayout savedPhrasesList;
    private final LinearLayout voiceContainer;
    private final Button resetButton;
    private final TextView voiceActionText;
    private final LinearLayout voiceActionContainer;
    private final TextView voicePlayText;
    private final ImageView voiceStateIcon;
    private final TextView infoText;
    private final LinearLayout photoPromptLayout;
    private final ProgressBar recordingProgress;
    private final FrameLayout mediaContainer;
    private final LinearLayout photoLayout;
    private final ImageView textIcon;
    private final ImageView cameraIcon;
    private final FrameLayout voiceAllowedContainer;
    private final ImageView giphyIcon;

    // listeners
    private final View.OnClickListener cameraListener;
    /**
     * Built once in the constructor with fixed source ids and never reassigned. Because they never
     * change, executeBindings attaches them only when the invalidate bit 0x1000000 is set.
     */
    private final View.OnClickListener voiceToggleListener;
    private final View.OnClickListener giphyListener;
    private final View.OnClickListener refreshListener;
    private final View.OnClickListener savedPhrasesListener;
    private final View.OnClickListener resetVoiceListener;
    private final View.OnClickListener textInputListener;
    private final View.OnClickListener startVoiceListener;
    /**
     * Built as an IndexedStringListener with source id 11, which onStringChanged maps to
     * onSearchChanged. It is attached to firstInput.
     */
    private final FocusHandler firstInputFocusHandler;
    private final View.OnClickListener buttonClickListener;
    private final View.OnClickListener locationListener;
    private final View.OnClickListener stickersListener;
    /**
     * Source id 9, which onStringChanged maps to onTextInputChanged. It is attached to
     * secondInput.
     */
    private final FocusHandler secondInputFocusHandler;
    private final View.OnClickListener phrasesListener;
    private final View.OnClickListener sendListener;

    static {
        // Slot 1, which the constructor reads as rootLayout, contains the toolbar_normal include.
        // The include's root goes into slot 41, and the constructor hands it to the base as a
        // ToolbarBinding4.
        sIncludes.setIncludes(1, new String[]
                        {"toolbar_normal"},
                new int[]
                        {41},
                new int[]
                        {R.layout.toolbar_normal});
        // Slots 42 and 43 are filled by id lookup for fl_root and iv_overlay and passed straight
        // to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_root, 42);
        sViewsWithIds.put(R.id.iv_overlay, 43);
    }

    /**
     * mapBindings walks the inflated tree once and fills a 44-slot array from binding tags, the
     * include table and the id table. The private constructor then reads every view from that
     * array by index.
     */
    public ChatInputBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 44, sIncludes, sViewsWithIds));
    }

    /**
     * A fieldId 0 notice from the nested toolbar marks bit 0x80. The 0x1ffff7f mask in
     * executeBindings leaves that bit out, so a toolbar-only change skips all view-model work. It
     * reaches only executeBindingsOn(toolbar).
     */
    private boolean onChangeToolbar(ToolbarBinding4 toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            // The monitor on this object guards mDirtyFlags against executeBindings, which reads
            // and clears it under the same lock. The same pattern holds in every handler below.
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * For fieldId 0 it marks 0x400000, which sits inside every evaluation mask, so the whole
     * screen is re-read. For fieldId 11 it marks 0x800000, which only the 0x1c00000 mask holds, so
     * only hasPublicPhoto and the two photo layouts refresh. Any other fieldId returns false and
     * schedules no rebind.
     */
    private boolean onChangeViewModel(ChatViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 belongs to the 0x1400008 mask, whose only output is setConnectionStatus on titleText.
     */
    private boolean onChangeViewModelConnectionStatus(ObservableField<ConnectionManager.ConnectionState> connectionStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 drives nothing but the visibility of voiceAllowedContainer.
     */
    private boolean onChangeViewModelVoiceAllowed(ObservableBoolean voiceAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 rebuilds the secondList adapter from the view model's loadingItems list and
     * giphyBinding.
     */
    private boolean onChangeViewModelGiphyItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<GiphyItem> giphyItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 shares the 0x1400402 mask with giphyLoading. A change to either one re-applies the
     * load-more listener with both current values.
     */
    private boolean onChangeViewModelGiphyCount(ObservableInt giphyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400 is the loading half of the same 0x1400402 mask.
     */
    private boolean onChangeViewModelGiphyLoading(ObservableBoolean giphyLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 re-sets the text of firstInput.
     */
    private boolean onChangeViewModelGiphySearchText(ObservableField<String> giphySearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 re-derives which one of contentProgress, emptyText and secondList is shown.
     */
    private boolean onChangeViewModelGiphyState(ObservableField<StatefulLayout.StatefulLayoutState> giphyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10000 re-sets secondInput's text and recomputes the value passed to setSendEnabled.
     */
    private boolean onChangeViewModelMessageText(ObservableField<String> messageText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20000 updates the tab selection and container visibility. Because the 0x1460000 mask
     * includes it, it also updates the recording progress bar's hidden state.
     */
    private boolean onChangeViewModelInputType(ObservableField<ChatInputTypeEnum> inputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80000 rebuilds the firstList adapter from headerItems and messageBinding.
     */
    private boolean onChangeViewModelMessages(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<ChatMessageItem> messages, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 swaps the visibility of stickersActionButton and thirdList, which are always set to
     * opposite values.
     */
    private boolean onChangeViewModelStickersAvailable(ObservableBoolean stickersAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200000 only shows or hides mediaContainer.
     */
    private boolean onChangeViewModelMediaVisible(ObservableBoolean mediaVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x800 re-applies setPhrases on savedPhrasesList together with the phrase handler.
     */
    private boolean onChangeViewModelSavedPhrases(com.selvevan.grizzly.utility.ObservableArrayList<String> savedPhrases, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 passes the screen state to stateLayout.setState.
     */
    private boolean onChangeViewModelState(ObservableField<StatefulLayout.StatefulLayoutState> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100000 rebuilds the thirdList adapter from stickerList and stickerBinding.
     */
    private boolean onChangeViewModelStickers(ObservableArrayList<StickerItem> stickers, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 enables or disables seven views directly. Together with voice readiness, it also
     * decides whether voiceButton is enabled.
     */
    private boolean onChangeViewModelInputEnabled(ObservableBoolean inputEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 is in the 0x1401200 mask that updates voiceButton. Its observable is only read
     * while input is enabled.
     */
    private boolean onChangeViewModelVoiceEnabled(ObservableBoolean voiceEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4000 calls setMax on recordingProgress.
     */
    private boolean onChangeViewModelRecordingMax(ObservableInt recordingMax, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 calls setProgress on recordingProgress.
     */
    private boolean onChangeViewModelRecordingProgress(ObservableInt recordingProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40000 refreshes the voice labels, the icon, the reset and action visibility, and
     * whether the recording progress bar is hidden.
     */
    private boolean onChangeViewModelVoiceState(ObservableField<VoiceInputStateEnum> voiceState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8000 re-sets the text of infoText.
     */
    private boolean onChangeViewModelInfoText(ObservableField<String> infoText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * The base class calls this when an observable registered through updateRegistration changes.
     * localFieldId is the id it was registered under, and returning true makes the base schedule a
     * rebind. The ids 0 to 22 match the count of 23 given to the base constructor, and each cast
     * holds because every id is only registered with one observable type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVoiceAllowed((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelGiphyCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelState((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelConnectionStatus((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelGiphyState((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelStickersAvailable((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelGiphySearchText((ObservableField) object, fieldId);
            case 7:
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 8:
                return onChangeViewModelGiphyItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList) object, fieldId);
            case 9:
                return onChangeViewModelInputEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelGiphyLoading((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelSavedPhrases((com.selvevan.grizzly.utility.ObservableArrayList) object, fieldId);
            case 12:
                return onChangeViewModelVoiceEnabled((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelRecordingProgress((ObservableInt) object, fieldId);
            case 14:
                return onChangeViewModelRecordingMax((ObservableInt) object, fieldId);
            case 15:
                return onChangeViewModelInfoText((ObservableField) object, fieldId);
            case 16:
                return onChangeViewModelMessageText((ObservableField) object, fieldId);
            case 17:
                return onChangeViewModelInputType((ObservableField) object, fieldId);
            case 18:
                return onChangeViewModelVoiceState((ObservableField) object, fieldId);
            case 19:
                return onChangeViewModelMessages((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList) object, fieldId);
            case 20:
                return onChangeViewModelStickers((ObservableArrayList) object, fieldId);
            case 21:
                return onChangeViewModelMediaVisible((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeViewModel((ChatViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Receives clicks from the IndexedClickListener fields, keyed by the id each was built with.
     * For example, cameraIcon carries id 3 and so reaches openCamera, while stickersActionButton
     * carries id 12 and reaches openPremium. Ids 9 and 11 belong to the string listeners and fall
     * through to default here. Each branch reads mViewModel once and does nothing if it is null.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.refreshContentState();
                }
                break;
            }
            case 2: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.showTextInput();
                }
                break;
            }
            case 3: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.openCamera();
                }
                break;
            }
            case 4: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.showGiphyInput();
                }
                break;
            }
            case 5: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.showStickersInput();
                }
                break;
            }
            case 6: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.showPhrasesInput();
                }
                break;
            }
            case 7: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.startVoiceInput();
                }
                break;
            }
            case 8: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.openLocationPicker();
                }
                break;
            }
            case 10: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.sendMessage();
                }
                break;
            }
            case 12: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.openPremium();
                }
                break;
            }
            case 13: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.openSavedPhrases();
                }
                break;
            }
            case 14: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.resetVoice();
                }
                break;
            }
            case 15: {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.toggleVoiceRecording();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes the owner on to the nested toolbar so that its bindings follow the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 9 comes from secondInput's handler and calls onTextInputChanged; id 11 comes from
     * firstInput's and calls onSearchChanged. The string argument is not passed on, and any other
     * id is ignored.
     */
    @Override
    public final void onStringChanged(int sourceId, String callbackArg_0) {
        if (sourceId != 9) {
            if (sourceId == 11) {
                ChatViewModel presenter = mViewModel;
                if (presenter != null) {
                    presenter.onSearchChanged();
                }
            }
        } else {
            ChatViewModel presenter = mViewModel;
            if (presenter != null) {
                presenter.onTextInputChanged();
            }
        }
    }

    /**
     * Only variable id 30 is accepted. Its value must be a ChatViewModel or null, or the cast
     * throws ClassCastException. Any other id returns false, telling the caller this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        if (30 == variableId) {
            setViewModel((ChatViewModel) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Runs one binding pass. It first re-reads each observable whose bit is set, re-registering it
     * under its local id. While doing so it records derived outcomes in bits above 24 of a local
     * copy of the flags. Finally it writes to a view only where that view's mask matched. The
     * derived bits live only in the local copy and never reach mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock. A change that arrives during
            // the pass then sets fresh bits and schedules another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // mViewModel is read once, so a concurrent setViewModel cannot mix two view models within
        // one pass.
        ChatViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.OnItemBind<GiphyItem> giphyItemBind;
        int messageTextNotNull;
        ObservableField<VoiceInputStateEnum> voiceStateField;
        boolean voiceRecorded;
        me.tatarka.bindingcollectionadapter2.ItemBinding stickerItemBinding;
        StatefulLayout.StatefulLayoutState state;
        ConnectionManager.ConnectionState connectionStatus;
        String giphySearchText;
        int recordingMax;
        boolean photoHidden;
        String infoTextValue;
        boolean photoShown;
        String messageText;
        boolean voiceAllowed;
        boolean giphyLoading;
        me.tatarka.bindingcollectionadapter2.OnItemBind<ChatMessageItem> messageItemBind;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList giphyItems;
        com.selvevan.grizzly.utility.ObservableArrayList<String> savedPhrases;
        RecyclerView.LayoutManager stickersLayoutManager;
        boolean inputTypeVoice;
        boolean giphyStateProgress;
        ActionHandler giphyLoadMoreHandler;
        boolean giphyStateEmpty;
        boolean stickersAvailable;
        TextChangeHandler phraseHandler;
        boolean voiceRecording;
        String voiceActionLabel;
        boolean mediaVisible;
        boolean voicePreview;
        boolean giphyStateContent;
        TouchHandler recordTouchHandler;
        String voicePlayLabel;
        int giphyCount;
        ObservableArrayList stickers;
        boolean stickersUnavailable;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList messages;
        int recordingProgressValue;
        RecyclerView.LayoutManager messagesLayoutManager;
        RecyclerView.LayoutManager giphyLayoutManager;
        VoiceInputStateEnum voiceState;
        boolean inputTypeGiphy;
        boolean inputTypeStickers;
        boolean inputTypePhrases;
        boolean inputTypeText;
        boolean inputEnabled;
        // 0x1ffff7f covers bits 0 to 24 except the toolbar's 0x80. When nothing but the toolbar
        // changed, this whole block is skipped and the else branch supplies defaults.
        if ((0x1ffff7fL & dirtyFlags) != 0L) {
            // Every mask below contains 0x1400000, the invalidate bit plus the view-model bit.
            // Replacing the view model or calling invalidateAll therefore re-reads every value,
            // while a single observable change re-reads only its own.
            if ((dirtyFlags & 0x1400001L) != 0L) {
                ObservableBoolean voiceAllowedField;
                if (viewModel != null) {
                    voiceAllowedField = viewModel.getVoiceAllowedObservable();
                } else {
                    voiceAllowedField = null;
                }
                // Registers the current observable under local id 0 and replaces any earlier one,
                // so a later change arrives as onFieldChange(0, ...). Passing null only drops the
                // old registration.
                updateRegistration(0, voiceAllowedField);
                if (voiceAllowedField != null) {
                    voiceAllowed = voiceAllowedField.get();
                } else {
                    voiceAllowed = false;
                }
            } else {
                voiceAllowed = false;
            }
            // Count, loading flag and handler are read together because all three feed the single
            // setLoadMoreListener call near the end.
            if ((dirtyFlags & 0x1400402L) != 0L) {
                ObservableInt giphyCountField;
                ObservableBoolean giphyLoadingField;
                if (viewModel != null) {
                    giphyCountField = viewModel.getGiphyCountObservable();
                    giphyLoadingField = viewModel.getGiphyLoadingObservable();
                    // The handler instance is created once and reused. setViewModel re-targets it
                    // and returns it, or returns null when there is no model.
                    ActionHandler handler = actionHandler;
                    if (handler == null) {
                        handler = new ActionHandler();
                        actionHandler = handler;
                    }
                    giphyLoadMoreHandler = handler.setViewModel(viewModel);
                } else {
                    giphyCountField = null;
                    giphyLoadingField = null;
                    giphyLoadMoreHandler = null;
                }
                updateRegistration(1, giphyCountField);
                updateRegistration(10, giphyLoadingField);
                if (giphyCountField != null) {
                    giphyCount = giphyCountField.get();
                } else {
                    giphyCount = 0;
                }
                if (giphyLoadingField != null) {
                    giphyLoading = giphyLoadingField.get();
                } else {
                    giphyLoading = false;
                }
            } else {
                giphyCount = 0;
                giphyLoading = false;
                giphyLoadMoreHandler = null;
            }
            // A missing view model or field gives null here, which is passed to
            // stateLayout.setState as-is.
            if ((dirtyFlags & 0x1400004L) != 0L) {
                ObservableField<StatefulLayout.StatefulLayoutState> stateField;
                if (viewModel != null) {
                    stateField = viewModel.getStateObservable();
                } else {
                    stateField = null;
                }
                updateRegistration(2, stateField);
                if (stateField != null) {
                    state = stateField.get();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
            if ((dirtyFlags & 0x1400008L) != 0L) {
                ObservableField<ConnectionManager.ConnectionState> connectionStatusField;
                if (viewModel != null) {
                    connectionStatusField = viewModel.getConnectionStateObservable();
                } else {
                    connectionStatusField = null;
                }
                updateRegistration(3, connectionStatusField);
                if (connectionStatusField != null) {
                    connectionStatus = connectionStatusField.get();
                } else {
                    connectionStatus = null;
                }
            } else {
                connectionStatus = null;
            }
            if ((dirtyFlags & 0x1400010L) != 0L) {
                ObservableField<StatefulLayout.StatefulLayoutState> giphyStateField;
                if (viewModel != null) {
                    giphyStateField = viewModel.getGiphyStateObservable();
                } else {
                    giphyStateField = null;
                }
                updateRegistration(4, giphyStateField);
                StatefulLayout.StatefulLayoutState giphyState;
                if (giphyStateField != null) {
                    giphyState = giphyStateField.get();
                } else {
                    giphyState = null;
                }
                // Each flag compares by identity against one constant. With null or any other
                // state all three are false, and the block near the end hides the progress bar,
                // the empty text and secondList together.
                if (giphyState == StatefulLayout.StatefulLayoutState.EMPTY) {
                    giphyStateEmpty = true;
                } else {
                    giphyStateEmpty = false;
                }
                if (giphyState == StatefulLayout.StatefulLayoutState.PROGRESS) {
                    giphyStateProgress = true;
                } else {
                    giphyStateProgress = false;
                }
                if (giphyState == StatefulLayout.StatefulLayoutState.CONTENT) {
                    giphyStateContent = true;
                } else {
                    giphyStateContent = false;
                }
            } else {
                giphyStateContent = false;
                giphyStateProgress = false;
                giphyStateEmpty = false;
            }
            if ((dirtyFlags & 0x1400020L) != 0L) {
                ObservableBoolean stickersAvailableField;
                if (viewModel != null) {
                    // The value is read from the view model's shareEnabled field. For example,
                    // true shows thirdList and hides stickersActionButton, while false does the
                    // opposite.
                    stickersAvailableField = viewModel.shareEnabled;
                } else {
                    stickersAvailableField = null;
                }
                updateRegistration(5, stickersAvailableField);
                if (stickersAvailableField != null) {
                    stickersAvailable = stickersAvailableField.get();
                } else {
                    stickersAvailable = false;
                }
                stickersUnavailable = !stickersAvailable;
            } else {
                stickersAvailable = false;
                stickersUnavailable = false;
            }
            if ((dirtyFlags & 0x1400040L) != 0L) {
                ObservableField<String> giphySearchTextField;
                if (viewModel != null) {
                    giphySearchTextField = viewModel.getSearchTextObservable();
                } else {
                    giphySearchTextField = null;
                }
                updateRegistration(6, giphySearchTextField);
                if (giphySearchTextField != null) {
                    giphySearchText = giphySearchTextField.get();
                } else {
                    giphySearchText = null;
                }
            } else {
                giphySearchText = null;
            }
            // Only the list is registered for changes. messageBinding is a plain field, so it is
            // re-read only when this mask matches.
            if ((dirtyFlags & 0x1480000L) != 0L) {
                if (viewModel != null) {
                    messageItemBind = viewModel.messageBinding;
                    messages = viewModel.headerItems;
                } else {
                    messages = null;
                    messageItemBind = null;
                }
                updateRegistration(19, messages);
            } else {
                messages = null;
                messageItemBind = null;
            }
            // As with the messages, only loadingItems is registered; giphyBinding is re-read only
            // alongside it.
            if ((dirtyFlags & 0x1400100L) != 0L) {
                if (viewModel != null) {
                    giphyItems = viewModel.loadingItems;
                    giphyItemBind = viewModel.giphyBinding;
                } else {
                    giphyItems = null;
                    giphyItemBind = null;
                }
                updateRegistration(8, giphyItems);
            } else {
                giphyItemBind = null;
                giphyItems = null;
            }
            // The outcome is recorded in a bit the view model cannot set: 0x4000000000 when
            // enabled, 0x2000000000 when not. The first makes the pass below read voice readiness,
            // so voiceButton ends up enabled only when both values are true.
            long inputEnabledDirty = dirtyFlags & 0x1401200L;
            if (inputEnabledDirty != 0L) {
                ObservableBoolean inputEnabledField;
                if (viewModel != null) {
                    inputEnabledField = viewModel.getSendEnabledObservable();
                } else {
                    inputEnabledField = null;
                }
                updateRegistration(9, inputEnabledField);
                if (inputEnabledField != null) {
                    inputEnabled = inputEnabledField.get();
                } else {
                    inputEnabled = false;
                }
                if (inputEnabledDirty != 0L) {
                    if (inputEnabled) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            } else {
                inputEnabled = false;
            }
            // savedPhrases and the phrase handler change together, so both are re-read under the
            // same mask and passed together to setPhrases.
            if ((dirtyFlags & 0x1400800L) != 0L) {
                if (viewModel != null) {
                    savedPhrases = viewModel.getSavedPhrases();
                    TextChangeHandler handler = textChangeHandler;
                    if (handler == null) {
                        handler = new TextChangeHandler();
                        textChangeHandler = handler;
                    }
                    phraseHandler = handler.setViewModel(viewModel);
                } else {
                    savedPhrases = null;
                    phraseHandler = null;
                }
                updateRegistration(11, savedPhrases);
            } else {
                phraseHandler = null;
                savedPhrases = null;
            }
            // getVoiceProgressObservable supplies the progress value; without it 0 is used.
            if ((dirtyFlags & 0x1402000L) != 0L) {
                ObservableInt recordingProgressField;
                if (viewModel != null) {
                    recordingProgressField = viewModel.getVoiceProgressObservable();
                } else {
                    recordingProgressField = null;
                }
                updateRegistration(13, recordingProgressField);
                if (recordingProgressField != null) {
                    recordingProgressValue = recordingProgressField.get();
                } else {
                    recordingProgressValue = 0;
                }
            } else {
                recordingProgressValue = 0;
            }
            // getVoiceDurationObservable supplies the bar's maximum; without it 0 is used.
            if ((dirtyFlags & 0x1404000L) != 0L) {
                ObservableInt recordingMaxField;
                if (viewModel != null) {
                    recordingMaxField = viewModel.getVoiceDurationObservable();
                } else {
                    recordingMaxField = null;
                }
                updateRegistration(14, recordingMaxField);
                if (recordingMaxField != null) {
                    recordingMax = recordingMaxField.get();
                } else {
                    recordingMax = 0;
                }
            } else {
                recordingMax = 0;
            }
            // The text shown in infoText comes from getVoiceDurationTextObservable.
            if ((dirtyFlags & 0x1408000L) != 0L) {
                ObservableField<String> infoTextField;
                if (viewModel != null) {
                    infoTextField = viewModel.getVoiceDurationTextObservable();
                } else {
                    infoTextField = null;
                }
                updateRegistration(15, infoTextField);
                if (infoTextField != null) {
                    infoTextValue = infoTextField.get();
                } else {
                    infoTextValue = null;
                }
            } else {
                infoTextValue = null;
            }
            // hasPublicPhoto is a plain call, not an observable. It is re-evaluated only on
            // invalidation, on a new view model, or when the view model signals fieldId 11, and
            // photoHidden is always its opposite.
            if ((dirtyFlags & 0x1c00000L) != 0L) {
                if (viewModel != null) {
                    photoShown = viewModel.hasPublicPhoto();
                } else {
                    photoShown = false;
                }
                photoHidden = !photoShown;
            } else {
                photoShown = false;
                photoHidden = false;
            }
            // None of these four values is observable, so they are read only when the view model
            // is replaced or everything is invalidated. With no view model all four become null
            // and are pushed to the views as null.
            if ((dirtyFlags & 0x1400000L) != 0L && viewModel != null) {
                TouchHandler handler = touchHandler;
                if (handler == null) {
                    handler = new TouchHandler();
                    touchHandler = handler;
                }
                recordTouchHandler = handler.setViewModel(viewModel);
                giphyLayoutManager = viewModel.getGiphyLayoutManager();
                messagesLayoutManager = viewModel.getMessageLayoutManager();
                stickersLayoutManager = viewModel.getPhraseLayoutManager();
            } else {
                recordTouchHandler = null;
                giphyLayoutManager = null;
                messagesLayoutManager = null;
                stickersLayoutManager = null;
            }
            // Null-ness is recorded as 0x10000000 for non-null text or 0x8000000 for null. For
            // example, "" sets 0x10000000, then isEmpty is true and the send state is false. Null
            // sets 0x8000000 and skips the isEmpty test.
            long messageTextDirty = dirtyFlags & 0x1410000L;
            if (messageTextDirty != 0L) {
                ObservableField<String> messageTextField;
                if (viewModel != null) {
                    messageTextField = viewModel.getSearchObservable();
                } else {
                    messageTextField = null;
                }
                updateRegistration(16, messageTextField);
                if (messageTextField != null) {
                    messageText = messageTextField.get();
                } else {
                    messageText = null;
                }
                if (messageText != null) {
                    messageTextNotNull = 1;
                } else {
                    messageTextNotNull = 0;
                }
                if (messageTextDirty != 0L) {
                    if (messageTextNotNull != 0) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                messageText = null;
                messageTextNotNull = 0;
            }
            // The input type is read whenever the input type or the voice state is dirty, because
            // the recording-progress visibility needs inputTypeVoice in both cases. The four tab
            // flags are filled only under 0x1420000; on a voice-only change they stay false and
            // are never applied.
            long inputTypeDirty = dirtyFlags & 0x1460000L;
            if (inputTypeDirty != 0L) {
                ObservableField<ChatInputTypeEnum> inputTypeField;
                if (viewModel != null) {
                    inputTypeField = viewModel.getInputTypeObservable();
                } else {
                    inputTypeField = null;
                }
                updateRegistration(17, inputTypeField);
                ChatInputTypeEnum inputType;
                if (inputTypeField != null) {
                    inputType = inputTypeField.get();
                } else {
                    inputType = null;
                }
                if ((dirtyFlags & 0x1420000L) != 0L) {
                    inputTypeText = inputType == ChatInputTypeEnum.TEXT;
                    if (inputType == ChatInputTypeEnum.STICKERS) {
                        inputTypeStickers = true;
                    } else {
                        inputTypeStickers = false;
                    }
                    if (inputType == ChatInputTypeEnum.GIPHY) {
                        inputTypeGiphy = true;
                    } else {
                        inputTypeGiphy = false;
                    }
                    inputTypePhrases = inputType == ChatInputTypeEnum.PHRASES;
                } else {
                    inputTypePhrases = false;
                    inputTypeStickers = false;
                    inputTypeGiphy = false;
                    inputTypeText = false;
                }
                // VOICE sets 0x40000000, and the later blocks use it to obtain the voice state
                // even when that state itself was not dirty.
                if (inputType == ChatInputTypeEnum.VOICE) {
                    inputTypeVoice = true;
                } else {
                    inputTypeVoice = false;
                }
                if (inputTypeDirty != 0L) {
                    if (inputTypeVoice) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                inputTypeVoice = false;
                inputTypeText = false;
                inputTypePhrases = false;
                inputTypeStickers = false;
                inputTypeGiphy = false;
            }
            // Derives one boolean per voice state by identity comparison, so a null state makes
            // all of them false. The result is the INITIAL flag being 0 and the action label
            // reading chat_voice_send.
            if ((dirtyFlags & 0x1440000L) != 0L) {
                if (viewModel != null) {
                    voiceStateField = viewModel.getVoiceInputState();
                } else {
                    voiceStateField = null;
                }
                updateRegistration(18, voiceStateField);
                if (voiceStateField != null) {
                    voiceState = voiceStateField.get();
                } else {
                    voiceState = null;
                }
                if (voiceState == VoiceInputStateEnum.RECORDING) {
                    voiceRecording = true;
                } else {
                    voiceRecording = false;
                }
                if (voiceState == VoiceInputStateEnum.PREVIEW) {
                    voicePreview = true;
                } else {
                    voicePreview = false;
                }
                if (voiceState == VoiceInputStateEnum.RECORDED) {
                    voiceRecorded = true;
                } else {
                    voiceRecorded = false;
                }
                int voiceInitial;
                if (voiceState == VoiceInputStateEnum.INITIAL) {
                    voiceInitial = 1;
                } else {
                    voiceInitial = 0;
                }
                // This check can see 0x40000000 only because the input-type block has already run
                // earlier in the same pass. 0x200000000, set when there is no preview, is what
                // later triggers the re-derivation of voiceRecorded.
                if ((dirtyFlags & 0x40000000L) != 0L) {
                    if (voicePreview) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x1440000L) != 0L) {
                    dirtyFlags |= voicePreview ? 68719476736L : 34359738368L;
                }
                if ((dirtyFlags & 0x1440000L) != 0L) {
                    dirtyFlags |= voiceRecorded ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x1440000L) != 0L) {
                    dirtyFlags |= voiceInitial != 0 ? 67108864L : 33554432L;
                }
                // Both labels are resolved through the text views' own resources. PREVIEW gives
                // chat_voice_pause and any other state gives chat_voice_play. INITIAL gives
                // chat_voice_record, and anything else, null included, gives chat_voice_send.
                voicePlayLabel = voicePlayText.getResources()
                        .getString(voicePreview ? R.string.chat_voice_pause
                        : R.string.chat_voice_play);
                voiceActionLabel = voiceActionText.getResources()
                        .getString(voiceInitial != 0 ? R.string.chat_voice_record
                        : R.string.chat_voice_send);
            } else {
                voicePlayLabel = null;
                voiceActionLabel = null;
                voicePreview = false;
                voiceState = null;
                voiceStateField = null;
                voiceRecording = false;
                voiceRecorded = false;
            }
            // Only stickerList is registered; stickerBinding is re-read alongside it.
            if ((dirtyFlags & 0x1500000L) != 0L) {
                if (viewModel != null) {
                    stickers = viewModel.stickerList;
                    stickerItemBinding = viewModel.stickerBinding;
                } else {
                    stickers = null;
                    stickerItemBinding = null;
                }
                updateRegistration(20, stickers);
            } else {
                stickers = null;
                stickerItemBinding = null;
            }
            // The value comes from getMediaReadyObservable; without it false is used, which hides
            // mediaContainer.
            if ((dirtyFlags & 0x1600000L) != 0L) {
                ObservableBoolean mediaVisibleField;
                if (viewModel != null) {
                    mediaVisibleField = viewModel.getMediaReadyObservable();
                } else {
                    mediaVisibleField = null;
                }
                updateRegistration(21, mediaVisibleField);
                if (mediaVisibleField != null) {
                    mediaVisible = mediaVisibleField.get();
                } else {
                    mediaVisible = false;
                }
            } else {
                mediaVisible = false;
            }
        } else {
            // This branch is reached on a toolbar-only change or when no bits are set. Each value
            // gets a default, but every view mask below also fails, so none of these defaults
            // reaches a view.
            stickersUnavailable = false;
            messageText = null;
            voicePlayLabel = null;
            stickersAvailable = false;
            inputTypeVoice = false;
            inputEnabled = false;
            giphySearchText = null;
            recordTouchHandler = null;
            giphyLayoutManager = null;
            messagesLayoutManager = null;
            voiceRecording = false;
            voiceActionLabel = null;
            mediaVisible = false;
            recordingMax = 0;
            messages = null;
            recordingProgressValue = 0;
            infoTextValue = null;
            voicePreview = false;
            giphyItemBind = null;
            voiceState = null;
            phraseHandler = null;
            stickers = null;
            savedPhrases = null;
            messageItemBind = null;
            giphyItems = null;
            giphyStateContent = false;
            giphyStateEmpty = false;
            giphyStateProgress = false;
            giphyLoadMoreHandler = null;
            giphyCount = 0;
            inputTypeText = false;
            giphyLoading = false;
            stickersLayoutManager = null;
            messageTextNotNull = 0;
            voiceStateField = null;
            voiceRecorded = false;
            stickerItemBinding = null;
            photoShown = false;
            voiceAllowed = false;
            state = null;
            connectionStatus = null;
            photoHidden = false;
            inputTypePhrases = false;
            inputTypeStickers = false;
            inputTypeGiphy = false;
        }
        // Computed only when the text was known to be non-null in this pass, so for null it stays
        // false.
        boolean messageTextNotEmpty = (dirtyFlags & 0x10000000L) != 0L ? !(messageText != null ? messageText.isEmpty() : false) : false;
        boolean voiceEnabled;
        // Entered when input is enabled (0x4000000000) or the input type is VOICE (0x40000000).
        // The first case reads voice readiness; the second fetches the voice state again.
        if ((dirtyFlags & 0x4040000000L) != 0L) {
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                ObservableBoolean voiceEnabledField;
                if (viewModel != null) {
                    voiceEnabledField = viewModel.getVoiceReadyObservable();
                } else {
                    voiceEnabledField = null;
                }
                updateRegistration(12, voiceEnabledField);
                if (voiceEnabledField != null) {
                    voiceEnabled = voiceEnabledField.get();
                } else {
                    voiceEnabled = false;
                }
            } else {
                voiceEnabled = false;
            }
            long voiceInputDirty = dirtyFlags & 0x40000000L;
            if (voiceInputDirty != 0L) {
                // Example: only the input type changed, to VOICE, so the voice-state block was
                // skipped and voiceState is still null. The field is fetched and registered again
                // to get the real state. If that state is RECORDED, voicePreview becomes false,
                // which sets 0x200000000 and makes voiceRecorded true below.
                ObservableField<VoiceInputStateEnum> currentVoiceStateField = viewModel != null ? viewModel.getVoiceInputState() : voiceStateField;
                updateRegistration(18, currentVoiceStateField);
                voiceState = currentVoiceStateField != null ? currentVoiceStateField.get() : voiceState;
                if (voiceState == VoiceInputStateEnum.PREVIEW) {
                    voicePreview = true;
                } else {
                    voicePreview = false;
                }
                if (voiceInputDirty != 0L) {
                    if (voicePreview) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x1440000L) != 0L) {
                    dirtyFlags |= voicePreview ? 68719476736L : 34359738368L;
                }
            }
        } else {
            voiceEnabled = false;
        }
        // The result is true only when the message text is non-null and non-empty. For example,
        // "hi" gives true, while "" or null gives false.
        boolean sendEnabled = (dirtyFlags & 0x1410000L) != 0L ? (messageTextNotNull == 0 ? false : messageTextNotEmpty) : false;
        // Example: enabled input with voice not ready gives false. Disabled input gives false
        // without voice readiness ever being read.
        boolean voiceButtonEnabled = (dirtyFlags & 0x1401200L) == 0L || !inputEnabled ? false : voiceEnabled;
        // When preview is false, voiceRecorded is derived again from the state read in this pass,
        // so the input-type-only path above also gets a correct value.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (voiceState == VoiceInputStateEnum.RECORDED) {
                voiceRecorded = true;
            } else {
                voiceRecorded = false;
            }
            if ((dirtyFlags & 0x1440000L) != 0L) {
                dirtyFlags |= voiceRecorded ? 4294967296L : 2147483648L;
            }
        }
        // This value is meaningful only with VOICE input; every other input type leaves it false.
        boolean voicePreviewOrRecorded = (dirtyFlags & 0x40000000L) != 0L ? (voicePreview ? true : voiceRecorded) : false;
        long inputTypeFlags = dirtyFlags & 0x1460000L;
        boolean recordingProgressHidden;
        if (inputTypeFlags != 0L) {
            // The bar is hidden unless the input is VOICE and the state is PREVIEW or RECORDED.
            // For example, TEXT gives hidden true, VOICE with INITIAL gives true, and VOICE with
            // PREVIEW gives false.
            recordingProgressHidden = !(!inputTypeVoice ? false : voicePreviewOrRecorded);
        } else {
            recordingProgressHidden = false;
        }
        long voiceStateFlags = dirtyFlags & 0x1440000L;
        boolean voiceReviewVisible;
        if (voiceStateFlags != 0L) {
            // The reset button and the action container are shown for both RECORDED and PREVIEW;
            // every other state hides both.
            voiceReviewVisible = voiceRecorded ? true : voicePreview;
        } else {
            voiceReviewVisible = false;
        }
        // All voice-state outputs are written together whenever the state or the whole model
        // changed. amplitudeView shows and the action background changes only while RECORDING.
        if (voiceStateFlags != 0L) {
            BindingAdapters.setVisible(amplitudeView, voiceRecording);
            BindingAdapters.setVisible(resetButton, voiceReviewVisible);
            TextViewBindingAdapter.setText(voiceActionText, voiceActionLabel);
            BindingAdapters.setClickableBackground(voiceActionText, voiceRecording);
            BindingAdapters.setVisible(voiceActionContainer, voiceReviewVisible);
            TextViewBindingAdapter.setText(voicePlayText, voicePlayLabel);
            BindingAdapters.setVoiceStateIcon(voiceStateIcon, voiceState);
        }
        // Listeners are attached only on a full invalidation, which the constructor's final
        // invalidateAll guarantees once.
        if ((0x1000000L & dirtyFlags) != 0L) {
            stickersActionButton.setOnClickListener(locationListener);
            BindingAdapters.setFocusHandler(firstInput, firstInputFocusHandler);
            // The only callback attached is the after-change one, which is the inverse listener
            // that writes typed text back to the view model.
            TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, firstInputAttrChanged);
            BindingAdapters.setFocusHandler(secondInput, secondInputFocusHandler);
            TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, secondInputAttrChanged);
            stickersButton.setOnClickListener(stickersListener);
            phrasesButton.setOnClickListener(phrasesListener);
            voiceButton.setOnClickListener(startVoiceListener);
            locationButton.setOnClickListener(buttonClickListener);
            sendButton.setOnClickListener(sendListener);
            savedPhrasesButton.setOnClickListener(savedPhrasesListener);
            resetButton.setOnClickListener(resetVoiceListener);
            voiceActionContainer.setOnClickListener(voiceToggleListener);
            textIcon.setOnClickListener(textInputListener);
            cameraIcon.setOnClickListener(cameraListener);
            giphyIcon.setOnClickListener(giphyListener);
            stateLayout.setOfflineClickHandler(refreshListener);
        }
        // stickersUnavailable is the negation of stickersAvailable, so exactly one of these two
        // views is visible whenever this mask matches.
        if ((dirtyFlags & 0x1400020L) != 0L) {
            BindingAdapters.setVisible(stickersActionButton, stickersUnavailable);
            BindingAdapters.setVisible(thirdList, stickersAvailable);
        }
        if ((0x1400040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(firstInput, giphySearchText);
        }
        if ((dirtyFlags & 0x1410000L) != 0L) {
            TextViewBindingAdapter.setText(secondInput, messageText);
            BindingAdapters.setSendEnabled(sendButton, sendEnabled);
        }
        // These values change only with the view model itself, so they are set under the combined
        // view-model and invalidate mask alone.
        if ((0x1400000L & dirtyFlags) != 0L) {
            BindingAdapters.setTouchListener(firstContainer, recordTouchHandler);
            firstList.setLayoutManager(messagesLayoutManager);
            secondList.setLayoutManager(giphyLayoutManager);
            thirdList.setLayoutManager(stickersLayoutManager);
        }
        // Tabs and containers follow one input type at a time: each view gets true only for its
        // own constant. For example, GIPHY selects giphyIcon and shows giphyContainer and
        // imageLeft.
        if ((0x1420000L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(imageLeft, inputTypeGiphy);
            BindingAdapters.setTabSelected(stickersButton, inputTypeStickers);
            BindingAdapters.setTabSelected(phrasesButton, inputTypePhrases);
            BindingAdapters.setTabSelected(voiceButton, inputTypeVoice);
            BindingAdapters.setVisible(textContainer, inputTypeText);
            BindingAdapters.setVisible(giphyContainer, inputTypeGiphy);
            BindingAdapters.setVisible(stickersContainer, inputTypeStickers);
            BindingAdapters.setVisible(phrasesContainer, inputTypePhrases);
            BindingAdapters.setVisible(voiceContainer, inputTypeVoice);
            BindingAdapters.setTabSelected(textIcon, inputTypeText);
            BindingAdapters.setTabSelected(giphyIcon, inputTypeGiphy);
        }
        // These seven views follow inputEnabled directly. voiceButton is handled separately
        // because it also depends on voice readiness.
        if ((0x1400200L & dirtyFlags) != 0L) {
            stickersButton.setEnabled(inputEnabled);
            phrasesButton.setEnabled(inputEnabled);
            locationButton.setEnabled(inputEnabled);
            sendButton.setEnabled(inputEnabled);
            textIcon.setEnabled(inputEnabled);
            cameraIcon.setEnabled(inputEnabled);
            giphyIcon.setEnabled(inputEnabled);
        }
        if ((dirtyFlags & 0x1401200L) != 0L) {
            voiceButton.setEnabled(voiceButtonEnabled);
        }
        // Exactly one of these three views is shown for PROGRESS, EMPTY or CONTENT; any other
        // state hides all three.
        if ((dirtyFlags & 0x1400010L) != 0L) {
            BindingAdapters.setVisible(contentProgress, giphyStateProgress);
            BindingAdapters.setVisible(emptyText, giphyStateEmpty);
            BindingAdapters.setVisible(secondList, giphyStateContent);
        }
        if ((0x1400800L & dirtyFlags) != 0L) {
            BindingAdapters.setPhrases(savedPhrasesList, savedPhrases, phraseHandler);
        }
        if ((0x1408000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(infoText, infoTextValue);
        }
        if ((0x1c00000L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(photoPromptLayout, photoHidden);
            BindingAdapters.setVisible(photoLayout, photoShown);
        }
        if ((0x1402000L & dirtyFlags) != 0L) {
            recordingProgress.setProgress(recordingProgressValue);
        }
        if ((0x1404000L & dirtyFlags) != 0L) {
            recordingProgress.setMax(recordingMax);
        }
        // This uses the input-type-or-voice-state mask computed above, so a change to either one
        // re-applies the hidden state.
        if (inputTypeFlags != 0L) {
            BindingAdapters.setHidden(recordingProgress, recordingProgressHidden);
        }
        if ((0x1600000L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible(mediaContainer, mediaVisible);
        }
        if ((dirtyFlags & 0x1400001L) != 0L) {
            BindingAdapters.setVisible(voiceAllowedContainer, voiceAllowed);
        }
        if ((0x1480000L & dirtyFlags) != 0L) {
            // The adapter is rebuilt from the item binding and the merged list each time the
            // messages mask matches, passing null for the remaining options.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(firstList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(messageItemBind), messages, null, null, null, null);
        }
        if ((dirtyFlags & 0x1400402L) != 0L) {
            // Both the current item count and the loading flag are handed over with the handler,
            // so a change to either one re-applies all three.
            BindingAdapters.setLoadMoreListener(secondList, giphyLoadMoreHandler, 4, 25, giphyCount, giphyLoading, true);
        }
        if ((0x1400100L & dirtyFlags) != 0L) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(secondList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(giphyItemBind), giphyItems, null, null, null, null);
        }
        if ((0x1500000L & dirtyFlags) != 0L) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(thirdList, stickerItemBinding, stickers, null, null, null, null);
        }
        if ((dirtyFlags & 0x1400004L) != 0L) {
            stateLayout.setState(state);
        }
        if ((dirtyFlags & 0x1400008L) != 0L) {
            BindingAdapters.setConnectionStatus(titleText, connectionStatus);
        }
        // Runs last and on every pass, so a toolbar-only change still rebinds the toolbar even
        // though nothing above it ran.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    /**
     * The view model is registered under id 22 first, so its own notifications route through
     * onChangeViewModel. It then marks 0x400000, notifies listeners of variable 30 and asks for a
     * rebind. Passing null unregisters the old model, and the next pass falls back to the
     * defaults.
     */
    public void setViewModel(ChatViewModel viewModel) {
        updateRegistration(22, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Reports pending work if any local bit is still set or the nested toolbar has its own pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, dropping any pending bits. Nothing is lost, because every
     * view-model mask in executeBindings contains 0x1000000. The toolbar is invalidated
     * separately.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16777216L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * 23 is the number of local observable ids, matching the cases in onFieldChange. Slot indexes
     * must match the layout that mapBindings walked, or the casts below throw.
     */
    private ChatInputBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 23, (AmplitudeView) bindings[30], (Button) bindings[24], (EditText) bindings[22], (EditText) bindings[16],
                (FrameLayout) bindings[32], (FrameLayout) bindings[42], (ToolbarBinding4) bindings[41], (ImageView) bindings[14], (ImageView) bindings[43],
                (RecyclerView) bindings[3], (RecyclerView) bindings[20], (RecyclerView) bindings[25], (FrameLayout) bindings[0],
                (StatefulLayout) bindings[2], (TextView) bindings[39]);
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        amplitudeView.setTag(null);
        stickersActionButton.setTag(null);
        firstInput.setTag(null);
        secondInput.setTag(null);
        firstContainer.setTag(null);
        // Makes the toolbar a child of this binding, which lets the final call in executeBindings
        // rebind it.
        setContainedBinding(toolbar);
        imageLeft.setTag(null);

        // views
        rootLayout = (LinearLayout) bindings[1];
        rootLayout.setTag(null);
        stickersButton = (ImageView) bindings[10];
        stickersButton.setTag(null);
        phrasesButton = (ImageView) bindings[11];
        phrasesButton.setTag(null);
        voiceButton = (ImageView) bindings[12];
        voiceButton.setTag(null);
        locationButton = (ImageView) bindings[13];
        locationButton.setTag(null);
        textContainer = (LinearLayout) bindings[15];
        textContainer.setTag(null);
        sendButton = (ImageButton) bindings[17];
        sendButton.setTag(null);
        giphyContainer = (LinearLayout) bindings[18];
        giphyContainer.setTag(null);
        contentProgress = (ProgressBar) bindings[19];
        contentProgress.setTag(null);
        emptyText = (TextView) bindings[21];
        emptyText.setTag(null);
        stickersContainer = (FrameLayout) bindings[23];
        stickersContainer.setTag(null);
        phrasesContainer = (LinearLayout) bindings[26];
        phrasesContainer.setTag(null);
        savedPhrasesButton = (Button) bindings[27];
        savedPhrasesButton.setTag(null);
        savedPhrasesList = (LinearLayout) bindings[28];
        savedPhrasesList.setTag(null);
        voiceContainer = (LinearLayout) bindings[29];
        voiceContainer.setTag(null);
        resetButton = (Button) bindings[31];
        resetButton.setTag(null);
        voiceActionText = (TextView) bindings[33];
        voiceActionText.setTag(null);
        voiceActionContainer = (LinearLayout) bindings[34];
        voiceActionContainer.setTag(null);
        voicePlayText = (TextView) bindings[35];
        voicePlayText.setTag(null);
        voiceStateIcon = (ImageView) bindings[36];
        voiceStateIcon.setTag(null);
        infoText = (TextView) bindings[37];
        infoText.setTag(null);
        photoPromptLayout = (LinearLayout) bindings[38];
        photoPromptLayout.setTag(null);
        recordingProgress = (ProgressBar) bindings[4];
        recordingProgress.setTag(null);
        mediaContainer = (FrameLayout) bindings[40];
        mediaContainer.setTag(null);
        photoLayout = (LinearLayout) bindings[5];
        photoLayout.setTag(null);
        textIcon = (ImageView) bindings[6];
        textIcon.setTag(null);
        cameraIcon = (ImageView) bindings[7];
        cameraIcon.setTag(null);
        voiceAllowedContainer = (FrameLayout) bindings[8];
        voiceAllowedContainer.setTag(null);
        giphyIcon = (ImageView) bindings[9];
        giphyIcon.setTag(null);
        firstList.setTag(null);
        secondList.setTag(null);
        thirdList.setTag(null);
        frameContainer.setTag(null);
        stateLayout.setTag(null);
        titleText.setTag(null);
        // Tags the root view with this binding so a later lookup from the view finds the same
        // instance.
        setRootTag(view);

        // listeners
        cameraListener = new IndexedClickListener(this, 3);
        voiceToggleListener = new IndexedClickListener(this, 15);
        giphyListener = new IndexedClickListener(this, 4);
        refreshListener = new IndexedClickListener(this, 1);
        savedPhrasesListener = new IndexedClickListener(this, 13);
        resetVoiceListener = new IndexedClickListener(this, 14);
        textInputListener = new IndexedClickListener(this, 2);
        startVoiceListener = new IndexedClickListener(this, 7);
        firstInputFocusHandler = new IndexedStringListener(this, 11);
        buttonClickListener = new IndexedClickListener(this, 8);
        locationListener = new IndexedClickListener(this, 12);
        stickersListener = new IndexedClickListener(this, 5);
        secondInputFocusHandler = new IndexedStringListener(this, 9);
        phrasesListener = new IndexedClickListener(this, 6);
        sendListener = new IndexedClickListener(this, 10);
        // Runs last, after every view and listener field is assigned, so the first pass can use
        // all of them. It replaces the -1 the flags started with by the single invalidate bit.
        invalidateAll();
    }

    /**
     * Turns the load-more callback into onGiphySearch on the current view model. onLoadMore needs
     * a non-null model to have been set, which the null return from setViewModel ensures for
     * handlers that reach a view.
     */
    public static class ActionHandler implements ClearListener {
        private ChatViewModel value;

        @Override
        public void onLoadMore() {
            value.onGiphySearch();
        }

        public ActionHandler setViewModel(ChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Receives a chosen phrase from savedPhrasesList and passes that string unchanged to
     * sendPhrase.
     */
    public static class TextChangeHandler implements TextListener {
        private ChatViewModel value;

        @Override
        public void onTextSelected(String text) {
            value.sendPhrase(text);
        }

        public TextChangeHandler setViewModel(ChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to firstContainer. It forwards every MotionEvent, unchanged and in order, to
     * onVoiceTouch on the current view model.
     */
    public static class TouchHandler implements TouchListener {
        private ChatViewModel value;

        @Override
        public void onTouch(MotionEvent event) {
            value.onVoiceTouch(event);
        }

        public TouchHandler setViewModel(ChatViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
