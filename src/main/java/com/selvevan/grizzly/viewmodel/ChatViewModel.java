/*
 * Runs a one-to-one chat screen with another user. It reads that user from the arguments and wires
 * up a message repository plus typing, blocking, photo-permission and connection listeners. Every
 * repository callback rebuilds the bound message list, with day headers, from scratch. Text,
 * grrrr, sticker, GIF, location and system messages all go through messageRepository.sendMessage,
 * and each one is gated by canSend, which is true only while the screen shows CONTENT or EMPTY and
 * the connection is CONNECTED; voice clips go to an upload service instead. Side panels are chosen
 * through inputType: a debounced, paged Giphy search, stickers, saved phrases and a
 * press-and-release voice recorder with preview. onViewModelCreated must run first, since the
 * other lifecycle methods use the user, listeners, recorder and players it sets up.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.Observable;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.EditProfileActivity;
import com.selvevan.grizzly.activity.LocationPickerActivity;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.activity.SavedPhrasesActivity;
import com.selvevan.grizzly.activity.SnapPhotoActivity;
import com.selvevan.grizzly.activity.SnapVideoActivity;
import com.selvevan.grizzly.activity.UserProfileActivity;
import com.selvevan.grizzly.binding.RecordingBinding;
import com.selvevan.grizzly.callback.ProfileActions;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.giphy.GiphyDetailEntity;
import com.selvevan.grizzly.entity.giphy.GiphyListEntity;
import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.request.AccessSEntity;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.entity.request.ReportSEntity;
import com.selvevan.grizzly.entity.request.SavedPhraseSEntity;
import com.selvevan.grizzly.enums.ChatInputTypeEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.enums.ReportReasonsEnum;
import com.selvevan.grizzly.enums.VoiceInputStateEnum;
import com.selvevan.grizzly.fcm.FcmMessageHandler;
import com.selvevan.grizzly.firebase.BlockedUsersListener;
import com.selvevan.grizzly.firebase.MessagesListener;
import com.selvevan.grizzly.firebase.PhotoPermissionListener;
import com.selvevan.grizzly.firebase.TypingIndicator;
import com.selvevan.grizzly.services.ConnectionManager;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.item.MultiActionItem;
import com.selvevan.grizzly.item.StickerItem;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.GrrrrMessageItem;
import com.selvevan.grizzly.chat.item.SectionHeaderItem;
import com.selvevan.grizzly.chat.item.TypingItem;
import com.selvevan.grizzly.chat.item.VoiceMessageItem;
import com.selvevan.grizzly.giphy.GiphyDetailItem;
import com.selvevan.grizzly.giphy.GiphyViewTypeBinder;
import com.selvevan.grizzly.giphy.GiphyViewTypeBinder.GiphyItem;
import com.selvevan.grizzly.video.VideoInputHelper;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.rest.api.GiphyApiHolder;
import com.selvevan.grizzly.rest.api.PhotoApiHolder;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.api.ReportApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.service.UploadVoiceMessageIntentService;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.AppLifecycleTracker;
import com.selvevan.grizzly.utility.AudioPlayer;
import com.selvevan.grizzly.utility.BlurUtils;
import com.selvevan.grizzly.utility.DateHelper;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.FeedbackPreferences;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.VoiceRecorder;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts both as the screen's view model and as the listener for chat rows, GIF rows and sticker
 * cells, so those items call back into it on clicks and selections.
 */
public class ChatViewModel extends BaseFragment<RecordingBinding> implements ChatMessageItem.ChatItemListener, GiphyDetailItem.GiphyDetailListener, StickerItem.StickerListener {

    //<editor-fold desc="Binding">

    public final MergeObservableList<ChatMessageItem> headerItems = new MergeObservableList<>();
    /**
     * Each message item picks its own layout and variable through ChatMessageItem.applyLayout, so
     * headers, typing, voice and other rows share one adapter.
     */
    public final OnItemBind<ChatMessageItem> messageBinding = (itemBinding, position, item) -> ChatMessageItem.applyLayout(itemBinding, item);

    /**
     * Merged list for the horizontal GIF strip: giphyList first, then loadingItem, which
     * setGiphyLoadingState appends at the end while a further page loads.
     */
    public final MergeObservableList<GiphyItem> loadingItems = new MergeObservableList<>();
    public final OnItemBind<GiphyItem> giphyBinding = (itemBinding, position, item) -> GiphyViewTypeBinder.bindViewType(itemBinding, item);

