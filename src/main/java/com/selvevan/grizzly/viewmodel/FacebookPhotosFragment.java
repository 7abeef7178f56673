/*
 * Lists the photos of one Facebook album in a three-column grid and returns the chosen photo's URL
 * to the calling activity. On each resume, loadContent either starts a Facebook login, when the
 * profile has no Facebook id, or fetches the first page through the Graph API. A successful login
 * whose token still carries user_photos goes to the profile API in connectFacebook, and that
 * call's success also runs loadFirstPage. Every Graph page lands in graphCallback, which fills
 * photoList, while the scroll listener calls loadNextPage near the bottom using the saved cursor.
 * The state field drives the stateful layout, and loadingMore together with progressItem marks a
 * page fetch in progress.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RecyclerStatefulBindingBase;
import com.selvevan.grizzly.entity.myprofile.FacebookConnectEntity;
import com.selvevan.grizzly.entity.photo.FacebookPhotoEntity;
import com.selvevan.grizzly.entity.request.FacebookConnectSEntity;
import com.selvevan.grizzly.item.MultiActionItem;
import com.selvevan.grizzly.facebookphoto.FacebookPhotoItem;
import com.selvevan.grizzly.facebookphoto.FacebookPhotoSelectable;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FacebookPhotosFragment extends BaseFragment<RecyclerStatefulBindingBase> implements FacebookPhotoItem.FacebookPhotoListener {

    /**
     * Page size sent as the limit parameter. A page of at least this many items means more may
     * follow, so a shorter page stops paging.
     */
    private static final int LOAD_FIT_PAGE = 21;

    public final ObservableField<StatefulLayout.StatefulLayoutState> state = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);

    /**
     * What the adapter shows: photoList, merged in on first attach, plus progressItem appended
     * while a next page loads.
     */
    public final MergeObservableList<FacebookPhotoSelectable> photos = new MergeObservableList<>();

    /**
     * Picks the row layout by type: photo items get the photo cell, and anything else, in practice
     * progressItem, gets the progress placeholder.
     */
    public final
    OnItemBind<FacebookPhotoSelectable> itemBinding = (itemBinding, position, item) -> {
        if (item instanceof FacebookPhotoItem) {
            itemBinding.set(BR.itemViewModel, R.layout.item_facebook_photo);
        } else {
            itemBinding.set(BR.itemViewModel, R.layout.placeholder_item_progress);
        }
    };

    private final MultiActionItem progressItem = new MultiActionItem();

    /**
     * Photos loaded so far. A first-page result replaces them and a next-page result appends to
     * them.
     */
    private ObservableArrayList<FacebookPhotoItem> photoList = new ObservableArrayList<>();

    private String albumId;

    private boolean loadingMore = false;

    /**
     * Item count of the last parsed page, or 0 after a parse failure. The scroll listener only
     * pages while this is at least LOAD_FIT_PAGE.
     */
    private int lastPageCount;

    /**
     * The "after" cursor of the last parsed page. loadNextPage does nothing while it is null.
     */
    private String nextCursor;

    private CallbackManager callbackManager;

    /**
     * Set true in onViewAttached when the loaded profile has a Facebook id. loadContent uses it to
     * choose between login and loading.
     */
    private boolean hasFacebookId = false;

    /**
     * Three columns with one span rule: the progress row takes all 3 spans, so it sits full width
     * under the photos, and each photo takes 1.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (photos.get(position) instanceof MultiActionItem) {
                    return 3;
                }
                return 1;
            }
        });
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }


    //region LIFECYCLE

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);

        // With no profile the host activity is finished, but the rest of this method still runs.
        if (MyProfileManager.getInstance().getProfile() == null) {
            getActivity().finish();
        }

        // The list and the scroll listener are joined once; a later start (back to the screen) keeps them.
        if (firstAttachment) photos.insertList(photoList);

        if (firstAttachment) getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Loads when at most two items remain below the visible window. For example, with
                // 21 items, first visible 15 and 4 visible, 21 - 19 = 2, so the next page is
                // requested if the last page was full and no load is running.
                if (totalItemCount - (firstVisibleItem + visibleItemCount) <= 2) {
                    if (lastPageCount >= LOAD_FIT_PAGE) {
                        if (!loadingMore) {
                            loadNextPage();
                        }
                    }
                }
            }
        });

        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());

        // The album id from the arguments forms the Graph path /albumId/photos used by both page
        // loads.
        Bundle args = getView().getBundle();
        if (args != null) {
            readArguments(args);
        }

        if (MyProfileManager.getInstance().getProfile() != null && MyProfileManager.getInstance().getProfile().getSocial() != null
                && MyProfileManager.getInstance().getProfile().getSocial().getFacebookId() != null) {
            hasFacebookId = true;
        }

        // Registered on each attach with a new CallbackManager, which handleActivityResult then
        // feeds with the login activity results.
        registerLoginCallback();
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);

        // Cancels the calls queued on requestManager, such as the connect call. Graph page
        // requests go through executeAsync instead.
        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    /**
     * Moves to the UI thread, then forwards to the Facebook CallbackManager, which invokes the
     * login callback set up in registerLoginCallback.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Runs on every resume. Without a Facebook id the login flow starts. With an id and an empty
     * list the first page loads. With photos already loaded only the content state is shown, so
     * returning to the screen does not refetch.
     */
    public void loadContent() {
        if (!hasFacebookId) {
            logInWithFacebook();
        } else {
            if (photoList == null || photoList.isEmpty()) {
                loadFirstPage();
            } else {
                state.set(StatefulLayout.StatefulLayoutState.CONTENT);
            }
        }
    }
    //endregion

    //region CALLBACKS

    @Override
    public void onPhotoSelected(FacebookPhotoEntity photo) {
        // The caller reads the image from the "photo_url" extra with RESULT_OK, and the activity
        // closes right after.
        Intent resultData = new Intent();
        resultData.putExtra("photo_url", photo.getImageUrl());
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().finish();
    }

    //endregion

    //region UI CALLBACKS

    @Override
    public void onResume() {
        super.onResume();
        loadContent();
    }

    /**
     * Shared by first-page and next-page requests. Only loadingMore tells which kind of request a
     * response belongs to.
     */
    private GraphRequest.Callback graphCallback = new GraphRequest.Callback() {
        @Override
        public void onCompleted(final GraphResponse response) {
            // Graph results are posted to the UI thread because handling them changes the bound
            // lists and state.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleGraphResponse(response);
                }
            });
        }

        private void handleGraphResponse(GraphResponse response) {
            // A failed next page only removes the progress row and keeps the photos already shown.
            // A failed first page switches to the error state.
            if (response.getError() != null) {
                Logger.error(response.getError().getErrorMessage());
                if (loadingMore) {
                    setLoadingMore(false);
                } else {
                    state.set(StatefulLayout.StatefulLayoutState.ERROR);
                }
            } else {
                List<FacebookPhotoItem> facebookPhotos = new ArrayList<>();

                try {
                    JSONObject jsonData = response.getJSONObject();
                    JSONArray jsonArray = jsonData.getJSONArray("data");
                    JSONObject paging = jsonData.getJSONObject("paging");

                    // Set before the items are parsed, so a page of 21 keeps paging possible and a
                    // shorter page ends it. A missing "data" or "paging" key throws earlier, and
                    // the catch leaves 0.
                    lastPageCount = jsonArray.length();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        FacebookPhotoEntity entity = new FacebookPhotoEntity(jsonArray.getJSONObject(i));
                        facebookPhotos.add(new FacebookPhotoItem(entity, FacebookPhotosFragment.this));
                    }

                    // A JSON error here keeps the items already parsed, leaves nextCursor at its
                    // previous value and sets lastPageCount to 0, which stops paging.
                    nextCursor = paging.getJSONObject("cursors").getString("after");
                } catch (JSONException e) {
                    lastPageCount = 0;
                    e.printStackTrace();
                }

                // Appends only for a next page over visible content. Otherwise the list is cleared
                // and refilled, so a first-page result replaces everything.
                if (loadingMore && state.get() == StatefulLayout.StatefulLayoutState.CONTENT) {
                    photoList.addAll(facebookPhotos);
                } else {
                    photoList.clear();
                    photoList.addAllWithNotify(facebookPhotos);
                }

                // Clears the flag and progress row in both cases, then shows content even when the
                // parsed page was empty.
                setLoadingMore(false);
                state.set(StatefulLayout.StatefulLayoutState.CONTENT);
            }
        }
    };
    //endregion

    //region SERVICES

    private class FacebookConnectCallback extends ApiCallback<FacebookConnectEntity> {

        public FacebookConnectCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<FacebookConnectEntity> call, final ApiError apiError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showApiError(apiError);
                }
            });
        }

        @Override
        public void onFailure(Call<FacebookConnectEntity> call, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showConnectError();
                }
            });
        }

        /**
         * Once the profile API accepts the Facebook token, the first album page is fetched on the
         * UI thread.
         */
        @Override
        public void onSuccess(Call<FacebookConnectEntity> call, Response<FacebookConnectEntity> response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFirstPage();
                }
            });
        }

        /**
         * Shows the API error through the shared handler and leaves the error state. A transport
         * failure in showConnectError only sets the error state.
         */
        private void showApiError(ApiError apiError) {
            ApiErrorHandler.handleError(getActivity(), apiError);
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void showConnectError() {
            state.set(StatefulLayout.StatefulLayoutState.ERROR);
        }
    }

    //endregion

    //region FACEBOOK

    private void logInWithFacebook() {
        // Progress shows while the Facebook login activity is open. Its result arrives through
        // onActivityResult and the callback from registerLoginCallback.
        state.set(StatefulLayout.StatefulLayoutState.PROGRESS);
        try {
            // Logging out first clears the current Facebook session, so the login asks for the
            // listed read permissions afresh. A failure here is only logged.
            LoginManager.getInstance().logOut();
        } catch (Exception exc) {
            Logger.warn("facebook logout" + exc.toString());
        }

        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(getActivity(), Arrays.asList("email", "user_birthday", "user_photos"));
    }

    private void registerLoginCallback() {

        // A new manager on each registration; handleActivityResult passes results only to the
        // latest one.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleSuccess(loginResult);
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleCancel();
                            }
                        });

                    }

                    @Override
                    public void onError(final FacebookException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleError(e);
                            }
                        });
                    }

                    private void handleSuccess(LoginResult loginResult) {
                        Logger.debug("facebook success");

                        // Only a declined user_photos blocks progress. Declining email or birthday
                        // still continues to connectFacebook.
                        Set<String> declinedPermissions = loginResult.getAccessToken().getDeclinedPermissions();

                        List<String> permissionsToAsk = new ArrayList<>();

                        boolean hasAllPermissions = true;
                        if (declinedPermissions != null) {
                            for (String declinedPermission : declinedPermissions) {
                                if (declinedPermission.equalsIgnoreCase("user_photos")) {
                                    permissionsToAsk.add("user_photos");
                                    hasAllPermissions = false;
                                }
                            }
                        }

                        if (hasAllPermissions) {
                            // With photo access granted, the token goes to connectFacebook, which
                            // leads to loadFirstPage on success.
                            connectFacebook(loginResult.getAccessToken().getToken());
                        } else {
                            //ask for permissions
                            try {
                                // The new login asks only for user_photos, and this success
                                // handler runs again with its result.
                                LoginManager.getInstance().logOut();
                            } catch (Exception exc) {
                                Logger.warn("facebook logout" + exc.toString());
                            }
                            LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissionsToAsk);
                        }
                    }

                    private void handleCancel() {
                        Logger.debug("facebook cancel");
                        // Cancelled or failed logins end in the error state. The next resume calls
                        // loadContent, which starts the login again while hasFacebookId is false.
                        state.set(StatefulLayout.StatefulLayoutState.ERROR);
                    }

                    private void handleError(FacebookException e) {
                        Logger.debug("facebook error: " + e.toString());
                        state.set(StatefulLayout.StatefulLayoutState.ERROR);
                    }
                });
    }

    //endregion

    private void readArguments(Bundle args) {

        // Only the album id is read from the arguments; other keys are ignored.
        if (args.containsKey("album_id")) {
            albumId = (String) args.get("album_id");
        }
    }

    //region PRIVATE

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before onViewAttached has created the CallbackManager are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requests the page after nextCursor with the same limit and fields as the first page. Offline
     * or without a cursor it returns without touching loadingMore, so the next scroll event may
     * try again.
     */
    private void loadNextPage() {
        if (nextCursor == null) {
            return;
        }

        if (!NetworkUtils.isOnline(getActivity())) {
            return;
        }

        // Set before the request, so further scroll events skip loading and the progress row
        // appears under the grid.
        setLoadingMore(true);

        Bundle parameters = new Bundle();
        parameters.putString("limit", Integer.toString(LOAD_FIT_PAGE));
        parameters.putString("fields", "source");
        // Cursor paging: "after" continues from the end cursor of the last page.
        parameters.putString("after", nextCursor);

        /* make the API call */
        GraphRequest graphRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                String.format("/%1$s/photos", albumId),
                parameters,
                HttpMethod.GET,
                graphCallback
        );

        graphRequest.executeAsync();

    }

    /**
     * Unlike loadNextPage, this shows the offline state when there is no network and the progress
     * state while loading. It does not set loadingMore, so the callback replaces the list.
     */
    private void loadFirstPage() {
        if (!NetworkUtils.isOnline(getActivity())) {
            state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
            return;
        }

        state.set(StatefulLayout.StatefulLayoutState.PROGRESS);


        Bundle parameters = new Bundle();
        parameters.putString("limit", Integer.toString(LOAD_FIT_PAGE));
        parameters.putString("fields", "source");

        /* make the API call */
        GraphRequest graphRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                String.format("/%1$s/photos", albumId),
                parameters,
                HttpMethod.GET,
                graphCallback
        );

        graphRequest.executeAsync();
    }

    private void connectFacebook(String token) {
        if (NetworkUtils.isOnline(getActivity())) {
            // The "facebook_connect" tag keeps a second connect from being queued while one is in
            // flight; a repeated call is ignored.
            if (!requestManager.isRunning("facebook_connect")) {
                state.set(StatefulLayout.StatefulLayoutState.PROGRESS);

                // Sends the Facebook token with a null second value, unlike the sign-in request in
                // LoginFragment, which adds the advertising id.
                FacebookConnectSEntity requestBody = new FacebookConnectSEntity(token, null);

                Call<FacebookConnectEntity> request = ProfileApiHolder.getApi().connectFacebook(requestBody);
                requestManager.enqueue(request, new FacebookConnectCallback(requestManager), "facebook_connect");
            }
        } else {
            state.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * Keeps loadingMore and the progress row in step. The contains checks mean repeated calls with
     * the same value change nothing.
     */
    private void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            this.loadingMore = true;
            if (!photos.contains(progressItem)) {
                photos.insertItem(progressItem);
            }
        } else {
            if (photos.contains(progressItem)) {
                photos.removeItem(progressItem);
            }
            this.loadingMore = false;
        }
    }
    //endregion
}
