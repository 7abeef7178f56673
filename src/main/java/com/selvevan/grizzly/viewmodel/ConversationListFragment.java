/*
 * Shows the user's conversations as a swipeable list split into a today section and an older
 * section, with header rows between them. refreshItems pulls entities from ConversationManager,
 * wraps each in a ConversationViewModel, skips rows waiting to be deleted and fills items. items
 * is merged into itemAdapter, whose change callback strips and re-inserts the header rows. A swipe
 * takes a row out at once and parks it in pendingDeletions behind an undo snackbar; dismissing the
 * snackbar sends the delete request, and undo or a failed request puts the row back.
 * stateObservable tells the layout whether to show content, empty, progress or offline.
 */
package com.selvevan.grizzly.viewmodel;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.ChatActivity;
import com.selvevan.grizzly.binding.BaseBindingWithSelector;
import com.selvevan.grizzly.binding.ContainerBinding2;
import com.selvevan.grizzly.callback.SnackbarProvider;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.dialogs.FeedbackDialog;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.conversation.ConversationItem;
import com.selvevan.grizzly.conversation.ConversationViewModel;
import com.selvevan.grizzly.conversation.EmptyConversationItem;
import com.selvevan.grizzly.conversation.NullConversationItem;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.ConversationApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.FeedbackPreferences;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the navigator for every ConversationViewModel that refreshItems creates, so a tap on a
 * row reaches openConversation.
 */
public class ConversationListFragment extends BaseFragment<ContainerBinding2> implements ConversationViewModel.ConversationNavigator {

    /**
     * Adapter used by the list. onViewAttached attaches items to it, and each change to it rebuilds the
     * header rows.
     */
    public final MergeObservableList<ConversationItem> itemAdapter = new MergeObservableList<>();
    /**
     * Picks a layout per row: NullConversationItem gets the today header, EmptyConversationItem
     * the older header, and any other item a conversation row; all three bind the item as
     * itemViewModel.
     */
    public final OnItemBind<ConversationItem> viewTypeFactory = (itemBinding, position, item) -> {
        if (item instanceof NullConversationItem) {
            itemBinding.set(BR.itemViewModel, R.layout.item_conversation_today_header);
        } else if (item instanceof EmptyConversationItem) {
            itemBinding.set(BR.itemViewModel, R.layout.item_conversation_other_header);
        } else {
            itemBinding.set(BR.itemViewModel, R.layout.item_conversation);
        }
    };

