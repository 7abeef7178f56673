/*
 * Looks up one user profile from a search query and exposes the result and a layout state for data
 * binding. `search` reads the query from the view, which must implement `NamedItem`.
 * `performSearch` sets the state to PROGRESS and enqueues a request tagged "search_profile"; its
 * callback, on the UI thread, stores the response body and switches to CONTENT, or switches to
 * ERROR, and the state becomes OFFLINE when there is no network. `openProfile` then opens either
 * the user's own profile or the found one. `searchString` is restored from the view's bundle on
 * attach.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.activity.UserProfileActivity;
import com.selvevan.grizzly.binding.SquareToolbarBinding;
import com.selvevan.grizzly.callback.NamedItem;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.UserProfileSearchType;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import retrofit2.Call;
import retrofit2.Response;

public class EncounterViewModel extends BaseFragment<SquareToolbarBinding> {

    /**
     * The state starts as EMPTY and stays there until the first search.
     */
    private final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.EMPTY);
    private final ObservableField<EncounterUserEntity> result = new ObservableField<>();
    private String searchString;

    /**
     * The attached view must implement NamedItem; a failed cast is rethrown naming the view's
     * class.
     */
    private NamedItem requireListener() {
        try {
            return (NamedItem) getView();
        } catch (ClassCastException ex) {
            throw new ClassCastException(getView().getClass().toString() + " must implement " + NamedItem.class.toString());
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // If the key is absent, searchString keeps its previous value, which is null on a fresh
        // instance.
        if (savedInstanceState.containsKey("search_string"))
            searchString = savedInstanceState.getString("search_string");
    }

    private void showContent2() {
        state.set(StatefulLayout.StatefulLayoutState.CONTENT);
    }

    private void showError() {
        state.set(StatefulLayout.StatefulLayoutState.ERROR);
    }

    private void showOffline() {
        state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
    }

    private void showProgress() {
        state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
    }

    public String getSearchString() {
        return searchString;
    }

    public ObservableField<StatefulLayout.StatefulLayoutState> getState() {
        return state;
    }

    public ObservableField<EncounterUserEntity> getResult() {
        return result;
    }

    public void openProfile() {
        // This needs a result from a successful search, because result.get() is null before one.
        // When the found id equals the logged-in user's id, the own-profile intent is used instead
        // of the id-based one.
        if (result.get().getId() == SessionManager.getInstance().getStore().getUserId()) {
            getActivity().startActivity(UserProfileActivity.newIntent(getContext()));
        } else {
            getActivity().startActivity(UserProfileActivity.newIntent(getContext(), result.get().getId()));
        }
    }

    public void search() {
        performSearch(requireListener().getSearchQuery());
    }

    public void performSearch(String encounterQuery) {
        if (NetworkUtils.isOnline(getContext())) {
            showProgress();
            // The search type is derived from the query text, and its value is sent along with the
            // raw query so the server knows how to interpret it.
            UserProfileSearchType searchType = UserProfileSearchType.getSearchTypeByQuery(encounterQuery);
            Call<EncounterUserEntity> call = EncounterApiHolder.getApi()
                    .getProfileByUsername(encounterQuery, UserProfileSearchType.getValueForType(searchType));
            requestManager.enqueue(call, new ApiCallback<EncounterUserEntity>(requestManager) {

                @Override
                public void onApiError(Call<EncounterUserEntity> call, ApiError error) {
                    // API errors are tracked as a failed username search, while network failures
                    // below show the same ERROR state without any tracking call.
                    runOnUiThread(() -> {
                        AnalyticsTracker.trackSearchByUsername(false);
                        showError();
                    });
                }

                @Override
                public void onFailure(Call<EncounterUserEntity> call, Throwable t) {
                    runOnUiThread(() -> {
                        showError();
                    });
                }

                @Override
                public void onSuccess(Call<EncounterUserEntity> call, Response<EncounterUserEntity> response) {
                    runOnUiThread(() -> {
                        AnalyticsTracker.trackSearchByUsername(true);
                        Logger.error("User search successful");
                        // The result is stored before switching to CONTENT, so the content layout
                        // binds to the new profile when it appears.
                        result.set(response.body());
                        showContent2();
                    });
                }
            }, "search_profile");
        } else {
            showOffline();
        }
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        // The saved state is restored only when the view supplies a bundle.
        if (getView().getBundle() != null)
            restoreState(getView().getBundle());
    }
}
