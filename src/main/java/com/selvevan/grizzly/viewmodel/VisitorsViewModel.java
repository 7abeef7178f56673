/*
 * Shows a three-column grid of profile visitors supplied by the FavoritesFeedV2 singleton, with a
 * full-width progress row and a stateful layout for progress, empty, error and offline states. The
 * view model registers as a feed listener and reloads in onResume, and unregisters in onPause.
 * Feed callbacks replace or extend encounterItems, which onViewModelCreated inserts into the
 * merged items list, so the adapter sees each change. Pull-down refresh adds the progress row
 * through setLoading, and whether that row is showing decides how an API failure is reported.
 * Tapping a visitor opens the profile for premium users and otherwise a trial screen or upgrade
 * dialog, chosen by remote config.
 */
package com.selvevan.grizzly.viewmodel;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.callback.ViewAttacher;
import android.os.Build;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.activity.StartTrialActivity;
import com.selvevan.grizzly.activity.UserProfileActivity;
import com.selvevan.grizzly.adapter.VisitorsAdapter;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.encounter.FavoritesFeedV2;
import com.selvevan.grizzly.encounter.EncounterFeed.EncounterListener;
import com.selvevan.grizzly.encounter.EncounterFeed.FetchSource;
import com.selvevan.grizzly.encounterlist.EncounterListItem;
import com.selvevan.grizzly.encounterlist.EncounterListTag;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.binding.RefreshListBinding;
import com.selvevan.grizzly.item.MultiActionItem;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.ShortcutHelper;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import java.util.ArrayList;
import java.util.List;

public class VisitorsViewModel extends NavigationFragment<RefreshListBinding> implements EncounterListItem.EncounterListListener, EncounterListener {

