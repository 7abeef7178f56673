/*
 * Runs a three-column grid of nearby profiles led by the user's own profile tile. The merged item
 * list holds the own-profile item, then the live profiles list that onPageLoaded and
 * onPageAppended rebuild from the NearbyProfileFeed singleton, plus a full-width multi-action item
 * that setLoading adds while loading. onResume registers with EventBus, MyProfileManager and the
 * feed, and onPause removes all three. Activity and permission results are replayed on the UI
 * thread and dispatched by request code to the filter, premium, photo tutorial, crop and photo
 * picker flows.
 */
package com.selvevan.grizzly.viewmodel;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.callback.ViewAttacher;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.FilterActivity;
import com.selvevan.grizzly.activity.PhotoUploadCropActivity;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.activity.ProfileVerificationActivity;
import com.selvevan.grizzly.activity.SearchActivity;
import com.selvevan.grizzly.activity.UserProfileActivity;
import com.selvevan.grizzly.activity.WebViewActivity;
import com.selvevan.grizzly.adapter.GridAdapter;
import com.selvevan.grizzly.binding.GridBinding;
import com.selvevan.grizzly.callback.ToolbarActions;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.encounterprofile.EncounterProfileTag;
import com.selvevan.grizzly.encounterprofile.MyProfileItem;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.event.ErrorEvent;
import com.selvevan.grizzly.event.ProfileEvent;
import com.selvevan.grizzly.item.MultiActionItem;
import com.selvevan.grizzly.encounter.NearbyProfileFeed;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.photo.PhotoPicker;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridViewModel extends NavigationFragment<GridBinding>
    implements EncounterProfileItem.EncounterProfileListener, MyProfileItem.MyProfileListener, EncounterFeed.EncounterListener {

    public final GridAdapter adapter = new GridAdapter<>();
    /**
     * Selects which StatefulLayout panel is shown; feed callbacks, the permission check and reload
     * move it between CONTENT, PROGRESS, EMPTY, ERROR, OFFLINE and PERMISSION.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);
    public final MergeObservableList<EncounterProfileTag> items = new MergeObservableList<>();
    /**
     * Picks a layout per item at bind time through bindItem, so the single merged list can mix
     * item types.
     */
    public final OnItemBind<EncounterProfileTag> itemBinding =
        (itemAdapter, position, item) -> bindItem(itemAdapter, position, item);

    public final ObservableBoolean premium = new ObservableBoolean(false);
    /**
     * True while a load started by refresh is running and the multi-action item sits in the list;
     * handleApiError reads it to choose between an error dialog and the ERROR panel.
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Set by a swipe reload and cleared by the page, error and offline callbacks.
     */
    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    public final ObservableInt total = new ObservableInt(0);
    public final ObservableInt profileType = new ObservableInt(74);
    public final ObservableInt spanCount = new ObservableInt(8);

    private SessionManager sessionManager;
    /**
     * Holds the encounter items; it is inserted into items as one whole list, so clearing or
     * adding here updates the grid directly.
     */
    private final ObservableArrayList<EncounterProfileTag> profiles = new ObservableArrayList<>();
    private final MyProfileItem profileItem = new MyProfileItem(null, this);
    /**
     * Row that bindItem renders with the progress layout and that the span lookup stretches across
     * all three columns.
     */
    private final MultiActionItem multiActionItem = new MultiActionItem();
    private PhotoPicker photoPicker;
    /**
     * Index limit read from the feed on each page and used for the flag passed to every new
     * EncounterProfileItem.
     */
    private int showFirst = Integer.MAX_VALUE;
    /**
     * Passed to every EncounterProfileItem, so an attacher set by showAd reaches items built both
     * before and after it.
     */
    private final ObservableField<ViewAttacher> ads = new ObservableField<>();
    /**
     * Keeps the own-profile tile in step with MyProfileManager while registered between onResume
     * and onPause; a failed load is only logged and the tile keeps its previous profile.
     */
    private MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile profile) {
            profileItem.setProfile(profile);
            checkVerificationPrompt();
        }

        @Override
        public void onError() {
            Logger.log("Loading failed");
        }
    };

    private void checkVerificationPrompt() {
        // Needs the stored prompt flag, a loaded profile and that profile being unverified. The
        // flag is cleared before the dialog opens, so a later resume or profile load does not show
        // it again.
        if (SessionManager.getInstance().getStore().shouldPromptVerification() && profileItem.getProfile() != null && !profileItem.getProfile().isVerified()) {
            SessionManager.getInstance().getStore().setPromptVerification(false);
            showVerificationDialog();
        }
    }

    private void bindItem(ItemBinding itemAdapter, int position, EncounterProfileTag item) {
        // MyProfileItem and EncounterProfileItem get their own tiles and anything else, such as
        // the multi-action item, gets the progress layout; every layout also receives the activity
        // as an extra.
        if (item instanceof MyProfileItem) {
            itemAdapter.set(BR.itemViewModel, R.layout.item_grid_me);
        } else if(item instanceof EncounterProfileItem){
            itemAdapter.set(BR.itemViewModel, R.layout.item_grid_encounter);
        } else {
            itemAdapter.set(BR.itemViewModel, R.layout.placeholder_item_progress);
        }
        itemAdapter.bindExtra(BR.activity,getActivity());
    }

    @Override
    public void onError(EncounterFeed.FetchSource source) {
        // API failures go to handleApiError; a location failure shows the empty panel only when no
        // profiles are on screen, so existing results stay visible.
        if (source == EncounterFeed.FetchSource.API) {
            handleApiError();
        } else if (source == EncounterFeed.FetchSource.GEOLOCATION) {
            if (profiles.isEmpty()) {
                state.set(StatefulLayout.StatefulLayoutState.EMPTY);
            }
            refreshing.set(false);
        }
    }

    @Override
    public void onNoConnection() {
        state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        refreshing.set(false);
    }

    private void showPhotoPrompt() {
        // Storage permission comes first, and its grant re-enters here as request 73 through
        // handlePermissionResult. A pending photo review flag is cleared before its dialog, so
        // that dialog appears once; confirming opens the tutorial page under request 421, whose
        // result then opens the picker, and cancelling opens the picker directly.
        if (!PermissionUtils.hasStoragePermission()) {
            PermissionUtils.requestStoragePermission((Fragment) getView());
        } else if (sessionManager.getStore().isPhotoReviewPending()) {
            sessionManager.getStore().setPhotoReviewPending(false);
            DialogLauncher.showPhotoReviewDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    getView().startActivityForResult(WebViewActivity.newIntent(getContext(),
                        getString(R.string.title_photo_review_tutorial),
                        "http://www.datingapp.example/photos"),
                        421);
                }

                @Override
                public void onCancel() {
                    photoPicker.showPhotoPicker(getView());
                }
            });
        } else {
            photoPicker.showPhotoPicker(getView());
        }
    }

    private ToolbarActions toolbarActions() {
        // Rethrows the cast failure with the view's class name so a host lacking ToolbarActions is
        // easy to spot.
        try {
            return (ToolbarActions) getView();
        } catch (ClassCastException e) {
            throw new ClassCastException(getView().getClass().toString()
                + " must implement " + ToolbarActions.class.toString());
        }
    }

    public void openFilter() {
        getView().startActivityForResult(FilterActivity.newIntent(getActivity()),
            242);
    }

    private void handleApiError() {
        // While loading is set the grid already shows content plus the loading row, so the row is
        // removed and an error dialog shown instead of swapping the grid for the ERROR panel.
        if (loading.get()) {
            setLoading(false);
            DialogLauncher.showGlobalErrorDialog(getActivity());
        } else {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }
        refreshing.set(false);
    }

    public void showAd() {
        // The attacher goes into the toolbar and into ads, which each encounter item holds.
        ViewAttacher ad = requireNavigationListener().getAttacher();

        toolbarActions().attachViews(ad);
        ads.set(ad);
    }

    private void onPhotoPicked(final Bitmap resource, PhotoSourceEnum pse) {
        // Dismisses the progress shown in handleActivityResult, then either opens the crop screen
        // under request 429 or reports a null bitmap as an error.
        dismissProgress();

        if (resource != null) {
            getView().startActivityForResult(PhotoUploadCropActivity.newIntent(getContext(),
                resource,
                false,
                pse),
                429);
        } else {
            DialogLauncher.showGlobalErrorDialog(getActivity());
        }
    }

    private void deliverPhoto(final Bitmap resource, PhotoSourceEnum pse) {
        // The picked bitmap is re-posted to the UI thread before it touches views or starts an
        // activity.
        runOnUiThread(() -> onPhotoPicked(resource, pse));
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Filter and premium results reload the feed only on RESULT_OK; the tutorial result opens
        // the picker whatever its result code; the crop result needs nothing here.
        switch (requestCode) {
            // filter screen
            case 242:
                if (resultCode == Activity.RESULT_OK) {
                    reload(false);
                }
                break;
            // photo tutorial
            case 421:
                photoPicker.showPhotoPicker(getView());
                break;
            // premium screen
            case 424:
                if (resultCode == Activity.RESULT_OK) {
                    reload(false);
                }
                break;
            // photo crop
            case 429:
                break;
            default:
                // Every other code goes to the photo picker. For 1001, 1002 and 1003 with
                // RESULT_OK a progress indicator is shown first, and onPhotoPicked dismisses it
                // when the picker delivers a bitmap or null.
                if ((requestCode == 1001 || requestCode == 1002 || requestCode == 1003)
                    && resultCode == Activity.RESULT_OK) {
                    showProgress(R.string.global_loading);
                }
                photoPicker.handleActivityResult(requestCode, resultCode, data, this::deliverPhoto);
                break;
        }
    }

    public void onActivityResult(final int request, final int result, Intent intent) {
        // Results are replayed on the UI thread because the handlers change observable state and
        // start activities.
        runOnUiThread(() -> GridViewModel.this.handleActivityResult(request, result, intent));
    }

    private void launchPremium() {
        getView().startActivityForResult(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.GRID_ENCOUNTER), 424);
    }

    private void handlePermissionResult(final int requestCode) {
        // 34 is the location permission request, 73 the photo permission request
        if (requestCode == 34 && PermissionUtils.hasLocationPermission()) {
            // Location granted: show whatever the feed already holds and start a location refresh.
            refreshContent();
        } else if (requestCode == 73 && PermissionUtils.hasStoragePermission()) {
            // Posting lets the permission callback finish before the photo prompt opens its dialog
            // or picker.
            Handler handler = new Handler();
            handler.post(this::showPhotoPrompt);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(() -> GridViewModel.this.handlePermissionResult(requestCode));
    }

    public void requestPermission() {
        PermissionUtils.requestLocationPermission((Fragment) getView());
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, laid out vertically. With the own tile, four profiles and the loading
        // row, the rows are own, p1, p2, then p3, p4, and the loading row goes alone on a third
        // row because it needs all three spans.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof MultiActionItem) {
                    return 3;
                }
                return 1;
            }
        });
        glm.setOrientation(1);
        return glm;
    }

    private void launchVerification() {
        AnalyticsTracker.trackProfileVerificationOpened(true);
        getActivity().startActivity(ProfileVerificationActivity.newIntent(getActivity()));
    }

    private void startLoading() {
        setLoading(true);
        NearbyProfileFeed.getInstance().load();
    }

    private void refreshContent() {
        // With nothing shown and nothing cached the progress panel is set, unless a swipe refresh
        // already shows its own indicator; with cached encounters the grid is rebuilt from them at
        // once. Either way the feed's location refresh is started.
        if (profiles.isEmpty() && NearbyProfileFeed.getInstance().getEncounters().isEmpty()) {
            if (!refreshing.get()) {
                state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
            }
        } else if (!NearbyProfileFeed.getInstance().getEncounters().isEmpty()) {
            GridViewModel.this.onPageLoaded(NearbyProfileFeed.getInstance().getEncounters(), NearbyProfileFeed.getInstance().getTotal());
        }
        NearbyProfileFeed.getInstance().refreshLocation();
    }

    private void setLoading(boolean isLoading) {
        // The contains checks keep the multi-action item in the list at most once, however loads
        // and results interleave.
        if (isLoading) {
            loading.set(true);
            if (!items.contains(multiActionItem)) {
                items.insertItem(multiActionItem);
            }
        } else {
            if (items.contains(multiActionItem)) {
                items.removeItem(multiActionItem);
            }
            loading.set(false);
        }
    }

    private void openMyProfile() {
        getActivity().startActivity(UserProfileActivity.newIntent(getContext()));
    }

    private void showVerificationDialog() {
        DialogLauncher.showVerificationDialog(getActivity(), this::launchVerification);
    }

    @Override
    public void onPageLoaded(List<EncounterUserEntity> page, int total) {
        // Rebuilds the list from scratch. Each item's flag is computed before that item is added,
        // so index i gets i <= showFirst: with showFirst 2 the first three items get true and the
        // rest false, and with MAX_VALUE every item gets true.
        showFirst = NearbyProfileFeed.getInstance().getShowFirst();
        profiles.clear();

        List<EncounterProfileTag> outList = new ArrayList<>();

        for (EncounterUserEntity u : page) {
            outList.add(new EncounterProfileItem(u, this, ads, outList.size() <= showFirst));
        }

        profiles.addAll(outList);

        // A page result ends the loading row, the swipe indicator and any non-content panel, and
        // refreshes the type and user flags shown on the own-profile tile.
        this.total.set(total);
        setLoading(false);
        state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        refreshing.set(false);
        profileType.set(NearbyProfileFeed.getInstance().getProfileType());
        profileItem.setNewUser(NearbyProfileFeed.getInstance().isNewUser());
        profileItem.setTopUser(NearbyProfileFeed.getInstance().isTopUser());
    }

    @Override
    public void onPageAppended(List<EncounterUserEntity> page, int total) {
        showFirst = NearbyProfileFeed.getInstance().getShowFirst();

        List<EncounterProfileTag> outList = new ArrayList<>();

        for (EncounterUserEntity u : page) {
            // Counts profiles already shown: with 10 on screen and showFirst 11, the first two
            // appended items, at positions 10 and 11, get true and the rest false.
            outList.add(new EncounterProfileItem(u, this, ads, outList.size() + profiles.size() <= showFirst));
        }

        profiles.addAll(outList);

        this.total.set(total);
        setLoading(false);
        state.set(StatefulLayout.StatefulLayoutState.CONTENT);
        refreshing.set(false);
        profileType.set(NearbyProfileFeed.getInstance().getProfileType());
        profileItem.setNewUser(NearbyProfileFeed.getInstance().isNewUser());
        profileItem.setTopUser(NearbyProfileFeed.getInstance().isTopUser());
    }

    public void openPremiumFromAd() {
        getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.GRID_AD));
    }

    public void refresh() {
        startLoading();
    }

    public void openSearch() {
        getActivity().startActivity(SearchActivity.newIntent(getContext(), null));
    }

    public void reload(boolean swipeRefresh) {
        // A swipe keeps the current grid and shows only the refresh indicator; any other reload
        // empties the feed and shows the progress panel.
        if (swipeRefresh) {
            refreshing.set(true);
        } else {
            NearbyProfileFeed.getInstance().clear();
            state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
        }
        NearbyProfileFeed.getInstance().reload();
    }

    @Override
    public void onProfileClicked(EncounterUserEntity profile, boolean open) {
        // When open is false the premium dialog is shown, and confirming it starts the premium
        // screen under request 424.
        if (open) {
            AnalyticsTracker.trackProfileDetailOpened(false);
            getActivity().startActivity(UserProfileActivity.newIntent(getContext(), profile));
        } else {
            DialogLauncher.showPremiumDialog(getActivity(), this::launchPremium);
        }
    }

    private void reloadFeed() {
        NearbyProfileFeed.getInstance().reload();
    }

    @Override
    public void onEdit() {
        // Nothing happens until a profile is loaded; a profile without photos is sent to the photo
        // prompt instead of the profile screen.
        if (profileItem.getProfile() != null) {
            if (profileItem.getProfile().getPhotos() != null && !profileItem.getProfile().getPhotos().isEmpty()) {
                openMyProfile();
            } else {
                showPhotoPrompt();
            }
        }
    }

    @Override
    public void onPause() {
        // Undoes every registration made in onResume, so callbacks stop while away.
        super.onPause();
        EventBus.getDefault().unregister(this);
        MyProfileManager.getInstance().removeListener(profileListener);
        NearbyProfileFeed.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so EventBus events and feed and profile
        // callbacks reach this object only while resumed.
        EventBus.getDefault().register(this);

        premium.set(SessionManager.getInstance().getStore().isPremium());
        // The premium flag and own profile are read again on every resume rather than kept from
        // creation.
        MyProfile p = MyProfileManager.getInstance().getProfile();
        profileItem.setProfile(p);

        checkVerificationPrompt();

        MyProfileManager.getInstance().addListener(profileListener);

        NearbyProfileFeed.getInstance().addListener(this);

        // Without location permission the permission panel replaces the grid and nothing is
        // fetched; requestPermission asks, and a grant comes back as request 34.
        if (!PermissionUtils.hasLocationPermission()) {
            state.set(StatefulLayout.StatefulLayoutState.PERMISSION);
        } else {
            refreshContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterChangedEvent(ProfileEvent event) {
        reloadFeed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterChangedEvent(ErrorEvent event) {
        premium.set(SessionManager.getInstance().getStore().isPremium());
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        NearbyProfileFeed.resetNearby();
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        FirebaseAuthManager.init();
        sessionManager = SessionManager.getInstance();
        photoPicker = new PhotoPicker();
        MyProfile p = MyProfileManager.getInstance().getProfile();
        profileItem.setProfile(p);

        // The own tile goes first and the profiles list follows as a live section; this is done
        // once, here.
        items.insertItem(profileItem);
        items.insertList(profiles);
    }

    @Override
    public void onViewAttached(final boolean hidden) {
        super.onViewAttached(hidden);
    }
}