    /**
     * Holds one StickerItem per sticker enum constant, filled by initStickers.
     */
    public final com.selvevan.grizzly.utility.ObservableArrayList<StickerItem> stickerList = new com.selvevan.grizzly.utility.ObservableArrayList<>();
    public final ItemBinding<StickerItem> stickerBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_sticker);

    //</editor-fold>

    //<editor-fold desc="Observable Fields">

    private final ObservableField<StatefulLayout.StatefulLayoutState> screenState = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);
    /**
     * Selects the visible input panel; only the show*Input methods and startVoiceInput change it.
     */
    private final ObservableField<ChatInputTypeEnum> inputType = new ObservableField<>(ChatInputTypeEnum.TEXT);
    /**
     * Voice panel state: INITIAL becomes RECORDING on press, RECORDING becomes RECORDED on
     * release, RECORDED and PREVIEW swap through toggleVoiceRecording, and upload or resetVoice
     * returns it to INITIAL.
     */
    private final ObservableField<VoiceInputStateEnum> voiceState = new ObservableField<>(VoiceInputStateEnum.INITIAL);
    private final ObservableField<String> voiceDuration = new ObservableField<>(AudioPlayer.formatTime(0));
    /**
     * Preview playback position; during a preview it only grows, and resetVoiceTimer sets it back
     * to 0.
     */
    private final ObservableInt voiceProgress = new ObservableInt(0);
    /**
     * Length of the recorded clip in milliseconds, set by resetVoiceTimer from the recorder's
     * whole seconds.
     */
    private final ObservableInt voiceTimer = new ObservableInt(0);
    /**
     * Chat box text; when it is null or empty, sendMessage sends a grrrr instead of text.
     */
    private final ObservableField<String> messageText = new ObservableField<>();
    /**
     * Receipt text and date are copied from the conversation by updateReceipt and handed to every
     * item in rebuildItems; the text stays null when the conversation hides seen status.
     */
    private final ObservableField<String> receiptText = new ObservableField<>();
    private final ObservableField<Date> receiptDate = new ObservableField<>();

    /**
     * Built message rows, replaced wholesale by rebuildItems; findVoiceItem scans it by message
     * key.
     */
    private final com.selvevan.grizzly.utility.ObservableArrayList<ChatMessageItem> messageList = new com.selvevan.grizzly.utility.ObservableArrayList<>();
    /**
     * Single typing row that setGiphyVisible adds to or removes from headerItems.
     */
    private final TypingItem headerItem = new TypingItem();

    private final ObservableField<StatefulLayout.StatefulLayoutState> giphyState = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);
    /**
     * Giphy query; edits reach the search only through the debounce in scheduleSearch.
     */
    private final ObservableField<String> searchQuery = new ObservableField<>();
    /**
     * Bound flag set in onResume from the remote GIF-sending switch.
     */
    private final ObservableBoolean voiceAllowed = new ObservableBoolean(true);
    /**
     * GIF results. A new search or the featured load replaces the list; a further page is appended
     * to it.
     */
    private final com.selvevan.grizzly.utility.ObservableArrayList<GiphyItem> giphyList = new com.selvevan.grizzly.utility.ObservableArrayList<>();
    private final MultiActionItem loadingItem = new MultiActionItem();
    /**
     * True while a further GIF page loads; handleGiphyResponse reads it to choose between
     * appending and replacing.
     */
    private final ObservableBoolean giphyHeaderVisible = new ObservableBoolean(false);
    private final ObservableBoolean giphyRequesting = new ObservableBoolean(false);
    /**
     * Size of the latest GIF response, not the running total.
     */
    private final ObservableInt giphyCount = new ObservableInt(0);
    /**
     * Built with the view model, so it posts to the looper of the constructing thread;
     * scheduleSearch uses it for the search delay.
     */
    private Handler handler = new Handler();

    /**
     * True while the blurred snapshot from showBlurredBackground is shown; exposed as
     * getMediaReadyObservable.
     */
    private final ObservableBoolean blurVisible = new ObservableBoolean(false);
    /**
     * Phrases offered in the phrases panel; loadSavedPhrases refills it from the profile, or from
     * five built-in strings when the profile has none.
     */
    public final ObservableArrayList<String> savedPhrases = new ObservableArrayList<>();

    /**
     * Time of the last typing=true report, or 0 when none has been sent since the box was cleared.
     */
    private long lastTypingTime = 0;

    /**
     * Bound flag copied from the session store on each resume.
     */
    public final ObservableBoolean shareEnabled = new ObservableBoolean();

    /**
     * Search runnable waiting on handler, kept so the next edit can cancel it.
     */
    private Runnable pendingSearch;

    //</editor-fold>

    private VideoInputHelper mediaHandler;

    /**
     * Per-user message source from ProfileCache; every listener callback rebuilds messageList from
     * its getMessages().
     */
    private MessagesListener messageRepository;
    /**
     * The other participant, read from the "encounter" argument; nearly every method uses its id.
     */
    private EncounterUserEntity user;
    /**
     * Opens the chat media picker and receives its activity results.
     */
    private PhotoPicker attachmentHandler;

    /**
     * Last favorite value read from the conversation; it keeps its old value when no conversation
     * is found, which sets conversationMissing instead.
     */
    private boolean favorite = false;
    private boolean conversationMissing = false;

    /**
     * Both access flags are written only in loadChatStatus, from photoPermissionListener, and not
     * by toggleAccess.
     */
    private boolean accessGranted = false;
    private boolean accessRequested = false;
    /**
     * Gate for every outgoing message, recomputed by updateSendEnabled on each screenState or
     * connectionState change and on resume.
     */
    private final ObservableBoolean canSend = new ObservableBoolean(false);

    /**
     * True when the recorder already has an output path at startup, so the view can offer that
     * recording.
     */
    private final ObservableBoolean hasVoiceDraft = new ObservableBoolean(false);
    /**
     * Starts from the manager's current state, so updateSendEnabled has a value before the first
     * listener call.
     */
    private final ObservableField<ConnectionManager.ConnectionState> connectionState = new ObservableField<>(ConnectionManager.getInstance().getState());
    /**
     * Carries this side's setTyping calls and delivers typing changes to typingListener; destroyed
     * in onViewDetached.
     */
    private TypingIndicator typingNotifier;
    private BlockedUsersListener blockedUsersListener;
    private PhotoPermissionListener photoPermissionListener;
    private boolean hasIncomingGrrrr;

    //<editor-fold desc="Listeners">

    private MessagesListener.MessagesCallback conversationListener = new MessagesListener.MessagesCallback() {

        // After a load the list is rebuilt and receipts are sent. Only the empty case sets a
        // screen state here; CONTENT comes from onAdded or refreshContentState.
        @Override
        public void onLoaded(boolean isEmpty) {
            Logger.log("onLoadComplete");
            rebuildItems();
            if (isEmpty) {
                screenState.set(StatefulLayout.StatefulLayoutState.EMPTY);
            }
            markMessagesRead();

        }

        // Positions are ignored: any repository change triggers a full rebuild, so the date
        // headers are recomputed each time.
        @Override
        public void onMoved(int fromIndex, int toIndex) {
            rebuildItems();
            Logger.log("onConversationMoved");
        }

        // A new message always moves the screen to CONTENT, and that change reruns
        // updateSendEnabled through the callback from registerStateCallbacks.
        @Override
        public void onAdded(MessageEntity messageEntity, int pos) {
            Logger.log("onMessageAdded");
            rebuildItems();
            runOnUiThread(this::scrollToBottom);
            screenState.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }

        @Override
        public void onRemoved(int pos) {
            Logger.log("onMessageRemoved");
            rebuildItems();
        }

        @Override
        public void onChanged(MessageEntity messageEntity, int pos) {
            Logger.log("onMessageChanged");
            rebuildItems();
        }

        @Override
        public void onLoadError() {
            Logger.log("onLoadFailed");
        }

        private void scrollToBottom() {
            getProfileActions().scrollToBottom();
        }

    };

    /**
     * Registered in onResume and removed in onPause. A loaded profile makes the hasPublicPhoto
     * binding read again and refills the saved phrases.
     */
    private MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile myProfile) {
            notifyPropertyChanged(BR.hasPublicPhoto);
            loadSavedPhrases();
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Any change to this user's conversation refreshes the receipt, read state and favorite
     * through refreshConversation.
     */
    private ConversationManager.OtherUserListener conversationChangeListener = conversationEntity -> onConversationUpdated(conversationEntity);
    private ConnectionManager.ConnectionStateListener connectionListener = state -> setConnectionState(state);
    /**
     * Typing changes go to setGiphyVisible, which adds or removes the typing row (headerItem) in
     * headerItems.
     */
    private TypingIndicator.TypingListener typingListener = typing -> setGiphyVisible(typing);
    /**
     * A block reported by blockedUsersListener closes the chat through finishChat.
     */
    private BlockedUsersListener.OnBlockedListener onBlockedListener = () -> finishChat();
    /**
     * Arriving photo permission data updates accessGranted and accessRequested in loadChatStatus.
     */
    private PhotoPermissionListener.OnPermissionsLoadedListener onPermissionsLoadedListener = () -> loadChatStatus();

    //</editor-fold>

    //<editor-fold desc="Lifecycle">

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        // readArguments must set user before updateReceipt, refreshFavoriteState and every
        // listener below read its id.
        if (getView().getBundle() != null) {
            readArguments(getView().getBundle());
        }

        attachmentHandler = new PhotoPicker();
        mediaHandler = new VideoInputHelper();

        updateReceipt();
        refreshFavoriteState();
        // The source lists are inserted before any single item is appended, so messages come
        // before the typing row and GIFs come before the loading row.
        loadingItems.insertList(giphyList);
        headerItems.insertList(messageList);
        messageRepository = ProfileCache.getInstance().getProfile(user.getId());

        ConversationManager.getInstance().setOtherUserListener(conversationChangeListener, user.getId());
        ConnectionManager.getInstance().setListener(connectionListener);
        // From here on, each load or change event in the repository rebuilds messageList.
        messageRepository.setListener(conversationListener);
        typingNotifier = new TypingIndicator(user.getId());
        typingNotifier.setListener(typingListener);
        blockedUsersListener = new BlockedUsersListener(user.getId());
        blockedUsersListener.setListener(onBlockedListener);
        photoPermissionListener = new PhotoPermissionListener(user.getId());
        photoPermissionListener.setListener(onPermissionsLoadedListener);
        initStickers();
        registerStateCallbacks();
        maybeShowBlurHint();
        // The recorder reports duration and amplitude on each tick, and updateRecordingDuration
        // shows both.
        voiceRecorder = new VoiceRecorder(getActivity(), (duration, amplitude) -> updateRecordingDuration(duration, amplitude));
        // A non-null output path means a recorded file already exists, so the voice draft flag is
        // raised.
        if (voiceRecorder.getOutputPath() != null) {
            hasVoiceDraft.set(true);
        }

        voicePreviewPlayer = new AudioPlayer(new AudioPlayer.PlaybackListener() {
            @Override
            public void onCompletion() {
                // Only a preview that plays to the end returns to RECORDED; if the state left
                // PREVIEW in the meantime, it is kept.
                if (voiceState.get() == VoiceInputStateEnum.PREVIEW) {
                    voiceState.set(VoiceInputStateEnum.RECORDED);
                }
            }

            @Override
            public void onProgress(long time) {
                voiceDuration.set(AudioPlayer.formatTime(time));
                // Progress only moves forward: reports of 1200 and then 1100 leave voiceProgress
                // at 1200.
                if (voiceProgress.get() < (int) time) {
                    voiceProgress.set((int) time);
                }
            }
        });

        // Plays received voice messages; currentVoiceMessage is the single message it serves.
        voicePlayer = new AudioPlayer(new AudioPlayer.PlaybackListener() {
            @Override
            public void onCompletion() {
                // When a clip finishes, the message rewinds to 0 and stops, and its row is
                // refreshed if it is still in messageList.
                currentVoiceMessage.setCurrentPosition(0);
                currentVoiceMessage.setPlayback(false);
                VoiceMessageItem item = findVoiceItem(currentVoiceMessage);
                if (item != null) {
                    item.updateProgress();
                }
            }

            @Override
            public void onProgress(long time) {
                // Progress reports are dropped while no message is current.
                if (currentVoiceMessage != null) {
                    currentVoiceMessage.setCurrentPosition(time);
                    VoiceMessageItem item = findVoiceItem(currentVoiceMessage);
                    if (item != null) {
                        item.updateProgress();
                    }
                }
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // This chat's notification id is the other user's id cast to int, so opening the chat
        // clears that notification.
        NotificationManagerCompat.from(getContext()).cancel((int) user.getId());
        MyProfileManager.getInstance().addListener(profileListener);
        loadSavedPhrases();
        markMessagesRead();
        // The connection may have changed while paused; setting it again also reruns
        // updateSendEnabled.
        setConnectionState(ConnectionManager.getInstance().getState());
        updateSendEnabled();
        shareEnabled.set(SessionManager.getInstance().getStore().isShareEnabled());
        // voiceAllowed follows the remote GIF-sending switch, read again on each resume.
        if (RemoteConfigManager.getInstance().isSendGifEnabled()) {
            voiceAllowed.set(true);
        } else {
            voiceAllowed.set(false);
        }
        // Sets the screen to OFFLINE, PROGRESS, EMPTY or CONTENT before the keyboard is shown.
        refreshContentState();
        getProfileActions().showKeyboard();
    }


    @Override
    public void onPause() {
        super.onPause();
        MyProfileManager.getInstance().removeListener(profileListener);
        // Typing, preview playback and recording are all stopped so none of them keeps running
        // while the screen is paused.
        typingNotifier.setTyping(false);
        voicePreviewPlayer.stop();
        voiceRecorder.stop();
        // An unfinished recording falls back to INITIAL with the timer at 0; a preview falls back
        // to RECORDED, showing the full clip length.
        if (voiceState.get() == VoiceInputStateEnum.RECORDING) {
            voiceState.set(VoiceInputStateEnum.INITIAL);
            voiceDuration.set(AudioPlayer.formatTime(0));
        } else if (voiceState.get() == VoiceInputStateEnum.PREVIEW) {
            voiceState.set(VoiceInputStateEnum.RECORDED);
            voiceDuration.set(voiceRecorder.getFormattedDuration());
        }

        // A playing received message is paused, keeps its position and is marked stopped so its
        // row shows paused.
        if (currentVoiceMessage != null && currentVoiceMessage.isPlayback()) {
            voicePlayer.pause();
            currentVoiceMessage.setPlayback(false);
            currentVoiceMessage.setCurrentPosition(voicePlayer.getPosition());
            VoiceMessageItem item = findVoiceItem(currentVoiceMessage);
            if (item != null) {
                item.updateProgress();
            }
        }

    }

    /**
     * Detaches every listener registered in onViewModelCreated so the singletons and the repository
     * don't call back into a destroyed view.
     */
    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);
        // The close counter only grows for chats in which an incoming grrrr row was built.
        if (hasIncomingGrrrr) {
            FeedbackPreferences.getInstance().setChatCloseCount(FeedbackPreferences.getInstance().getChatCloseCount() + 1);
        }
        messageRepository.setListener(null);
        typingNotifier.destroy();
        blockedUsersListener.detach();
        photoPermissionListener.detach();
        ConversationManager.getInstance().setOtherUserListener(null, user.getId());
        ConnectionManager.getInstance().setListener(null);
        // The recorder and players are only created in onViewModelCreated, so after this they
        // exist again only in a new view model setup.
        voiceRecorder = null;
        voicePreviewPlayer = null;
        voicePlayer = null;

    }

    //</editor-fold>

    //<editor-fold desc="Initialization">

    private void readArguments(Bundle args) {
        // Only the "encounter" key sets user; without it, user stays null and updateReceipt
        // finishes the activity.
        if (args.containsKey("encounter")) {
            user = args.getParcelable("encounter");
        }

        // When the arguments carry a notification type, the tap is tracked with that type.
        if (args.containsKey("notification_type")) {
            FcmMessageHandler.NotificationType notificationType = (FcmMessageHandler.NotificationType) args.get("notification_type");
            AnalyticsTracker.trackNotificationTapped(notificationType);
        }
    }

    private void registerStateCallbacks() {
        // Both observers recompute canSend, so it follows screen and connection changes without
        // each setter having to call updateSendEnabled.
        screenState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateSendEnabled();
            }
        });

        connectionState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateSendEnabled();
            }
        });
    }

    public ObservableBoolean getSendEnabledObservable() {
        return canSend;
    }

    /**
     * Exposes blurVisible.
     */
    public ObservableBoolean getMediaReadyObservable() {
        return blurVisible;
    }

    public ObservableBoolean getVoiceReadyObservable() {
        return hasVoiceDraft;
    }

    //</editor-fold>

    //<editor-fold desc="View Actions">

    @Override
    public void onStickerClicked(StickerMessageEntity.StickerMessageType sticker) {
        // While sending is disabled the sticker is dropped, and analytics is not tracked.
        if (canSend.get()) {
            AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.STICKER);
            StickerMessageEntity stickerMessage = new StickerMessageEntity(SessionManager
                    .getInstance().getStore().getUserId(), sticker);
            messageRepository.sendMessage(stickerMessage, user.getId());
        }
    }

    /**
     * The keyboard is hidden before the panel switches, then shown again for text input.
     */
    public void showTextInput() {
        getProfileActions().hideKeyboard();
        inputType.set(ChatInputTypeEnum.TEXT);
        getProfileActions().showKeyboard();
    }

    public void showPhrasesInput() {
        getProfileActions().hideKeyboard();
        inputType.set(ChatInputTypeEnum.PHRASES);
    }

    /**
     * Featured GIFs load only when the panel opens with an empty list; the query is cleared at the
     * same time so the search box matches what is shown.
     */
    public void showGiphyInput() {
        getProfileActions().hideKeyboard();
        inputType.set(ChatInputTypeEnum.GIPHY);
        getProfileActions().focusGiphySearch();
        if (giphyList.isEmpty()) {
            loadFeaturedGiphy();
            searchQuery.set("");
        }
    }

    public void showStickersInput() {
        getProfileActions().hideKeyboard();
        inputType.set(ChatInputTypeEnum.STICKERS);
    }

    /**
     * Without microphone permission the panel stays closed; retryPendingPermission calls this
     * again once the permission is granted.
     */
    public void startVoiceInput() {
        if (PermissionUtils.hasRecordAudioPermission()) {
            voiceState.set(VoiceInputStateEnum.INITIAL);
            voiceDuration.set(AudioPlayer.formatTime(0));
            getProfileActions().hideKeyboard();
            inputType.set(ChatInputTypeEnum.VOICE);
        } else {
            PermissionUtils.requestRecordAudioPermission(getActivity());
        }
    }

    /**
     * Offline takes priority. Next comes PROGRESS until the repository has loaded and is idle,
     * then EMPTY or CONTENT depending on the size of the rebuilt list.
     */
    public void refreshContentState() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (messageRepository.isLoaded() && !messageRepository.isLoadInProgress()) {
                rebuildItems();
                if (messageList.isEmpty()) {
                    screenState.set(StatefulLayout.StatefulLayoutState.EMPTY);
                } else {
                    screenState.set(StatefulLayout.StatefulLayoutState.CONTENT);
                }
            } else {
                screenState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
            }
        } else {
            screenState.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * Without camera permission it only asks; retryPendingPermission reopens the picker after a
     * grant.
     */
    public void openCamera() {
        if (!PermissionUtils.hasCameraPermission()) {
            PermissionUtils.requestCameraPermission(getActivity());
        } else {
            attachmentHandler.showChatMediaPicker(getView(), mediaHandler);
        }
    }

    public void openReportMenu() {
        DialogLauncher.showReportReasonDialog(getActivity(), reason -> {
            onReportReasonChosen(reason);
        });
    }

    public void openSavedPhrases() {
        getActivity().startActivity(SavedPhrasesActivity.newIntent(getActivity()));
    }

    /**
     * Blurs a snapshot of frameContainer with radius 10 into imageRight, then raises blurVisible.
     */
    private void showBlurredBackground() {
        ((RecordingBinding) getBinding()).imageRight.setImageBitmap(BlurUtils.blur(((RecordingBinding) getBinding()).frameContainer, 10.0F));
        blurVisible.set(true);
    }

    public void hideBlur() {
        blurVisible.set(false);
    }

    public void onSearchChanged() {
        scheduleSearch(searchQuery.get());
    }

    /**
     * Requests the opposite of the current favorite value; the field itself changes only when
     * refreshFavoriteState reads it back.
     */
    public void toggleFavoriteFromMenu() {
        toggleFavorite(!isFavorite());
    }

    //</editor-fold>

    //<editor-fold desc="View Binding Observable Getters">

    public ObservableField<StatefulLayout.StatefulLayoutState> getStateObservable() {
        return screenState;
    }

    public ObservableField<ChatInputTypeEnum> getInputTypeObservable() {
        return inputType;
    }

    /**
     * Returns the chat text field; the Giphy query is returned by getSearchTextObservable.
     */
    public ObservableField<String> getSearchObservable() {
        return messageText;
    }

    public ObservableField<String> getSearchTextObservable() {
        return searchQuery;
    }

    public ObservableBoolean getVoiceAllowedObservable() {
        return voiceAllowed;
    }

    public ObservableField<VoiceInputStateEnum> getVoiceInputState() {
        return voiceState;
    }

    public ObservableField<String> getVoiceDurationTextObservable() {
        return voiceDuration;
    }

    /**
     * Returns voiceTimer, the clip length in milliseconds.
     */
    public ObservableInt getVoiceDurationObservable() {
        return voiceTimer;
    }

    public ObservableInt getVoiceProgressObservable() {
        return voiceProgress;
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getGiphyStateObservable() {
        return giphyState;
    }

    /**
     * Returns giphyHeaderVisible, which is true while a further page loads.
     */
    public ObservableBoolean getGiphyLoadingObservable() {
        return giphyHeaderVisible;
    }

    public ObservableArrayList<String> getSavedPhrases() {
        return savedPhrases;
    }

    public ObservableInt getGiphyCountObservable() {
        return giphyCount;
    }

    public ObservableField<ConnectionManager.ConnectionState> getConnectionStateObservable() {
        return connectionState;
    }

    //</editor-fold>

    //<editor-fold desc="View Binding States">

    public RecyclerView.LayoutManager getMessageLayoutManager() {
        // Reverse layout puts the first adapter item at the bottom. A new manager is built on each
        // call, because one manager can serve only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(true);
        return linearLayoutManager;
    }

    public RecyclerView.LayoutManager getPhraseLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    public RecyclerView.LayoutManager getGiphyLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    public EncounterUserEntity getUser() {
        return user;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isConversationMissing() {
        return conversationMissing;
    }

    public boolean isAccessGranted() {
        return accessGranted;
    }

    public boolean isAccessRequested() {
        return accessRequested;
    }

    /**
     * A profile that has not loaded yet counts as having a public photo.
     */
    public boolean hasPublicPhoto() {
        if (MyProfileManager.getInstance().getProfile() != null) {
            return MyProfileManager.getInstance().getProfile().hasPublicPhoto();
        } else {
            return true;
        }
    }

    //</editor-fold>

    //<editor-fold desc="Event Broadcasting">

    private ProfileActions getProfileActions() {
        // The host activity must implement ProfileActions; if it doesn't, the cast fails and is
        // rethrown with the activity class named.
        try {
            return (ProfileActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + ProfileActions.class.toString());
        }
    }

    //</editor-fold>

    //<editor-fold desc="Data">

    private void retryPendingPermission(int requestCode) {
        // After a permission result, the action that asked is retried through a new Handler post,
        // but only when the code matches and the permission is now held: 73 is checked with
        // camera, 24 with record audio.
        if (requestCode == 73 && PermissionUtils.hasCameraPermission()) {
            new Handler().post(this::openCamera);
        }
        if (requestCode == 24 && PermissionUtils.hasRecordAudioPermission()) {
            new Handler().post(this::startVoiceInput);
        }
    }

    private void onConversationUpdated(ConversationEntity conversationEntity) {
        // Receipt, read state and favorite are refreshed through runOnUiThread.
        runOnUiThread(this::refreshConversation);
    }

    //</editor-fold>

    //<editor-fold desc="Messages">

    public void onTextInputChanged() {
        // Non-empty text reports typing at most every 4000 ms: edits at 0, 2000 and 4500 ms send
        // true at 0 and 4500. Clearing the box sends false at once and resets the clock.
        if (messageText.get() != null && messageText.get().length() > 0) {
            if (lastTypingTime == 0 || System.currentTimeMillis() - lastTypingTime > 4000) {
                typingNotifier.setTyping(true);
                lastTypingTime = System.currentTimeMillis();
            }
        } else {
            typingNotifier.setTyping(false);
            lastTypingTime = 0;
        }

    }

    public void sendMessage() {
        // Analytics is recorded here, before the canSend check inside sendGrrrr and sendText, and
        // the box is cleared once sendText returns.
        if (messageText.get() == null || messageText.get().isEmpty()) {
            AnalyticsTracker.trackGrrrrSent(messageList.isEmpty(), true);
            sendGrrrr();
        } else {
            // An empty messageList marks this text as the first one in the conversation.
            if (messageList.isEmpty()) {
                AnalyticsTracker.trackConversationStarted();

            }
            AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.TEXT);
            sendText(messageText.get());
            messageText.set("");
        }
    }

    private void sendGrrrr() {
        // A grrrr carries only the sender id; it is dropped while sending is disabled.
        if (canSend.get()) {
            GrrrrMessageEntity grrrrMessage = new GrrrrMessageEntity(SessionManager.getInstance().getStore().getUserId());
            messageRepository.sendMessage(grrrrMessage, user.getId());
        }
    }


    private void sendText(String text) {
        if (canSend.get()) {
            TextMessageEntity textMessage = new TextMessageEntity(SessionManager.getInstance().getStore().getUserId(), text);
            messageRepository.sendMessage(textMessage, user.getId());

        }
    }

    public void sendPhrase(String phrase) {
        AnalyticsTracker.trackSavedPhraseSent();
        sendText(phrase);
    }


    /**
     * The synchronized send methods lock on this view model.
     */
    private synchronized void sendPhotoAccessGranted() {
        if (canSend.get()) {
            SystemMessageEntity systemMessage = new SystemMessageEntity(null, null, SessionManager.getInstance().getStore().getUserId(), SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_GRANTED);
            messageRepository.sendMessage(systemMessage, user.getId());
        }
    }

    private synchronized void sendPhotoAccessRevoked() {
        if (canSend.get()) {
            SystemMessageEntity systemMessage = new SystemMessageEntity(null, null, SessionManager.getInstance().getStore().getUserId(), SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_REVOKED);
            messageRepository.sendMessage(systemMessage, user.getId());
        }
    }

    private synchronized void sendGiphy(String id, String url, long width, long height) {
        if (canSend.get()) {
            AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.GIPHY);
            GiphyMessageEntity giphyMessage = new GiphyMessageEntity(null, null, SessionManager.getInstance().getStore().getUserId(), id, url, width, height);
            messageRepository.sendMessage(giphyMessage, user.getId());
        }
    }

    private synchronized void sendLocation(Double latitude, Double longitude) {
        // Double.MIN_VALUE marks a missing coordinate; if either coordinate is missing, nothing is
        // sent.
        if (canSend.get() && (longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE)) {
            AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.LOCATION);
            LocationMessageEntity locationMessage = new LocationMessageEntity(null, null, SessionManager.getInstance().getStore().getUserId(), latitude, longitude);
            messageRepository.sendMessage(locationMessage, user.getId());
        }
    }

    private void markMessagesRead() {
        // Receipts are skipped while AppLifecycleTracker reports the app as in the background.
        if (AppLifecycleTracker.getInstance().isBackground()) {
            return;
        }

        if (user != null && messageRepository != null) {
            ConversationEntity conversation = ConversationManager.getInstance().findConversationByUserId(user.getId());
            // A receipt is only considered when the last message has a key, was sent by the other
            // user and the conversation is unread.
            if (conversation != null && conversation.getLastMessage() != null
                    && conversation.getLastMessage().getKey() != null
                    && conversation.isUnread()
                    && conversation.getLastMessage().getSenderId() == user.getId()) {
                // The stored unread receipt is sent when it differs from the last message key
                // (ignoring case) or when it is null; in both cases the stored value is what gets
                // passed.
                if (conversation.getUnreadReceipt() != null && !conversation.getUnreadReceipt().equalsIgnoreCase(conversation.getLastMessage().getKey())) {
                    messageRepository.sendReadReceipt(user.getId(), conversation.getUnreadReceipt());
                }
                if (conversation.getUnreadReceipt() == null) {
                    messageRepository.sendReadReceipt(user.getId(), conversation.getUnreadReceipt());
                }
            }
        }
    }

    private void refreshConversation() {
        // updateReceipt runs first, so the receipt values are current before the favorite menu is
        // refreshed.
        updateReceipt();
        markMessagesRead();
        refreshFavoriteState();
    }

    private void loadFeaturedGiphy() {
        if (NetworkUtils.isOnline(getActivity())) {
            // Loads 25 trending GIFs, unless the same tagged request is still running.
            if (!requestManager.isRunning("featured_giphy")) {
                giphyRequesting.set(false);
                giphyState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
                Call<GiphyListEntity> call = GiphyApiHolder.getApi().getTrendingGifs(25);
                requestManager.enqueue(call, new GiphySearchCallback(requestManager), "featured_giphy");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }

    }

    public void onGiphySearch() {
        loadMoreGiphy();
    }

    private void onSearchTextChanged(String text) {
        // An empty query goes back to the featured list; any other text starts a fresh search.
        if (text.isEmpty()) {
            loadFeaturedGiphy();
        } else {
            searchGiphy();
        }
    }

    private void searchGiphy() {
        if (NetworkUtils.isOnline(getActivity())) {
            // A new search cancels the pending "search_giphy" request and asks for 25 results from
            // offset 0.
            giphyRequesting.set(true);
            giphyState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
            requestManager.cancel("search_giphy");
            Call<GiphyListEntity> call = GiphyApiHolder.getApi().searchGifs(searchQuery.get(), 0, 25);
            requestManager.enqueue(call, new GiphySearchCallback(requestManager), "search_giphy");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * Asks for the next page at offset giphyList.size(): with 25 GIFs shown, that is results 25 to
     * 49. setGiphyLoadingState(true) comes first so that the response is appended rather than
     * replacing the list.
     */
    private void loadMoreGiphy() {
        if (NetworkUtils.isOnline(getActivity())) {
            setGiphyLoadingState(true);

            if (!requestManager.isRunning("search_giphy")) {
                Call<GiphyListEntity> call = GiphyApiHolder.getApi().searchGifs(searchQuery.get(), giphyList.size(), 25);
                requestManager.enqueue(call, new GiphySearchCallback(requestManager), "search_giphy");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void loadSavedPhrases() {
        // Cleared first so that repeated calls don't add duplicates; the five built-in phrases are
        // used when the profile is missing or has none.
        savedPhrases.clear();
        if (MyProfileManager.getInstance().getProfile() != null && MyProfileManager.getInstance().getProfile().getSavedPhrases() != null) {
            savedPhrases.addAll(MyProfileManager.getInstance().getProfile().getSavedPhrases());
        }
        if (savedPhrases.isEmpty()) {
            savedPhrases.add(getString(R.string.saved_phrase_1));
            savedPhrases.add(getString(R.string.saved_phrase_2));
            savedPhrases.add(getString(R.string.saved_phrase_3));
            savedPhrases.add(getString(R.string.saved_phrase_4));
            savedPhrases.add(getString(R.string.saved_phrase_5));
        }
    }

    @Override
    public void onGiphySelected(GiphyDetailEntity giphyDetail) {
        // Sizes default to 0, and height is parsed before width: a height of "200" with a width of
        // "abc" gives 200 by 0, while a bad height leaves both at 0.
        long gifWidth = 0;
        long gifHeight = 0;
        try {
            gifHeight = Integer.parseInt(giphyDetail.getImage().getFixedWidthImage().getHeight());
            gifWidth = Integer.parseInt(giphyDetail.getImage().getFixedWidthImage().getWidth());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        sendGiphy(giphyDetail.getId(), giphyDetail.getImage().getFixedWidthImage().getUrl(), gifWidth, gifHeight);
    }

    private void updateReceipt() {
        // Without a user the activity finishes. Receipt text is hidden when the conversation is
        // missing or hides seen status, but the receipt date is still copied.
        if (user == null) {
            getActivity().finish();
        } else {
            ConversationEntity conversation = ConversationManager.getInstance().findConversationByUserId(user.getId());
            Date receiptDate = null;
            String receiptText = null;
            if (conversation != null) {
                receiptDate = conversation.getReceiptDateDate();
                receiptText = conversation.getReceipt();
            }
            this.receiptDate.set(receiptDate);
            if (conversation == null || conversation.isHideSeen()) {
                this.receiptText.set(null);
            } else {
                this.receiptText.set(receiptText);
            }
        }
    }

    private void updateRecordingDuration(long duration, int amplitude) {
        voiceDuration.set(AudioPlayer.formatTime(duration));
        // the recorder's last report may come after the screen is gone
        if (getBinding() != null) ((RecordingBinding) getBinding()).amplitudeView.addAmplitude(amplitude);
    }
    //</editor-fold>

    //<editor-fold desc="Navigation">

    private void onGiphyRequested() {
        // Keeps the newly shown typing row in view.
        getProfileActions().scrollToBottom();
    }

    public void toggleAccessFromMenu() {
        // Analytics records the requested new value before the request is made.
        AnalyticsTracker.trackPrivatePhotoPermission(!accessGranted);
        toggleAccess(!accessGranted);
    }
//</editor-fold>

    //<editor-fold desc="API">

    private void blockUser() {
        if (NetworkUtils.isOnline(getActivity())) {
            // The "block_user" tag stops a second confirmation from starting a second request; on
            // success BlockUserCallback shows a toast and closes the chat.
            if (!requestManager.isRunning("block_user")) {
                showProgress(R.string.global_sending);
                Call<Void> call = EncounterApiHolder.getApi().deleteBlock(user.getId());
                requestManager.enqueue(call, new BlockUserCallback(requestManager), "block_user");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void reportUser(String details) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("report")) {
                showProgress(R.string.global_sending);
                long userId = user.getId();
                // Spam reports send a fixed reason key with the typed text in the last field,
                // whereas reportUserWithReason puts its details in the third field.
                ReportSEntity reportSEntity = new ReportSEntity(userId, "ReportReason_7", null, details);
                Call<Void> call = ReportApiHolder.getApi().reportUser(reportSEntity);
                requestManager.enqueue(call, new ReportCallback(requestManager), "report");
                AnalyticsTracker.trackSpamReported();
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void reportUserWithReason(ReportReasonsEnum reasonsEnum, String details) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("report")) {
                showProgress(R.string.global_sending);
                long userId = user.getId();
                ReportSEntity reportSEntity = new ReportSEntity(userId, reasonsEnum.getKey(), details, null);
                Call<Void> call = ReportApiHolder.getApi().reportUser(reportSEntity);
                requestManager.enqueue(call, new ReportCallback(requestManager), "report");
                AnalyticsTracker.trackUserReported();
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void toggleAccess(boolean access) {
        if (NetworkUtils.isOnline(getActivity())) {
            // Each access request is tagged "toggle_access", so taps made while one is running are
            // ignored.
            if (!requestManager.isRunning("toggle_access")) {
                showProgress(R.string.global_sending);
                AccessSEntity accessSEntity = new AccessSEntity(access);
                Call<Void> call = PhotoApiHolder.getApi().setPrivateAccess(user.getId(), accessSEntity);
                requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                    @Override
                    public void onApiError(Call<Void> call, ApiError apiError) {
                        runOnUiThread(() -> showError(apiError));
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        runOnUiThread(() -> showNetworkError());
                    }

                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        // On success a system message is sent for the new access value;
                        // accessGranted is left for loadChatStatus to update.
                        runOnUiThread(() -> updateAccess(access));
                    }

                    private void showError(ApiError apiError) {
                        dismissProgress();
                        ApiErrorHandler.handleError(getActivity(), apiError);
                    }

                    private void showNetworkError() {
                        dismissProgress();
                        ApiErrorHandler.handleFailure(getActivity());
                    }

                    private void updateAccess(boolean access) {
                        if (access) {
                            sendPhotoAccessGranted();
                        } else {
                            sendPhotoAccessRevoked();
                        }
                        dismissProgress();
                    }
                }, "toggle_access");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void refreshFavoriteState() {
        if (user == null) {
            return;
        }
        ConversationEntity conversationEntity = ConversationManager.getInstance().findConversationByUserId(user.getId());
        // favorite is overwritten only when a conversation is found; onFavoriteLoaded runs in both
        // cases so the host can redraw its menu.
        if (conversationEntity != null) {
            favorite = conversationEntity.isFavorite();
            conversationMissing = false;
        } else {
            conversationMissing = true;
        }
        getProfileActions().onFavoriteLoaded();
    }

    private void toggleFavorite(boolean favorite) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("toggle_favorite")) {
                showProgress(R.string.global_sending);
                FavoriteSEntity favoriteSEntity = new FavoriteSEntity(favorite);
                Call<Void> call = FavoritesApiHolder.getApi().addFavorite(user.getId(), favoriteSEntity);
                // FavoriteCallback only dismisses progress on success; the favorite flag changes
                // when refreshFavoriteState next reads the conversation.
                requestManager.enqueue(call, new FavoriteCallback(requestManager), "toggle_favorite");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void addSavedPhrase(String phrase) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("add_saved_phrases")) {
                showProgress(R.string.global_sending);
                SavedPhraseSEntity savedPhraseSEntity = new SavedPhraseSEntity(phrase);
                Call<Void> call = ProfileApiHolder.getApi().patchMessagePhrase(savedPhraseSEntity);
                // Success only dismisses progress; savedPhrases changes only when loadSavedPhrases
                // reads the profile again.
                requestManager.enqueue(call, new AddSavedPhraseCallback(requestManager), "add_saved_phrases");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }
//</editor-fold>

    //<editor-fold desc="Model Mapping">

    public void openPremium() {
        getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.CHAT));
    }

    public void openLocationPicker() {
        // Request code 244 routes the result to sendLocation in handleActivityResult.
        getActivity().startActivityForResult(LocationPickerActivity.newIntent(getActivity()), 244);
    }

    private void rebuildItems() {
        // lastDate starts at the epoch, so the first message gets a header, and a new header
        // follows each change of day: messages on days A, A, B give header A, m1, m2, header B,
        // m3.
        Date lastDate = new Date(0);
        List<ChatMessageItem> chatMessageItemList = new ArrayList<>();
        for (MessageEntity entity : messageRepository.getMessages()) {
            if (!DateHelper.isSameDay(lastDate, entity.getSentDate())) {
                //Add new date header
                chatMessageItemList.add(new SectionHeaderItem(entity.getSentDate()));
                lastDate = entity.getSentDate();
            }

            // createItem may return null; that message then gets no row, although it may already
            // have started a date header.
            ChatMessageItem item = ChatMessageItem.createItem(entity, this, user.getProfilePhotoUrl(), receiptText, receiptDate, user.getDisplayName());
            if (item != null) {
                if (!item.isMine()) {
                    // Only an incoming grrrr item sets hasIncomingGrrrr. The flag is never cleared
                    // here, and onViewDetached uses it to count chat closes.
                    if (item instanceof GrrrrMessageItem) {
                        hasIncomingGrrrr = true;
                    }
                }
                chatMessageItemList.add(item);
            }
        }


        // Every row is replaced, so rows held from before go stale; findVoiceItem looks rows up by
        // key, which still works after a rebuild.
        messageList.clear();
        messageList.addAllWithNotify(chatMessageItemList);
    }

    @Override
    public void onRatingClick() {
        // Opens the store URI from string resources with ACTION_VIEW.
        String appStoreUri = getString(R.string.app_store_uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUri));
        getActivity().startActivity(intent);
    }

    public void openUserProfile() {
        getActivity().startActivity(UserProfileActivity.newIntent(getActivity(), user.getId()));
    }

    public void toggleVoiceRecording() {
        // From RECORDED a tap starts previewing the recorded file; from any other state, PREVIEW
        // included, it pauses the preview and sets RECORDED.
        if (voiceState.get() == VoiceInputStateEnum.RECORDED) {
            resetVoiceTimer();
            voiceState.set(VoiceInputStateEnum.PREVIEW);
            voicePreviewPlayer.play(voiceRecorder.getOutputPath());
        } else {
            voiceState.set(VoiceInputStateEnum.RECORDED);
            voicePreviewPlayer.pause();
        }
    }

    private void resetVoiceTimer() {
        // The cast applies before the multiplication, so a 7-second clip gives 7000; the preview
        // progress restarts at 0.
        voiceTimer.set((int) voiceRecorder.getDurationSeconds() * 1000);
        voiceProgress.set(0);
    }

    public void resetVoice() {
        voicePreviewPlayer.stop();
        voiceState.set(VoiceInputStateEnum.INITIAL);
        voiceDuration.set(AudioPlayer.formatTime(0));
        resetVoiceTimer();
    }

    public void onVoiceTouch(MotionEvent motionEvent) {

        // A press in INITIAL starts recording. A press in any other state uploads the recorded
        // file, its duration and the user through the upload service, then resets to INITIAL.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (voiceState.get() == VoiceInputStateEnum.INITIAL) {
                voiceState.set(VoiceInputStateEnum.RECORDING);
                ((RecordingBinding) getBinding()).amplitudeView.reset();
                voiceRecorder.start();
            } else {
                getActivity().startService(UploadVoiceMessageIntentService.createIntent(getActivity(), voiceRecorder.getOutputPath(), voiceRecorder.getDurationSeconds(), user));

                voiceState.set(VoiceInputStateEnum.INITIAL);
                voiceDuration.set(AudioPlayer.formatTime(0));
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Releasing stops the recorder only while it is RECORDING; resetVoiceTimer below then
            // runs for every event, moves included.
            if (voiceState.get() == VoiceInputStateEnum.RECORDING) {
                voiceState.set(VoiceInputStateEnum.RECORDED);
                voiceRecorder.stop();
            }
        }
        resetVoiceTimer();
    }


    //</editor-fold>

    //<editor-fold desc="Dialogs">

    public void confirmBlock() {
        // Blocking starts only after the user confirms; cancelling does nothing.
        DialogLauncher.showConfirmDialog(getActivity(),
                getString(R.string.global_block_user),
                getString(R.string.block_user_message, user.getDisplayName()),
                getString(R.string.global_block),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        blockUser();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onKeyClick(String text) {
        // Confirms, then reports the user as spam with the given text as details.
        DialogLauncher.showConfirmDialog(getActivity(),
                getString(R.string.report_spam_title),
                getString(R.string.report_spam_message, user.getDisplayName()),
                getString(R.string.global_report),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        reportUser(text);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //</editor-fold>

    //<editor-fold desc="Dialog Listeners">

    private void reportIfNeeded(ReportReasonsEnum reason, String text, boolean isDismiss) {
        // A dismissed input dialog sends no report.
        if (!isDismiss) {
            reportUserWithReason(reason, text);
        }
    }

    //</editor-fold>

    //<editor-fold desc="Results">

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are handled through runOnUiThread.
        runOnUiThread(() -> handleActivityResult(requestCode, resultCode, intent));
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // 244 is the location picker request
        if (requestCode == 244) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras or a null intent leave both coordinates at Double.MIN_VALUE, so
                // sendLocation sends nothing.
                double latitude = Double.MIN_VALUE;
                double longitude = Double.MIN_VALUE;
                if (intent != null) {
                    latitude = intent.getDoubleExtra("lat", Double.MIN_VALUE);
                    longitude = intent.getDoubleExtra("lng", Double.MIN_VALUE);
                }
                sendLocation(latitude, longitude);
            }
        } else {
            // Any other request code goes to both the photo picker and the video helper; each of
            // them receives every such result.
            attachmentHandler.handleUploadResult(getActivity(), requestCode, resultCode, intent, user);
            mediaHandler.handleResult(getActivity(), requestCode, resultCode, intent, user);
        }
    }

    private void onReportReasonChosen(ReportReasonsEnum reason) {
        // OTHER first asks for free text; any other reason is reported at once with no details.
        if (reason == ReportReasonsEnum.OTHER) {
            DialogLauncher.showInputDialog(getActivity(),
                    getString(R.string.report_reason_6),
                    null,
                    getString(R.string.global_report),
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                    5,
                    256,
                    3,
                    (text, isDismiss) -> reportIfNeeded(reason, text, isDismiss)
            );
        } else {
            reportUserWithReason(reason, null);
        }
    }

    private void finishChat() {
        // Used after a block reported by the listener, a finished block request and a finished
        // report.
        runOnUiThread(() -> finishAfterBlock());
    }

    private void finishAfterBlock() {
        // Removes the user from the encounter feeds, and the result carries "blocked" set to true
        // for the calling screen.
        EncounterFeed.removeEverywhere(user);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("blocked", true);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    private void handlePhraseAction(TextMessageEntity entity, int type) {
        // Type 0 saves the phrase, 1 copies it; any other value does nothing.
        switch (type) {
            case 0:
                addSavedPhrase(entity.getText());
                break;

            case 1:
                copyToClipboard(entity.getText());
                break;
        }
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name is used as the clip label.
        ClipData clip = ClipData.newPlainText(getActivity().getString(R.string.app_name), text);
        clipboard.setPrimaryClip(clip);
    }

    //</editor-fold>


    //<editor-fold desc="Broadcasts">

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the request code through runOnUiThread to retryPendingPermission.
        runOnUiThread(() -> retryPendingPermission(requestCode));
    }

    private void initStickers() {
        // values() returns the constants in declaration order, so the stickers keep that order;
        // clearing first avoids duplicates.
        stickerList.clear();
        StickerMessageEntity.StickerMessageType[] stickers = StickerMessageEntity.StickerMessageType.values();
        for (int i = 0; i < stickers.length; i++) {
            stickerList.add(new StickerItem(stickers[i], this));
        }
    }

    private void setGiphyVisible(boolean isVisible) {
        if (isVisible) {
            // The contains checks make repeated typing reports harmless; the list scrolls only
            // when the row is newly added.
            if (!headerItems.contains(headerItem)) {
                headerItems.insertItem(headerItem);
                runOnUiThread(this::onGiphyRequested);
            }
        } else {
            if (headerItems.contains(headerItem)) {
                headerItems.removeItem(headerItem);
            }
        }
    }

    private void maybeShowBlurHint() {
        // The flag is stored before the dialog opens, so the hint shows only once for this session
        // store even if it is dismissed.
        if (!SessionManager.getInstance().getStore().isBlurHintShown()) {
            SessionManager.getInstance().getStore().setBlurHintShown(true);
            DialogLauncher.showBlurHintDialog(getActivity(), this::showBlurredBackground);
        }
    }

    //</editor-fold>

    //<editor-fold desc="Notifications">

    @Override
    public void onRequestInfoClick() {
        getActivity().startActivity(EditProfileActivity.newIntent(getActivity()));
    }

    //</editor-fold>

    @Override
    public void onDeleteClick() {
        openUserProfile();
    }

    @Override
    public void onTextClick(TextMessageEntity entity) {
        // The chosen action type goes to handlePhraseAction.
        DialogLauncher.showTextMessageActionsDialog(getActivity(), type -> handlePhraseAction(entity, type));
    }

    @Override
    public void onSnapClick(SnapMessageEntity message) {
        getActivity().startActivity(SnapPhotoActivity.newIntent(getActivity(), message.getSnapUrl()));
    }

    @Override
    public void onVideoClick(VideoMessageEntity message) {
        getActivity().startActivity(SnapVideoActivity.newIntent(getActivity(), message.getVideoUrl()));
    }

    @Override
    public void onLocationClick(LocationMessageEntity message) {
        // Builds a geo URI that searches the coordinates at zoom 15; if no app handles it, the
        // exception is printed and nothing else happens.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + String.valueOf(message.getLatitude()) + "," + String.valueOf(message.getLongitude()) + "&z=15 ()"));

        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVoiceClick(VoiceMessageEntity message) {
        VoiceMessageEntity current = currentVoiceMessage;
        // With a message already current, there are three cases: a different message stops and
        // rewinds the current one and plays the new one; the same message while playing pauses and
        // saves its position; the same message while paused plays again.
        if (current != null) {
            if (!current.getKey().equals(message.getKey())) {
                // another message was playing: stop it and start the clicked one
                voicePlayer.stop();
                currentVoiceMessage.setPlayback(false);
                currentVoiceMessage.setCurrentPosition(0);
                VoiceMessageItem previousItem = findVoiceItem(currentVoiceMessage);
                if (previousItem != null) {
                    previousItem.updateProgress();
                }
                currentVoiceMessage = message;
                message.setPlayback(true);
                VoiceMessageItem item = findVoiceItem(currentVoiceMessage);
                if (item != null) {
                    item.updateProgress();
                }
                voicePlayer.play(currentVoiceMessage.getAudioUrl());
            } else if (message.isPlayback()) {
                voicePlayer.pause();
                currentVoiceMessage.setPlayback(false);
                currentVoiceMessage.setCurrentPosition(voicePlayer.getPosition());
                VoiceMessageItem item = findVoiceItem(currentVoiceMessage);
                if (item != null) {
                    item.updateProgress();
                }
            } else {
                currentVoiceMessage.setPlayback(true);
                VoiceMessageItem item = findVoiceItem(currentVoiceMessage);
                if (item != null) {
                    item.updateProgress();
                }
                voicePlayer.play(currentVoiceMessage.getAudioUrl());
            }
        } else {
            // With no current message, the clicked one becomes current and starts playing.
            currentVoiceMessage = message;
            message.setPlayback(true);
            VoiceMessageItem item = findVoiceItem(message);
            if (item != null) {
                item.updateProgress();
            }
            voicePlayer.play(currentVoiceMessage.getAudioUrl());
        }
    }

    //<editor-fold desc="Callback">

    private void onGiphyListShown() {
        getProfileActions().scrollGiphyToStart();
    }

    /**
     * Shows the loading row at the end of the GIF strip and raises giphyHeaderVisible; the other
     * branch clears both.
     */
    private void setGiphyLoadingState(boolean isLoading) {
        if (isLoading) {
            giphyHeaderVisible.set(true);
            if (!loadingItems.contains(loadingItem)) {
                loadingItems.insertItem(loadingItem);
            }
        } else {
            if (loadingItems.contains(loadingItem)) {
                loadingItems.removeItem(loadingItem);
            }
            giphyHeaderVisible.set(false);
        }
    }

    /**
     * Each call cancels the waiting search and posts a new one 750 ms later: "c", "ca" and "cat"
     * typed within 750 ms run only the search for "cat".
     */
    private void scheduleSearch(String text) {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
        pendingSearch = () -> runSearch(text);
        handler.postDelayed(pendingSearch, 750);
    }

    private void runSearch(String text) {
        runOnUiThread(() -> onSearchTextChanged(text));
    }

    private void loadChatStatus() {
        // accessRequested becomes true once the listener is no longer loading; the host is then
        // told through onAccessLoaded.
        accessRequested = !photoPermissionListener.isLoading();
        accessGranted = photoPermissionListener.hasPrivatePhotos();
        runOnUiThread(this::notifyContentChanged);
    }

    private void setConnectionState(ConnectionManager.ConnectionState state) {
        Logger.log(state.toString());
        connectionState.set(state);
    }

    private void notifyContentChanged() {
        getProfileActions().onAccessLoaded();
    }

    private void updateSendEnabled() {
        // canSend is true only for CONTENT or EMPTY with CONNECTED; PROGRESS while connected, or
        // CONTENT while not connected, both give false.
        if ((screenState.get() != StatefulLayout.StatefulLayoutState.CONTENT && screenState.get() != StatefulLayout.StatefulLayoutState.EMPTY) || connectionState.get() != ConnectionManager.ConnectionState.CONNECTED) {
            canSend.set(false);
        } else {
            canSend.set(true);
        }
    }

    /**
     * Linear scan of messageList by key; it returns null when the row is gone or isn't a voice
     * row, and callers then skip the refresh.
     */
    private VoiceMessageItem findVoiceItem(VoiceMessageEntity entity) {
        for (ChatMessageItem item : messageList) {
            if (item.getEntity() != null && item.getEntity().getKey().equals(entity.getKey())) {
                if (item instanceof VoiceMessageItem) {
                    return (VoiceMessageItem) item;
                }
            }
        }
        return null;
    }

    @Override
    public void onRetryClick() {
        // Opens UserProfileActivity without a user id.
        getActivity().startActivity(UserProfileActivity.newIntent(getActivity()));
    }

    //</editor-fold>

    //<editor-fold desc="Callbacks">

    private class BlockUserCallback extends ApiCallback<Void> {

        public BlockUserCallback(RequestManager requestManager) {
            super(requestManager);
        }

        /**
         * All three outcomes go through runOnUiThread; both error paths dismiss progress and defer
         * to ApiErrorHandler.
         */
        @Override
        public void onApiError(Call<Void> call, ApiError apiError) {
            runOnUiThread(() -> showError(apiError));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            runOnUiThread(this::onBlocked);
        }

        private void showError(ApiError apiError) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        /**
         * Progress is dismissed before the toast, and the chat then closes through finishChat.
         */
        private void onBlocked() {
            dismissProgress();
            Toast.makeText(getActivity(), getString(R.string.block_user_blocked), Toast.LENGTH_LONG).show();
            AnalyticsTracker.trackUserBlocked();
            finishChat();
        }
    }

    private class ReportCallback extends ApiCallback<Void> {
        public ReportCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<Void> call, ApiError apiError) {
            runOnUiThread(() -> showError(apiError));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            runOnUiThread(this::onReported);
        }

        private void showError(ApiError apiError) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        /**
         * A successful report also closes the chat, the same way a block does.
         */
        private void onReported() {
            dismissProgress();
            Toast.makeText(getActivity(), getString(R.string.report_user_reported), Toast.LENGTH_LONG).show();
            finishChat();
        }
    }

    private class FavoriteCallback extends ApiCallback<Void> {
        public FavoriteCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<Void> call, ApiError apiError) {
            runOnUiThread(() -> showError(apiError));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            // Success only dismisses progress; the favorite flag is read from the conversation
            // elsewhere.
            runOnUiThread(() -> dismissProgress());
        }

        private void showError(ApiError apiError) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }
    }

    private class GiphySearchCallback extends ApiCallback<GiphyListEntity> {
        public GiphySearchCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<GiphyListEntity> call, ApiError apiError) {
            runOnUiThread(() -> showError(apiError));
        }

        @Override
        public void onFailure(Call<GiphyListEntity> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<GiphyListEntity> call, Response<GiphyListEntity> response) {
            runOnUiThread(() -> handleGiphyResponse(response));
        }

        /**
         * On failure the loading row is removed, and the state shows CONTENT if earlier GIFs
         * remain or EMPTY if there are none.
         */
        private void showError(ApiError apiError) {
            ApiErrorHandler.handleError(getActivity(), apiError);
            setGiphyLoadingState(false);
            if (giphyList.isEmpty()) {
                giphyState.set(StatefulLayout.StatefulLayoutState.EMPTY);
            } else {
                giphyState.set(StatefulLayout.StatefulLayoutState.CONTENT);
            }
        }

        private void showNetworkError() {
            ApiErrorHandler.handleFailure(getActivity());
            setGiphyLoadingState(false);
            if (giphyList.isEmpty()) {
                giphyState.set(StatefulLayout.StatefulLayoutState.EMPTY);
            } else {
                giphyState.set(StatefulLayout.StatefulLayoutState.CONTENT);
            }
        }

        /**
         * giphyHeaderVisible decides the outcome: when true the page is appended; when false it
         * replaces the list and scrolls the strip to the start. A 25-item page appended to 25
         * gives 50 items but a giphyCount of 25.
         */
        private void handleGiphyResponse(Response<GiphyListEntity> response) {
            if (response.body() != null && response.body().getGiphyList() != null) {
                List<GiphyItem> items = new ArrayList<>();
                for (int i = 0; i < response.body().getGiphyList().size(); i++) {
                    items.add(new GiphyDetailItem(response.body().getGiphyList().get(i), ChatViewModel.this));
                }
                giphyCount.set(items.size());
                if (giphyHeaderVisible.get()) {
                    giphyList.addAll(items);
                } else {
                    giphyList.clear();
                    giphyList.addAllWithNotify(items);
                    runOnUiThread(ChatViewModel.this::onGiphyListShown);
                }
                setGiphyLoadingState(false);

                if (giphyList.isEmpty()) {
                    giphyState.set(StatefulLayout.StatefulLayoutState.EMPTY);
                } else {
                    giphyState.set(StatefulLayout.StatefulLayoutState.CONTENT);
                }


            } else {
                // A response without a body or GIF list shows EMPTY.
                giphyState.set(StatefulLayout.StatefulLayoutState.EMPTY);
            }
        }


    }

    private class AddSavedPhraseCallback extends ApiCallback<Void> {


        public AddSavedPhraseCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<Void> call, ApiError apiError) {
            runOnUiThread(() -> showError(apiError));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            // Success only dismisses progress.
            runOnUiThread(() -> dismissProgress());
        }

        private void showError(ApiError apiError) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), apiError);
        }

        private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }


    }

    //</editor-fold>

    //<editor-fold desc="Voice">

    private VoiceRecorder voiceRecorder;
    /**
     * voicePreviewPlayer plays the recorded draft and voicePlayer plays received messages; both
     * are set in onViewModelCreated and nulled in onViewDetached.
     */
    private AudioPlayer voicePreviewPlayer;
    private AudioPlayer voicePlayer;
    /**
     * The received voice message that voicePlayer serves, or null before the first tap;
     * onVoiceClick switches it.
     */
    private VoiceMessageEntity currentVoiceMessage;


    //</editor-fold>
}
