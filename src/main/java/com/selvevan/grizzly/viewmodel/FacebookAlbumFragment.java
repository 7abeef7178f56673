/*
 * Lets the user pick a photo from one of their Facebook albums. It logs in through the Facebook
 * login manager with photo permission and registers the token with the profile API. It then pages
 * through the Graph API "/me/albums" endpoint, twenty albums at a time, into a bound list. Login,
 * connect and Graph callbacks each post their handling to the UI thread before touching the shared
 * fields (stateField, albums, nextCursor, lastPageSize, loadingMore). Choosing an album opens a
 * photo chooser with request code 123, and the chosen URL is returned as this activity's result
 * before it finishes.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;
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
import com.selvevan.grizzly.activity.FacebookPhotoChooserActivity;
import com.selvevan.grizzly.binding.StatefulListBinding3;
import com.selvevan.grizzly.entity.myprofile.FacebookConnectEntity;
import com.selvevan.grizzly.entity.photo.FacebookAlbumEntity;
import com.selvevan.grizzly.entity.request.FacebookConnectSEntity;
import com.selvevan.grizzly.item.MultiActionItem;
import com.selvevan.grizzly.facebookalbum.FacebookAlbumItem;
import com.selvevan.grizzly.facebookalbum.FacebookAlbumSelectable;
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

public class FacebookAlbumFragment extends BaseFragment<StatefulListBinding3> implements FacebookAlbumItem.FacebookAlbumListener {

    /**
     * Created in registerLoginCallback and stays null until onViewModelCreated runs; activity
     * results must be forwarded to it for the login callback to fire.
     */
    private CallbackManager callbackManager;

    public final ObservableField<StatefulLayout.StatefulLayoutState> stateField = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);
    /**
     * The RecyclerView's source: the albums list, followed by the progress placeholder while a
     * further page is loading.
     */
    public final MergeObservableList<FacebookAlbumSelectable> albumItems = new MergeObservableList<>();
    /**
     * Any item that is not an album, which here is only the progress placeholder, gets the
     * progress row layout.
     */
    public final OnItemBind<FacebookAlbumSelectable> itemBinder = (itemBinding, position, item) -> {
        if (item instanceof FacebookAlbumItem) {
            itemBinding.set(BR.itemViewModel, R.layout.item_facebook_album);
        } else {
            itemBinding.set(BR.itemViewModel, R.layout.placeholder_item_progress);
        }
    };

    /**
     * A single instance is reused so setLoadingMore can check for it and remove that same object.
     */
    private final MultiActionItem progressPlaceholder = new MultiActionItem();

    private ObservableArrayList<FacebookAlbumItem> albums = new ObservableArrayList<>();
    /**
     * Number of albums in the last parsed page. The scroll listener asks for more only when this
     * is at least 20, and a parse failure sets it to 0, which stops paging.
     */
    private int lastPageSize;
    /**
     * The "after" cursor from the last successful parse; while it is null, loadNextPage does
     * nothing.
     */
    private String nextCursor;
    /**
     * True from the start of a next-page request until its response; it blocks duplicate page
     * requests and decides whether a response appends or replaces.
     */
    private boolean loadingMore = false;
    private String accessTokenValue;

    /**
     * Set in onViewModelCreated when the profile has a Facebook id; while false, loadContent
     * always starts a login.
     */
    private boolean hasFacebookId = false;

    /**
     * Shared by the first-page request in loadAlbums and the next-page request in loadNextPage.
     */
    private GraphRequest.Callback callback = new GraphRequest.Callback() {
        private void handleAlbumsResponse(GraphResponse response) {
            // On an error during paging, only the placeholder is removed and the loaded albums
            // stay; on a first load, the error state is shown instead.
            if (response.getError() != null) {
                Logger.error(response.getError().getErrorMessage());
                if (loadingMore) {
                    setLoadingMore(false);
                } else {
                    stateField.set(StatefulLayout.StatefulLayoutState.ERROR);
                }
            } else {
                List<FacebookAlbumItem> newAlbumItems = new ArrayList<>();
                // A missing data, paging or cursors key throws. Albums added before the throw are
                // still shown, nextCursor keeps its old value and lastPageSize becomes 0.
                try {
                    JSONObject jObj = response.getJSONObject();
                    JSONArray dataObj = jObj.getJSONArray("data");
                    JSONObject pagingObj = jObj.getJSONObject("paging");
                    lastPageSize = dataObj.length();
                    for (int i = 0; i < dataObj.length(); ++i) {
                        newAlbumItems.add(new FacebookAlbumItem(new FacebookAlbumEntity(dataObj.getJSONObject(i), accessTokenValue), FacebookAlbumFragment.this));
                    }
                    // Read after the loop, so a page of 20 with cursor X lets the next request
                    // pass after=X.
                    nextCursor = pagingObj.getJSONObject("cursors").getString("after");
                } catch (JSONException e) {
                    lastPageSize = 0;
                    e.printStackTrace();
                }
                // Appends only when a next page was requested while content was shown; otherwise
                // the whole list is replaced, as after loadAlbums.
                if (loadingMore && stateField.get() == StatefulLayout.StatefulLayoutState.CONTENT) {
                    albums.addAll(newAlbumItems);
                } else {
                    albums.clear();
                    albums.addAllWithNotify(newAlbumItems);
                }
                // The placeholder is removed before the state switches to CONTENT.
                setLoadingMore(false);
                stateField.set(StatefulLayout.StatefulLayoutState.CONTENT);
            }
        }

        @Override
        public void onCompleted(GraphResponse response) {
            // Handling goes through runOnUiThread so list and state changes happen on the UI
            // thread.
            runOnUiThread(() -> handleAlbumsResponse(response));
        }
    };

    /**
     * Handles the server call that registers the Facebook token: success starts album loading, and
     * failures show the error state, with API errors also passed to ApiErrorHandler.
     */
    private class ConnectCallback extends ApiCallback<FacebookConnectEntity> {

        public ConnectCallback(RequestManager requestManager) {
            super(requestManager);
        }

        private void handleConnectError(ApiError error) {
            ApiErrorHandler.handleError(getActivity(), error);
            stateField.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void handleConnectFailure() {
            stateField.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        @Override
        public void onApiError(Call<FacebookConnectEntity> call, ApiError error) {
            runOnUiThread(() -> handleConnectError(error));
        }

        @Override
        public void onFailure(Call<FacebookConnectEntity> call, Throwable throwable) {
            runOnUiThread(() -> handleConnectFailure());
        }

        @Override
        public void onSuccess(Call<FacebookConnectEntity> call, Response<FacebookConnectEntity> response) {
            runOnUiThread(() -> loadAlbums());
        }
    }

    /**
     * Shows progress and asks for email, birthday and photo access; the outcome arrives through
     * the callback set in registerLoginCallback.
     */
    private void startFacebookLogin() {
        stateField.set(StatefulLayout.StatefulLayoutState.PROGRESS);

        // Log out first so that the permissions can be requested again
        try {
            // A logout failure is only logged, so the login request is still sent.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Logger.warn("facebook logout" + e.toString());
        }

        LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                Arrays.asList("email", "user_birthday", "user_photos"));
    }

    private void registerLoginCallback() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            private void handleLoginSuccess(LoginResult result) {
                Logger.debug("facebook success");
                // Only a declined user_photos blocks progress. When it is declined, the user is
                // logged out and asked for just that permission, and the new result comes back
                // into this same handler.
                Set<String> permissions = result.getAccessToken().getDeclinedPermissions();
                boolean allAllowed = true;
                ArrayList<String> deniedPerm = new ArrayList<>();
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (permission.equalsIgnoreCase("user_photos")) {
                            deniedPerm.add("user_photos");
                            allAllowed = false;
                        }
                    }
                }
                if (allAllowed) {
                    // Stored before connecting so album entities built in the Graph callback carry
                    // the token.
                    accessTokenValue = result.getAccessToken().getToken();
                    connectFacebook(result.getAccessToken().getToken());
                } else {
                    try {
                        LoginManager.getInstance().logOut();
                    } catch (Exception e) {
                        Logger.warn("facebook logout" + e.toString());
                    }

                    LoginManager.getInstance().logInWithReadPermissions(getActivity(),
                            deniedPerm);
                }
            }

            private void handleLoginCancel() {
                Logger.debug("facebook cancel");
                // Cancel and error both leave the screen in the error state.
                stateField.set(StatefulLayout.StatefulLayoutState.ERROR);
            }

            private void handleLoginError(FacebookException error) {
                Logger.debug("facebook error: " + error.toString());
                stateField.set(StatefulLayout.StatefulLayoutState.ERROR);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                runOnUiThread(() -> handleLoginSuccess(loginResult));
            }

            @Override
            public void onCancel() {
                runOnUiThread(() -> handleLoginCancel());
            }

            @Override
            public void onError(FacebookException error) {
                runOnUiThread(() -> handleLoginError(error));
            }
        });
    }

    /**
     * Every result is forwarded to callbackManager first so Facebook login results reach the login
     * callback; only then is the chooser result checked.
     */
    private void handlePhotoResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // 123 is the request code used in onAlbumSelected for the photo chooser.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            // The URL is passed on unchanged; a missing extra still produces RESULT_OK with a null
            // URL.
            String imageUrl = data.getStringExtra("photo_url");
            Intent intent = new Intent();
            intent.putExtra("photo_url", imageUrl);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onAlbumSelected(FacebookAlbumEntity album) {
        // Request code 123 must match the check in handlePhotoResult.
        getActivity().startActivityForResult(FacebookPhotoChooserActivity.newIntent(getActivity(), album.getName(), album.getId()), 123);
    }

    /**
     * Does nothing without a cursor or when offline; in the offline case loadingMore stays false,
     * so a later scroll tries again.
     */
    private void loadNextPage() {
        if (nextCursor != null) {
            if (NetworkUtils.isOnline(getActivity())) {
                setLoadingMore(true);
                Bundle parameters = new Bundle();
                parameters.putString("limit", Integer.toString(20));
                parameters.putString("after", nextCursor);
                GraphRequest request = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/albums",
                        parameters,
                        HttpMethod.GET,
                        callback);
                request.executeAsync();
            }
        }
    }

    /**
     * Requests the first page without a cursor; because loadingMore is false, the callback
     * replaces the list.
     */
    private void loadAlbums() {
        if (NetworkUtils.isOnline(getActivity())) {
            stateField.set(StatefulLayout.StatefulLayoutState.PROGRESS);

            Bundle parameters = new Bundle();
            parameters.putString("limit", Integer.toString(20));
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/albums",
                    parameters,
                    HttpMethod.GET,
                    callback);
            request.executeAsync();
        } else {
            stateField.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * The "facebook_connect" tag prevents a second concurrent connect; if one is already running,
     * the state is left as it is.
     */
    private void connectFacebook(String token) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("facebook_connect")) {
                stateField.set(StatefulLayout.StatefulLayoutState.PROGRESS);

                FacebookConnectSEntity entity = new FacebookConnectSEntity(token);
                Call<FacebookConnectEntity> call = ProfileApiHolder.getApi().connectFacebook(entity);
                requestManager.enqueue(call, new ConnectCallback(requestManager), "facebook_connect");
            }
        } else {
            stateField.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    public LinearLayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        runOnUiThread(() -> handlePhotoResult(requestCode, resultCode, data));
    }

    public void loadContent() {
        // Logs in when no Facebook id is linked or no token is held, loads when the list is empty,
        // and otherwise just shows content, as on reattaching after albums have loaded.
        if (!hasFacebookId || accessTokenValue == null) {
            startFacebookLogin();
        } else if (albums == null || albums.isEmpty()) {
            loadAlbums();
        } else {
            stateField.set(StatefulLayout.StatefulLayoutState.CONTENT);
        }
    }

    @Override
    public void onViewAttached(boolean forScreenshot) {
        super.onViewAttached(forScreenshot);
        loadContent();
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        if (MyProfileManager.getInstance().getProfile() == null) {
            // Finishing does not return here; the rest of the setup still runs.
            getActivity().finish();
        }

        // The SDK is initialized before the login callback is registered and before any Graph
        // request is made.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());

        // The albums list is inserted first, so the placeholder added later sits after the albums.
        albumItems.insertList(albums);

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItems = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                // Example: with 20 items, the first visible at 12 and 5 visible, 20 - 17 = 3,
                // which is within 4, so the next page loads if the last page was full.
                if (totalItems - (firstVisibleItem + visibleItems) <= 4) { // 4 is the load more threshold
                    if (lastPageSize >= 20) { // A page shorter than the page size means there are no more pages to load
                        if (!loadingMore) {
                            loadNextPage();
                        }
                    }
                }
            }
        });

        if (MyProfileManager.getInstance().getProfile() != null &&
                MyProfileManager.getInstance().getProfile().getSocial() != null &&
                MyProfileManager.getInstance().getProfile().getSocial().getFacebookId() != null) {
            hasFacebookId = true;
            // Reusing an existing token lets loadContent skip the login.
            if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getToken() != null) {
                accessTokenValue = AccessToken.getCurrentAccessToken().getToken();
            }
        }

        registerLoginCallback();
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        if (requestManager != null) {
            // Cancels calls queued through requestManager, such as the connect call.
            requestManager.cancelAll();
        }
    }

    /**
     * Keeps the flag and the placeholder in step; the contains checks prevent a duplicate
     * placeholder and a removal of one that is absent.
     */
    private void setLoadingMore(boolean loading) {
        if (loading) {
            loadingMore = true;
            if (!albumItems.contains(progressPlaceholder)) {
                albumItems.insertItem(progressPlaceholder);
            }
        } else {
            if (albumItems.contains(progressPlaceholder)) {
                albumItems.removeItem(progressPlaceholder);
            }
            loadingMore = false;
        }
    }
}
