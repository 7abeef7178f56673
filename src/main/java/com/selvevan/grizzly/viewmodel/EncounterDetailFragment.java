/*
 * Backs a paged profile detail screen. It reads the encounter, cache type and id from the view
 * bundle, then picks one shared feed by cache type. With no feed, it fetches a single profile by
 * id instead. While resumed, it listens to the feed and maps feed results and request results onto
 * the observable state. Report, message and chat actions act on the profile handed in through
 * setEncounter. Requests are kept to one per tag through requestManager, and their results are
 * posted back with runOnUiThread. onViewModelCreated must run first, and createPagerAdapter must
 * run before onResume, because onResume calls refill on pagerAdapter without checking it.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.ChatActivity;
import com.selvevan.grizzly.adapter.UserProfilePagerAdapter;
import com.selvevan.grizzly.binding.PhotoPagerBinding;
import com.selvevan.grizzly.callback.EncounterProfileView;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounter.FavoritesFeed;
import com.selvevan.grizzly.encounter.FavoritesFeedAlt;
import com.selvevan.grizzly.encounter.NearbyProfileFeed;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.encounter.FavoritesFeedV2;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.request.ReportSEntity;
import com.selvevan.grizzly.enums.EncountersCacheType;
import com.selvevan.grizzly.enums.ReportReasonsEnum;
import com.selvevan.grizzly.fragment.EncounterCallbacks;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.rest.api.ReportApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class EncounterDetailFragment extends BaseFragment<PhotoPagerBinding> implements EncounterFeed.EncounterListener {

    /**
     * Profile currently shown. Only setEncounter sets it, and reportUser and sendMessage return
     * early while it is null.
     */
    private final ObservableField<EncounterUserEntity> currentUser = new ObservableField<>();
    /**
     * Starts as PROGRESS. Load results and feed callbacks move it to CONTENT, OFFLINE, ERROR or
     * EMPTY, and refresh puts it back to PROGRESS.
     */
    private final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);

    /**
     * Changed only by toggleExpanded and resetExpanded, and each change is passed on to the
     * listener through notifyListener.
     */
    public final ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * True exactly when the last setEncounter call received null.
     */
    public final ObservableBoolean showEmpty = new ObservableBoolean(false);

    private UserProfilePagerAdapter pagerAdapter;
    private EncountersCacheType cacheType;
    /**
     * Returned by isLoaded. It is true only after setEncounter gets a non-null user, and
     * onNoConnection, onError and a null setEncounter clear it; each of these changes is followed
     * by invalidateMenu.
     */
    private boolean hasEncounter = false;

    private EncounterUserEntity encounter;
    private EncounterFeed dataSource;
    private EncounterCallbacks listener;

    /**
     * -1 means no id argument was given. With no feed, onResume then shows CONTENT without
     * loading; any other value makes onResume call loadProfile for that id.
     */
    private long encounterId = -1;

    /**
     * Only keys present in the bundle are read, so a missing key keeps the default: encounter and
     * cacheType stay null and encounterId stays -1.
     */
    private void readArguments(Bundle args) {
        if (args.containsKey("encounter")) {
            encounter = args.getParcelable("encounter");
        }
        if (args.containsKey("cache")) {
            cacheType = (EncountersCacheType) args.get("cache");
        }
        if (args.containsKey("encounter_id")) {
            encounterId = args.getLong("encounter_id");
        }
    }

    /**
     * Called when the free-text dialog closes; a cancel drops the report without sending anything.
     */
    private void onReportConfirm(ReportReasonsEnum reason, String extra, boolean canceled) {
        if (!canceled) {
            sendReport(reason, extra);
        }
    }

    /**
     * Only OTHER asks for free text before sending; every other reason is sent at once with null
     * extra text.
     */
    private void onReportReason(ReportReasonsEnum reason) {
        if (reason == ReportReasonsEnum.OTHER) {
            DialogLauncher.showInputDialog(getActivity(), getString(R.string.report_reason_6),
                    null, getString(R.string.global_report),
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 5, 256,
                    3, (extra, canceled) -> onReportConfirm(reason, extra, canceled));
        } else {
            sendReport(reason, null);
        }

    }

    /**
     * When offline, no request is made and the screen goes to OFFLINE. The "get_profile" tag stops
     * a second fetch while one is running, and EncounterLoadCallback handles the result.
     */
    private void loadProfile() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("get_profile")) {
                Call<EncounterUserEntity> call = EncounterApiHolder.getApi().getProfile(encounterId);
                requestManager.enqueue(call, new EncounterLoadCallback(requestManager), "get_profile");
            }
        } else {
            state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * When offline, a dialog is shown instead of changing state. The progress dialog opened here
     * is dismissed in each of the three callback outcomes.
     */
    private void sendReport(ReportReasonsEnum reason, String extra) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("report")) {
                showProgress(R.string.global_sending);
                // The user is captured at enqueue time, so the success handler removes the profile
                // that was reported, even if currentUser changes before the response arrives.
                final EncounterUserEntity user = currentUser.get();
                ReportSEntity sEntity = new ReportSEntity(currentUser.get().getId(), reason.getKey(), extra, null);
                Call<Void> call = ReportApiHolder.getApi().reportUser(sEntity);
                requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {

                    private void handleApiError(ApiError error) {
                        dismissProgress();
                        ApiErrorHandler.handleError(getActivity(), error);
                    }

                    private void handleGenericError() {
                        dismissProgress();
                        ApiErrorHandler.handleFailure(getActivity());
                    }

                    // When dataSource is null, the count check is skipped and the pager is
                    // refilled.
                    private void handleReported(EncounterUserEntity encounter) {
                        dismissProgress();
                        Toast.makeText(getActivity(), getString(R.string.report_user_reported), Toast.LENGTH_LONG).show();
                        AnalyticsTracker.trackUserReported();

                        // Going to remove the reported user from wherever it is cached
                        EncounterFeed.removeEverywhere(encounter);

                        // If we removed the last user, finish the activity
                        if (dataSource != null && dataSource.getEncounterCount() == 0) {
                            getActivity().finish();
                        } else {
                            pagerAdapter.refill();
                        }
                    }

                    // All three outcomes go through runOnUiThread, so the dialogs, toasts and
                    // activity calls in the handlers run on the UI thread.
                    @Override
                    public void onApiError(Call<Void> call, ApiError error) {
                        runOnUiThread(() -> handleApiError(error));
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable throwable) {
                        runOnUiThread(() -> handleGenericError());
                    }

                    @Override
                    public void onSuccess(Call<Void> call, Response<Void> response) {
                        runOnUiThread(() -> handleReported(user));
                    }
                }, "report");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    /**
     * A null cache type, or one not listed below, leaves dataSource null, and the screen then
     * works on one profile through loadProfile.
     */
    private void initDataSource() {
        if (cacheType == null) return;
        switch (cacheType) {
            case FAVORITE:
                dataSource = FavoritesFeed.getInstance();
                break;
            case MY_FAVORITE:
                dataSource = FavoritesFeedAlt.getInstance();
                break;
            case VISITORS:
                dataSource = FavoritesFeedV2.getInstance();
                break;
            case GRID:
                dataSource = NearbyProfileFeed.getInstance();
        }
    }

    /**
     * Sends the current expanded value, so the listener sees true right after expanding and false
     * after a reset.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.updateRefreshing(expanded.get());
        }
    }

    /**
     * Clears the loaded flag and shows OFFLINE; the host menu is rebuilt so it reflects the
     * change.
     */
    @Override
    public void onNoConnection() {
        hasEncounter = false;
        getHost().invalidateMenu();
        state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
    }

    /**
     * The third argument is null when no id was given. Otherwise it is an empty entity that
     * EncounterLoadCallback later replaces through setEncounter on the adapter.
     */
    public UserProfilePagerAdapter createPagerAdapter() {
        pagerAdapter = new UserProfilePagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager(), dataSource, encounterId == -1 ? null : new EncounterUserEntity());
        return pagerAdapter;
    }

    /**
     * Returns -1 when there is no feed. For a NearbyProfileFeed, the index is shifted by one:
     * index 3 gives 4, and a missing encounter (indexOf -1) gives 0. Other feeds return indexOf
     * unchanged.
     */
    public int getEncounterPosition() {
        if (dataSource == null) {
            return -1;
        } else {
            if (dataSource instanceof NearbyProfileFeed) {
                return dataSource.indexOf(encounter) + 1;
            } else {
                return dataSource.indexOf(encounter);
            }
        }
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getState() {
        return state;
    }

    /**
     * The cast exception is rethrown with a message that names the activity class that failed to
     * implement EncounterProfileView.
     */
    public EncounterProfileView getHost() {
        try {
            return (EncounterProfileView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + EncounterProfileView.class.toString());
        }
    }

    /**
     * Collapses the details and tells the listener, even if they were already collapsed.
     */
    public void resetExpanded() {
        expanded.set(false);
        notifyListener();
    }

    /**
     * The appended users and start index are ignored, because refill rebuilds the pages from the
     * feed.
     */
    @Override
    public void onPageAppended(List<EncounterUserEntity> users, int startFrom) {
        pagerAdapter.refill();
    }

    public boolean isLoaded() {
        return hasEncounter;
    }

    /**
     * Chat opens only when the own profile is loaded and has a public photo; otherwise a dialog
     * explains that a photo is needed.
     */
    public void openChat() {
        if (MyProfileManager.getInstance().getProfile() != null && MyProfileManager.getInstance().getProfile().hasPublicPhoto()) {
            getActivity().startActivity(ChatActivity.newIntent(getContext(), currentUser.get()));
        } else {
            DialogLauncher.showNoProfilePicturesDialog(getActivity());
        }
    }

    /**
     * With a feed, the result comes back through onPageLoaded or onError. Without one, it comes
     * back through EncounterLoadCallback.
     */
    public void refresh() {
        state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
        if (dataSource != null) {
           dataSource.reload();
        } else {
            loadProfile();
        }
    }

    /**
     * Acts only for a FavoritesFeedAlt feed. It closes the activity when the last entry is gone,
     * and otherwise refills the pages and updates the listener.
     */
    public void onFavoriteRemoved() {
        if (dataSource != null) {
            if (dataSource instanceof FavoritesFeedAlt) {
                if (dataSource.getEncounterCount() == 0) {
                    getActivity().finish();
                } else {
                    pagerAdapter.refill();
                    notifyListener();
                }
            }
        }
    }

    /**
     * Flow: reason dialog, then onReportReason, then an optional free-text dialog, then
     * sendReport.
     */
    public void reportUser() {
        if (currentUser.get() == null) return;
        DialogLauncher.showReportReasonDialog(getActivity(), this::onReportReason);
    }

    /**
     * Needs the same public photo as openChat. The message is sent through the cached profile for
     * the shown user, with the session user id as the sender, and then the host is notified.
     */
    public void sendMessage() {
        if (currentUser.get() == null) return;
        if (MyProfileManager.getInstance().getProfile() != null && MyProfileManager.getInstance().getProfile().hasPublicPhoto()) {
            AnalyticsTracker.trackGrrrrSent(false, false);
            ProfileCache.getInstance().getProfile(currentUser.get().getId())
                    .sendMessage(new GrrrrMessageEntity(SessionManager.getInstance().getStore().getUserId()), currentUser.get().getId());
            getHost().onGrrrrSent();
        } else {
            DialogLauncher.showNoProfilePicturesDialog(getActivity());
        }
    }

    public void setListener(EncounterCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Flips the host's observable flag, for example from false to true.
     */
    public void toggleHostFlag() {
        getHost().getHostFlag().set(!getHost().getHostFlag().get());
    }

    /**
     * Analytics is tracked only when the details go from collapsed to expanded.
     */
    public void toggleExpanded() {
        if (!expanded.get()) {
            AnalyticsTracker.trackDetailedInfoShown();
        }
        expanded.set(!expanded.get());
        notifyListener();
    }

    /**
     * A null user switches on the empty view and disables loaded state. Either way the host menu
     * is rebuilt.
     */
    public void setEncounter(EncounterUserEntity user) {
        if (user == null) {
            showEmpty.set(true);
            currentUser.set(null);
            hasEncounter = false;
        } else {
            showEmpty.set(false);
            currentUser.set(user);
            hasEncounter = true;
        }
        getHost().invalidateMenu();
    }

    /**
     * API failures show ERROR and GEOLOCATION failures show EMPTY. Any other source leaves the
     * state as it was.
     */
    @Override
    public void onError(EncounterFeed.FetchSource source) {
        hasEncounter = false;
        getHost().invalidateMenu();
        if (source == EncounterFeed.FetchSource.API) {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        } else if (source == EncounterFeed.FetchSource.GEOLOCATION) {
            state.set(StatefulLayout.StatefulLayoutState.EMPTY);
        }
    }

    /**
     * Refills the pages and shows CONTENT after the empty-feed check.
     */
    @Override
    public void onPageLoaded(List<EncounterUserEntity> newEntries, int startFrom) {
        if (dataSource.getEncounterCount() == 0) {
            getActivity().finish();
        }
        pagerAdapter.refill();
        state.set(StatefulLayout.StatefulLayoutState.CONTENT);
    }

    /**
     * Pairs with the addListener call in onResume, so the feed does not call this fragment while
     * it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dataSource != null) {
            dataSource.removeListener(this);
        }
    }

    /**
     * With a feed: an empty feed reloads through refresh, and a filled one shows CONTENT at once.
     * Without a feed: no id shows CONTENT, and an id triggers loadProfile.
     */
    @Override
    public void onResume() {
        super.onResume();
        pagerAdapter.refill();
        if (dataSource != null) {
            dataSource.addListener(this);
            if (dataSource.getEncounterCount() == 0) {
                refresh();
            } else {
                state.set(StatefulLayout.StatefulLayoutState.CONTENT);
            }
        } else {
            if (encounterId == -1) {
                state.set(StatefulLayout.StatefulLayoutState.CONTENT);
            } else {
                loadProfile();
            }
        }
    }

    /**
     * The arguments must be read before initDataSource, because cacheType comes from the bundle.
     */
    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        if (getView().getBundle() != null) {
            readArguments(getView().getBundle());
        }
        initDataSource();
    }

    /**
     * Both error paths set ERROR; success hands the body to the pager adapter and shows CONTENT.
     */
    private class EncounterLoadCallback extends ApiCallback<EncounterUserEntity> {

        public EncounterLoadCallback(RequestManager requestManager) {
            super(requestManager);
        }

        private void showLoadError() {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void showFailure() {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void showEncounter(Response<EncounterUserEntity> response) {
            pagerAdapter.setEncounter(response.body());
            state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }

        @Override
        public void onApiError(Call<EncounterUserEntity> call, ApiError error) {
            runOnUiThread(() -> showLoadError());
        }

        @Override
        public void onFailure(Call<EncounterUserEntity> call, Throwable t) {
            runOnUiThread(() -> showFailure());
        }

        @Override
        public void onSuccess(Call<EncounterUserEntity> call, Response<EncounterUserEntity> response) {
            runOnUiThread(() -> showEncounter(response));
        }
    }
}