    /**
     * Starts as CONTENT; loadVisitors switches it to PROGRESS only on a non-pull load while the
     * list is empty, and the feed callbacks move it on from there.
     */
    private final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);

    public final VisitorsAdapter adapter = new VisitorsAdapter();
    /**
     * The list the adapter shows: the encounterItems section inserted once at creation, followed
     * by loadingItem whenever setLoading adds it.
     */
    public final MergeObservableList<EncounterListTag> items = new MergeObservableList<>();

    /**
     * Visitor items get the visitor cell layout; any other entry, here the loadingItem, gets the
     * progress placeholder layout.
     */
    public final OnItemBind<EncounterListTag> itemBinding = (item, position, data) -> {
        if (data instanceof EncounterListItem) {
            item.set(BR.itemViewModel, R.layout.item_visitors_encounter);
        } else {
            item.set(BR.itemViewModel, R.layout.placeholder_item_progress);
        }
    };

    /**
     * STATE
     **/
    private final ObservableBoolean loading = new ObservableBoolean(false);
    private final ObservableBoolean refreshing = new ObservableBoolean(false);
    /**
     * Overwritten with the feed's reported total on every loaded or appended page.
     */
    private final ObservableInt totalCount = new ObservableInt(0);
    /**
     * The image size and page size keep these starting values within this class and are only
     * exposed through getters.
     */
    private final ObservableInt imageSize = new ObservableInt(75);
    private final ObservableInt pageSize = new ObservableInt(8);

    /**
     * CHILD VIEWMODELS
     */
    private final ObservableArrayList<EncounterListItem> encounterItems = new ObservableArrayList<>();
    /**
     * Placeholder row for the progress indicator; setLoading checks contains before adding or
     * removing, so items holds at most one copy.
     */
    private final MultiActionItem loadingItem = new MultiActionItem();
    /**
     * Passed to every EncounterListItem and set by onVisitorSelected, so all list items share one
     * selection.
     */
    private final ObservableField<ViewAttacher> selectedItem = new ObservableField<>();

    public RecyclerView.LayoutManager createLayoutManager() {
        // The span lookup gives the MultiActionItem row all 3 spans and each visitor 1; with 7
        // visitors and the loading row the grid lays out rows of 3, 3 and 1, then the loading row
        // alone on its own line.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof MultiActionItem) {
                    return 3;
                }
                return 1;
            }
        });
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * EXPORT
     **/
    public ObservableInt getTotalCount() {
        return totalCount;
    }

    public ObservableInt getImageSize() {
        return imageSize;
    }

    public ObservableInt getPageSize() {
        return pageSize;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    public ObservableBoolean getRefreshing() {
        return refreshing;
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getState() {
        return state;
    }

    private ToolbarActions getCallbacks() {
        try {
            // The view must implement ToolbarActions; a failed cast is rethrown with a message
            // naming the view class.
            return (ToolbarActions) getView();
        } catch (ClassCastException e) {
            throw new ClassCastException(getView().getClass().toString() + " must implement " + ToolbarActions.class.toString());
        }
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        // Inserting the live list once means later changes to encounterItems show in items without
        // another insert.
        items.insertList(encounterItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the reload lets the callbacks from that reload reach this instance.
        FavoritesFeedV2.getInstance().addListener(this);
        loadVisitors(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops feed callbacks from updating this screen while it is paused.
        FavoritesFeedV2.getInstance().removeListener(this);
    }

    /*********************************************************************************************
     * EVENTS
     ********************************************************************************************/

    public void refresh() {
        // Sets the loading flag and adds the progress row; onVisitorsFailed later uses that flag
        // to choose between a dialog and the ERROR state.
        setLoading(true);
        FavoritesFeedV2.getInstance().load();
    }

    private void setLoading(boolean show) {
        if (show) {
            loading.set(true);
            if (!items.contains(loadingItem)) {
                items.insertItem(loadingItem);
            }
        } else {
            if (items.contains(loadingItem)) {
                items.removeItem(loadingItem);
            }
            loading.set(false);
        }
    }

    public void onVisitorSelected() {
        ViewAttacher item = requireNavigationListener().getAttacher();
        // The attacher from the navigation listener is handed to the view's toolbar callbacks and
        // then stored in the shared selection.
        getCallbacks().attachViews(item);
        selectedItem.set(item);
    }

    public void loadVisitors(boolean pullToRefresh) {
        refreshing.set(pullToRefresh);
        // The full-screen progress state is used only for a non-pull load with nothing shown yet;
        // a pull-to-refresh keeps the current items visible and relies on the refreshing flag.
        if (!refreshing.get() && encounterItems.isEmpty()) {
            state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
        }
        FavoritesFeedV2.getInstance().reload();
    }

    @Override
    public void onPageLoaded(List<EncounterUserEntity> users, int totalNumOfElements) {
        totalCount.set(totalNumOfElements);
        // A full page replaces the list: the old items are cleared and the new ones added through
        // addAllWithNotify.
        encounterItems.clear();
        encounterItems.addAllWithNotify(com.annimon.stream.Stream.of(users).map(this::createItem).toList());
        // Removes the progress row before choosing between the EMPTY and CONTENT states.
        setLoading(false);
        if (encounterItems.isEmpty()) {
            state.set(StatefulLayout.StatefulLayoutState.EMPTY);
        } else {
            state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }
        refreshing.set(false);

        // Shortcuts are synced only from full page loads, not from appended pages.
        publishShortcuts(users);
    }

    @Override
    public void onPageAppended(List<EncounterUserEntity> users, int totalNumOfElements) {
        // This local list shadows the items field and builds the same entries createItem would.
        List<EncounterListItem> items = new ArrayList<>();
        for (EncounterUserEntity entity : users) {
            items.add(new EncounterListItem(entity, this, selectedItem));
        }
        totalCount.set(totalNumOfElements);
        // New entries go after the existing ones, and the empty check that follows covers an
        // append to an empty list with no users.
        encounterItems.addAll(items);
        setLoading(false);
        if (encounterItems.isEmpty()) {
            state.set(StatefulLayout.StatefulLayoutState.EMPTY);
        } else {
            state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }
        refreshing.set(false);
    }

    private void onVisitorsFailed() {
        // If a refresh placeholder is showing, it is removed and an error dialog shown while the
        // current content stays; otherwise the whole layout switches to ERROR.
        if (loading.get()) {
            setLoading(false);
            DialogLauncher.showGlobalErrorDialog(getActivity());
        } else {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }
        refreshing.set(false);
    }

    @Override
    public void onNoConnection() {
        // No connection switches the layout to OFFLINE and ends any pull-to-refresh indicator.
        state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        refreshing.set(false);
    }

    @Override
    public void onError(FetchSource fetchSource) {
        // Only failures from the API source are reported; other fetch sources are ignored here.
        if (fetchSource == FetchSource.API) {
            onVisitorsFailed();
        }
    }


    /********************************************************************************
     * UTILITY
     *******************************************************************************/

    private EncounterListItem createItem(EncounterUserEntity encounter) {
        return new EncounterListItem(encounter, this, selectedItem);
    }

    private void openPremium() {
        getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.VISITORS));
    }

    private void publishShortcuts(List<EncounterUserEntity> users) {
        // Shortcut sync runs only on API level 25 (N_MR1) or newer; older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutHelper.syncChatShortcuts(getActivity(), users);
        }
    }

    @Override
    public void onEncounterClicked(EncounterUserEntity user) {
        // Premium users go straight to the profile; others see the trial screen when remote config
        // enables the visitors trial, and the upgrade dialog otherwise.
        if (SessionManager.getInstance().getStore().isPremium()) {
            AnalyticsTracker.trackVisitorsProfileOpened(false);
            getActivity().startActivity(UserProfileActivity.newIntent(getContext(), user));
        } else {
            if (RemoteConfigManager.getInstance().isVisitorsTrialEnabled()) {
                getActivity().startActivity(StartTrialActivity.Companion.newIntent(getContext()));
            } else {
                DialogLauncher.showUpgradeDialog(getActivity(), this::openPremium);
            }
        }
    }


    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        // The shared feed singleton is reset after this view model is destroyed.
        FavoritesFeedV2.resetInstance();
    }
}