    /**
     * Starts as EMPTY until refreshItems, a swipe or the listener sets another state; the layout
     * reads it through getStateObservable.
     */
    private final ObservableField<StatefulLayout.StatefulLayoutState> stateObservable = new ObservableField<>(StatefulLayout.StatefulLayoutState.EMPTY);
    /**
     * Holds conversation rows and header rows together in display order. It is the only list
     * merged into itemAdapter, so the adapter positions the swipe callback gets index it directly.
     */
    private final ObservableArrayList<ConversationItem> items = new ObservableArrayList<>();
    /**
     * Rows swiped away but not yet reported removed by the manager. refreshItems matches entries
     * by other user id and leaves them out, so a rebuild does not bring a swiped row back.
     */
    private List<ConversationItem> pendingDeletions = new ArrayList<>();
    /**
     * Each manager event ends in refreshItems, which rebuilds the whole list from the manager, so
     * the positions passed in are not used.
     */
    private ConversationManager.ConversationListener conversationListener = new ConversationManager.ConversationListener() {

        @Override
        public void onLoadError() {
            Logger.debug("onLoadFailed");
        }

        @Override
        public void onConversationMoved(int fromPosition, int toPosition) {
            refreshItems();
            Logger.debug("onConversationMoved");
        }

        @Override
        public void onConversationsLoaded(boolean empty) {
            Logger.debug("onLoadComplete");
            // Clearing first drops the old rows even when refreshItems then finds the manager
            // still loading or the device offline and leaves items untouched.
            items.clear();
            if (empty) {
                stateObservable.set(StatefulLayout.StatefulLayoutState.EMPTY);
            }
            refreshItems();
        }

        @Override
        public void onConversationChanged(ConversationEntity conversation, int position) {
            Logger.debug("onConversationChanged");
            refreshItems();
        }

        @Override
        public void onConversationAdded(ConversationEntity conversation, int position) {
            Logger.debug("onConversationAdded");
            refreshItems();
        }

        @Override
        public void onConversationRemoved(ConversationEntity conversation, int position) {
            Logger.debug("onConversationRemoved");
            // Once the manager reports the removal, the first pending entry with the same other
            // user id is dropped, since the row no longer needs hiding.
            for (int i = 0; i < pendingDeletions.size(); i++) {
                if (pendingDeletions.get(i).getConversation().get().getOtherUser().getId() == conversation.getOtherUser().getId()) {
                    pendingDeletions.remove(i);
                    break;
                }
            }
            refreshItems();
        }
    };
    /**
     * Swipe left or right only; drag flags are 0 and onMove refuses, so rows cannot be reordered.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The swiped row is taken out of items right away.
            int position = viewHolder.getAdapterPosition();
            // Read before removing, since remove shifts the later rows down.
            ConversationItem conversation = items.get(position);
            items.remove(position);
            // The rebuild also drops a header left with nothing under it. With [today header, A]
            // and A swiped, removing index 1 leaves [header], rebuildList strips it and finds
            // nothing to add, so items is empty and EMPTY is shown.
            rebuildList();
            if (items.isEmpty()) {
                stateObservable.set(StatefulLayout.StatefulLayoutState.EMPTY);
            }
            // The delete request itself waits until the snackbar is dismissed.
            pendingDeletions.add(conversation);
            showDeleteSnackbar(conversation);
        }

        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // header rows (no conversation) are not swiped away
            return items.get(viewHolder.getAdapterPosition()).getConversation() == null ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Resets only the selectorLayout inside the row, the part moved while swiping. A row
            // whose binding is not a BaseBindingWithSelector fails the cast, and the exception is
            // only printed.
            try {
                BaseBindingWithSelector itemBinding = (BaseBindingWithSelector) DataBindingUtil.findBinding(viewHolder.itemView);
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(itemBinding.selectorLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Instead of calling super, which would move the whole row, the default drawing is
            // applied to selectorLayout alone, so only that part slides. A swipe right (dX above
            // 0) shows firstImage, a swipe left shows secondImage.
            try {
                BaseBindingWithSelector itemBinding = (BaseBindingWithSelector) DataBindingUtil.findBinding(viewHolder.itemView);
                if (dX > 0) {
                    itemBinding.firstImage.setVisibility(View.VISIBLE);
                    itemBinding.secondImage.setVisibility(View.GONE);
                } else {
                    itemBinding.firstImage.setVisibility(View.GONE);
                    itemBinding.secondImage.setVisibility(View.VISIBLE);
                }
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, itemBinding.selectorLayout, dX, dY, actionState, isCurrentlyActive);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Same image choice as onChildDraw, for the pass drawn over the children.
            try {
                BaseBindingWithSelector itemBinding = (BaseBindingWithSelector) DataBindingUtil.findBinding(viewHolder.itemView);
                if (dX > 0) {
                    itemBinding.firstImage.setVisibility(View.VISIBLE);
                    itemBinding.secondImage.setVisibility(View.GONE);
                } else {
                    itemBinding.firstImage.setVisibility(View.GONE);
                    itemBinding.secondImage.setVisibility(View.VISIBLE);
                }
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, itemBinding.selectorLayout, dX, dY, actionState, isCurrentlyActive);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Order matters: the today header goes to index 0 first, and the older header is then searched
     * for in the shifted list. For [A today, B older] this gives [today header, A, older header,
     * B].
     */
    private void addHeaders() {
        insertTodayHeader();
        insertOtherHeader();
    }

