/*
 * Lets the user pick interests from a chip list. On creation it builds one toggleable item per
 * InterestsEnum value, marks the ones saved in the cached profile, and shows them through
 * sortedList. items is the master list and sortedList only a filtered view of it, so typing a
 * filter never loses a selection. Submitting collects the toggled items from the master list,
 * sends them in one request and closes the activity on success.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ToolbarHostBinding;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.entity.request.InterestsSEntity;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.enums.ProfileEditTypeEnum;
import com.selvevan.grizzly.item.InterestItem;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.NetworkUtils;

import com.annimon.stream.Stream;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InterestsFragment extends BaseFragment<ToolbarHostBinding> {

    public final ObservableField<String> searchText = new ObservableField<>();
    /**
     * Binds each row's itemViewModel variable to the item_interest layout.
     */
    public final ItemBinding adapter = ItemBinding.of(BR.itemViewModel, R.layout.item_interest);
    /**
     * Both callbacks compare only the interest key, so diffing only adds, removes or moves rows,
     * and the list never reports a row with an unchanged key as changed.
     */
    public final me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<InterestItem> sortedList = new me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<>(new me.tatarka.bindingcollectionadapter2.collections.DiffObservableList.Callback<InterestItem>() {
        @Override
        public boolean areItemsTheSame(InterestItem oldItem, InterestItem newItem) {
            return oldItem.getInterest().getKey().equals(newItem.getInterest().getKey());
        }

        @Override
        public boolean areContentsTheSame(InterestItem oldItem, InterestItem newItem) {
            return oldItem.getInterest().getKey().equals(newItem.getInterest().getKey());
        }
    });
    /**
     * Master list of every interest, filled once in onViewModelCreated and never filtered.
     */
    private final List<InterestItem> items = new ArrayList<>();

    private void updateInterests(List<InterestsEnum> interests) {
        // When offline, only the offline dialog is shown and no request is made.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            // The request carries the full selection, so an empty list is sent as it is when
            // nothing is toggled.
            Call<Void> call = ProfileApiHolder.getApi().updateInterests(new InterestsSEntity(interests));
            // The call is tagged "update_interests" on the shared manager, so it is cancelled if
            // the view model is destroyed first.
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onApiError(Call<Void> call, ApiError apiError) {
                    // Callbacks are wrapped in runOnUiThread so UI work runs through the fragment
                    // rather than directly on the network thread.
                    runOnUiThread(() -> showError(apiError));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    runOnUiThread(() -> showNetworkError());
                }

                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> finishAfterUpdate());
                }

                private void showError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void showNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }

                private void finishAfterUpdate() {
                    // On success the edit is tracked and the activity is closed without setting a
                    // result.
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.INTERESTS);
                    getActivity().finish();
                }
            }, "update_interests");
        } else DialogLauncher.showNetworkOfflineDialog(getActivity());
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // The same pixel size from global_elevation_8 is used for both the horizontal and the
        // vertical gaps between chips.
        int spaceInPixels = GrizzlyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.global_elevation_8);
        return new SpacingItemDecoration(spaceInPixels, spaceInPixels);
    }

    /**
     * Chips flow in rows of up to 6 per row.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(GrizzlyApplication.getContext());
        builder = builder.setMaxViewsInRow(6);
        builder.setScrollingEnabled(true);

        return builder.build();
    }

    /**
     * Matches the signature of a text-change listener; an empty query shows every item again. The
     * match is a case-insensitive substring of the title.
     */
    public void filterInterests(CharSequence query, int start, int before, int count) {
        // A new list is built on every text change and passed to sortedList, which diffs it by key
        // against the rows on screen. For example, the query KING keeps an item titled Hiking,
        // because both sides are lower-cased before the substring test.
        List<InterestItem> filteredInterests = new ArrayList<>();
        for (InterestItem interestItem : items) {
            if (query.length() == 0 || interestItem.getInterest().getTitle().toLowerCase().contains(query.toString().toLowerCase())) {
                filteredInterests.add(interestItem);
            }
        }
        sortedList.update(filteredInterests);
    }

    public void submitSelectedInterests() {
        List<InterestsEnum> interests = new ArrayList<>();
        // Toggles are read from the master list, so selections hidden by the current filter are
        // still submitted.
        for (InterestItem interestItem : items) {
            if (interestItem.getObservableToggle().get()) {
                interests.add(interestItem.getInterest());
            }
        }

        updateInterests(interests);
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        // Without a cached profile there is nothing to edit, so the screen closes before any item
        // is built.
        if (MyProfileManager.getInstance().getProfile() == null) {
            getActivity().finish();
        } else {
            // Items follow the declaration order of InterestsEnum, and the unfiltered list is
            // shown first.
            items.addAll(Stream.of(Arrays.asList(InterestsEnum.values()))
                    .map(InterestItem::new).toList());
            sortedList.update(items);

            // Mark the interests already saved in the profile as selected
            if (MyProfileManager.getInstance().getProfile().getInterestsKeys() != null) {
                for (InterestsEnum interest : MyProfileManager.getInstance().getProfile().getInterestsKeys()) {
                    for (InterestItem interestItem : items) {
                        // Items are matched by key. The break stops at the first item with that
                        // key, and saved keys with no matching item are skipped.
                        if (interest.getKey().equals(interestItem.getInterest().getKey())) {
                            interestItem.getObservableToggle().set(true);
                            break;
                        }
                    }
                }
            }
        }
    }
}