    private void insertOtherHeader() {
        // Puts the older header in front of the first conversation not from today; with [B, C],
        // both older, it lands at index 0 and no today header is added. index stays -1 when every
        // row is from today, and then nothing is added.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ConversationItem item = items.get(i);
            if (item.getConversation() != null && !item.getConversation().get().isTodaysConversation()) {
                index = i;
                break;
            }
        }
        if (index != -1 && index != items.size()) {
            items.add(index, new EmptyConversationItem());
        }
    }

    /**
     * Does nothing on an empty list. When the top
     * conversation is from today, the "today" header goes at index 0.
     */
    private void insertTodayHeader() {
        if (items.isEmpty()) {
            return;
        }
        ConversationItem firstItem = items.get(0);
        if (firstItem.getConversation() != null && firstItem.getConversation().get().isTodaysConversation()) {
            items.add(0, new NullConversationItem());
        }
    }

    private void checkAppRatingPrompt() {
        // Nothing is prompted once feedback is done. Otherwise a prompt fires only when the stored
        // chat close count is exactly 2, 14 or 49, and each step's flag is set before the dialog
        // opens, so each step shows at most once.
        if (!FeedbackPreferences.getInstance().isFeedbackDone()) {
            if (FeedbackPreferences.getInstance().getChatCloseCount() == 2 && !FeedbackPreferences.getInstance().isFeedback3Shown()) {
                FeedbackPreferences.getInstance().setFeedback3Shown(true);
                showRatingDialog();
            } else if (FeedbackPreferences.getInstance().getChatCloseCount() == 14 && !FeedbackPreferences.getInstance().isFeedback15Shown()) {
                FeedbackPreferences.getInstance().setFeedback15Shown(true);
                showRatingDialog();
            } else if (FeedbackPreferences.getInstance().getChatCloseCount() == 49 && !FeedbackPreferences.getInstance().isFeedback50Shown()) {
                FeedbackPreferences.getInstance().setFeedback50Shown(true);
                showRatingDialog();
            }
        }
    }

    private void removeHeaders() {
        // Walks backwards so a removal does not shift rows not yet visited; every item that is not
        // a ConversationViewModel counts as a header.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!(items.get(i) instanceof ConversationViewModel)) {
                items.remove(i);
            }
        }
    }

    private void deleteConversation(final ConversationItem conversation) {
        // Called from the snackbar's dismiss callback. When offline, only the offline dialog is
        // shown and no request is made.
        if (NetworkUtils.isOnline(getActivity())) {
            // The server call is keyed by the other user's id, the same key pendingDeletions is
            // matched by.
            Call<Void> call = ConversationApiHolder.getApi().deleteConversation(conversation.getConversation().get().getOtherUser().getId());
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> showServerError());
                    // On server or network failure the row is put back and
                    // taken out of the pending list.
                    restoreConversation(conversation);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> showNetworkError());
                    restoreConversation(conversation);
                }

                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    // On success the row stays hidden through pendingDeletions until the manager
                    // reports the removal in onConversationRemoved.
                    AnalyticsTracker.trackConversationDeleted();
                }

                private void showServerError() {
                    DialogLauncher.showGlobalErrorDialog(getActivity());
                }

                private void showNetworkError() {
                    DialogLauncher.showGlobalErrorDialog(getActivity());
                }
            }, "conversation_delete");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private SnackbarProvider getCallback() {
        // The fragment's view must implement SnackbarProvider; if it does not, the cast fails and
        // is rethrown with a message naming the view class.
        try {
            return (SnackbarProvider) getView();
        } catch (ClassCastException e) {
            throw new ClassCastException(getView().getClass().toString()
                    + " must implement "
                    + SnackbarProvider.class.toString());
        }
    }

    /**
     * Undo restores the row and unhooks the dismiss callback, so the dismissal that follows the
     * action click does not send the delete.
     */
    private void onUndoClicked(final ConversationItem conversation, final Snackbar snackbar, final Snackbar.Callback callback, final View view) {
        restoreConversation(conversation);
        snackbar.removeCallback(callback);
    }

    /**
     * The row is taken out of the pending list and the list is rebuilt from the manager, so the
     * row goes back in its current place with the headers rebuilt.
     */
    private void restoreConversation(final ConversationItem conversation) {
        pendingDeletions.remove(conversation);
        refreshItems();
    }

    private void refreshItems() {
        // Picks the state in order: OFFLINE first, then PROGRESS while the manager is not loaded
        // or still loading; only a loaded, idle manager leads to a rebuild. In the first two cases
        // items is left unchanged.
        if (NetworkUtils.isOnline(getActivity())) {
            if (ConversationManager.getInstance().isLoaded() && !ConversationManager.getInstance().isLoading()) {
                List<ConversationItem> list = new ArrayList<>();

                for (ConversationEntity conversation : ConversationManager.getInstance().getConversations()) {
                    list.add(new ConversationViewModel(conversation, this));
                    // The model just added is taken back out when a pending deletion has the same
                    // other user id; the null checks skip incomplete entries instead of throwing.
                    for (int i = 0; i < pendingDeletions.size(); i++) {
                        if (pendingDeletions.get(i).getConversation() != null && pendingDeletions.get(i).getConversation().get() != null
                                && pendingDeletions.get(i).getConversation().get().getOtherUser() != null && conversation.getOtherUser() != null
                                && pendingDeletions.get(i).getConversation().get().getOtherUser().getId() == conversation.getOtherUser().getId()) {
                            list.remove(list.size() - 1);
                            break;
                        }
                    }
                }

                // Rows are shown in reverse of the manager's order. Example: manager [A, B, C]
                // with B pending gives [A, C], displayed as [C, A].
                Collections.reverse(list);
                items.clear();
                // one change notice (not a ranged insert): the adapter's onChanged rebuilds the headers
                items.addAllWithNotify(list);
                if (items.isEmpty()) {
                    stateObservable.set(StatefulLayout.StatefulLayoutState.EMPTY);
                } else {
                    stateObservable.set(StatefulLayout.StatefulLayoutState.CONTENT);

                }
            } else {
                stateObservable.set(StatefulLayout.StatefulLayoutState.PROGRESS);
            }
        } else {
            stateObservable.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * Headers are always rebuilt from scratch, so they match the current rows however those rows
     * were added or removed.
     */
    private void rebuildList() {
        removeHeaders();
        addHeaders();
    }

    private void showRatingDialog() {
        // The primary action leads to a feedback email, the secondary to the app store review;
        // both set the feedback-done flag, which stops checkAppRatingPrompt from prompting again.
        DialogLauncher.showRatingPrompt(getActivity(), new FeedbackDialog.FeedbackListener() {
            @Override
            public void onPrimaryAction() {
                DialogLauncher.showFeedbackPrompt(getActivity(), () -> sendFeedbackEmail());
            }

            private void sendFeedbackEmail() {
                FeedbackPreferences.getInstance().setFeedbackDone(true);

                try {
                    // A failure to read the version or to start the chooser is logged and the
                    // email is dropped; the done flag is already set by then.
                    String appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("plain/text");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@feedback.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.global_feedback));
                    email.putExtra(Intent.EXTRA_TEXT, "\n\n\nGrizzly, Version " + appVersion + ", Android");
                    getActivity().startActivity(Intent.createChooser(email, ""));
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
            }

            @Override
            public void onSecondaryAction() {
                DialogLauncher.showStoreReviewPrompt(getActivity(), () -> openAppStore());
            }

            private void openAppStore() {
                FeedbackPreferences.getInstance().setFeedbackDone(true);
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_store_uri)));
                getActivity().startActivity(marketIntent);
            }
        });
    }

    private void showDeleteSnackbar(final ConversationItem conversation) {
        // The callback sends the delete on any dismissal, such as a timeout or a swipe, unless
        // undo has removed it first.
        final Snackbar.Callback callback = new Snackbar.Callback() {
            @Override
            public void onDismissed(final Snackbar snackbar, final int event) {
                super.onDismissed(snackbar, event);
                deleteConversation(conversation);
            }
        };
        Snackbar snackbar = getCallback().getSnackbar();
        // The listener captures this snackbar and this callback, so undo unhooks exactly the
        // callback that would delete this row.
        snackbar.setAction(getString(R.string.global_undo), v -> onUndoClicked(conversation, snackbar, callback, v));
        snackbar.addCallback(callback);
        snackbar.setActionTextColor(getColor(R.color.global_color_accent));
        snackbar.show();
    }

    public ItemTouchHelper createItemTouchHelper() {
        // Each call builds a new ItemTouchHelper around the same swipeCallback.
        return new ItemTouchHelper(swipeCallback);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getStateObservable() {
        return stateObservable;
    }

    public void refresh() {
        refreshItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each current row, headers included, before the list itself is rebuilt from the
        // manager.
        for (ConversationItem item : itemAdapter) {
            item.refresh();
        }
        // Runs on every resume, so a close count that reaches a prompt step is checked each time
        // this screen shows.
        checkAppRatingPrompt();
        refreshItems();
    }

    @Override
    public void openConversation(ConversationEntity conversation) {
        // Opens the chat with the conversation's other user wrapped in an EncounterUserEntity.
        getActivity().startActivity(ChatActivity.newIntent(getContext(), new EncounterUserEntity(conversation.getOtherUser())));
    }


    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        // Any change to the adapter list runs rebuildList, which removes and re-adds the headers.
        // Header changes themselves fire this callback again. Joined once, so a view made again
        // does not list the rows twice.
        if (firstAttachment) {
            itemAdapter.addOnListChangedCallback(new ListChangedCallback<MergeObservableList<ConversationItem>>() {
                @Override
                public void onChanged(MergeObservableList<ConversationItem> sender) {
                    rebuildList();
                }
            });
            itemAdapter.insertList(items);
        }
        // The listener is registered only between onViewAttached and onViewDetached, so manager
        // events never reach a stopped fragment.
        ConversationManager.getInstance().setListener(conversationListener);
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);
        // Passing null unhooks conversationListener, so manager events stop calling refreshItems
        // while detached.
        ConversationManager.getInstance().setListener(null);
    }

    /**
     * Base for callbacks that act only on whole-list changes: the four range methods are no-ops,
     * so only onChanged, left abstract, does anything.
     */
    private static abstract class ListChangedCallback<T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {

        @Override
        public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        }

        @Override
        public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        }
    }

}
