/*
 * Lets the user choose one photo from a linked external photo account and hands its large URL back
 * to the calling activity. On each resume, loadContent picks the path. It finishes when no profile
 * is loaded, shows the login dialog when no account name is stored, reuses photos already in the
 * list, or fetches them. A login token is sent to the profile API, and a successful connect then
 * fetches the photos. Network calls run through the inherited requestManager, and each callback
 * switches to the UI thread before touching loadingState or the list.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.StatefulListBinding;
import com.selvevan.grizzly.dialogs.InstagramLoginDialog;
import com.selvevan.grizzly.entity.instagram.InstagramConnectEntity;
import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.entity.instagram.InstagramPhotosEntity;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.request.InstagramConnectSEntity;
import com.selvevan.grizzly.instagram.InstagramPhotoActions;
import com.selvevan.grizzly.instagram.InstagramPhotoItem;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.InstagramApiHolder;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.view.StatefulLayout;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InstagramPhotosViewModel extends BaseFragment<StatefulListBinding> implements InstagramPhotoActions.InstagramPhotoActionsListener {

    /**
     * Starts as CONTENT; loadContent sets the real state on each resume.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> loadingState = new ObservableField<>(StatefulLayout.StatefulLayoutState.CONTENT);

    public final ObservableArrayList<InstagramPhotoItem> instagramPhotos = new ObservableArrayList<>();

    /**
     * Every item binds to the same layout through its itemViewModel variable.
     */
    public final ItemBinding itemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_instagram_photo);

    /**
     * Every outcome of the dialog is moved onto the UI thread. A token leads to connectInstagram,
     * while an error or a cancel leaves the screen in ERROR with no retry started here.
     */
    private void showInstagramLogin() {
        new InstagramLoginDialog(getActivity(), new InstagramLoginDialog.InstagramLoginListener() {
            private void connect(String token) {
                connectInstagram(token);
            }

            @Override
            public void onSuccess(String token) {
                runOnUiThread(() -> {
                    connect(token);
                });
            }

            private void showLoginError() {
                loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    showLoginError();
                });
            }

            private void onCancelled() {
                loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
            }

            @Override
            public void onCancel() {
                runOnUiThread(() -> {
                    onCancelled();
                });
            }
        }).show();
    }

    /**
     * While a fetch under the same tag is reported as running, a second call does nothing, so
     * repeated resumes don't stack requests. Offline goes straight to OFFLINE without a request.
     */
    private void loadInstagramPhotos() {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("instagram_photos")) {
                loadingState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
                Call<InstagramPhotosEntity> call = InstagramApiHolder.getApi().getInstagramPhotos();
                requestManager.enqueue(call, new LoadInstagramPhotosCallback(requestManager), "instagram_photos");
            }
        } else {
            loadingState.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    /**
     * Sends the token with a null second field. The same tag guard and offline handling as in
     * loadInstagramPhotos apply.
     */
    private void connectInstagram(String token) {
        if (NetworkUtils.isOnline(getActivity())) {
            if (!requestManager.isRunning("instagram_connect")) {
                loadingState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
                InstagramConnectSEntity s = new InstagramConnectSEntity(token, null);
                Call<InstagramConnectEntity> call = ProfileApiHolder.getApi().connectInstagram(s);
                requestManager.enqueue(call, new ConnectInstagramCallback(requestManager), "instagram_connect");
            }
        } else {
            loadingState.set(StatefulLayout.StatefulLayoutState.OFFLINE);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager llm = new GridLayoutManager(getActivity(), 3);
        llm.setOrientation(RecyclerView.VERTICAL);
        return llm;
    }

    /**
     * Because onResume calls this, coming back to the screen with photos already listed shows them
     * again without a new fetch.
     */
    public void loadContent() {
        MyProfile profile = MyProfileManager.getInstance().getProfile();
        if (profile == null) {
            getActivity().finish();
        } else if (profile.getSocial() == null || profile.getSocial().getInstagramName() == null) {
            showInstagramLogin();
        } else {
            if (!instagramPhotos.isEmpty()) {
                loadingState.set(StatefulLayout.StatefulLayoutState.CONTENT);
            } else {
                loadInstagramPhotos();
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Reached through the InstagramPhotoItem wrappers, which get this view model as their
     * listener. The large image URL goes back under photo_url with RESULT_OK, and the activity
     * closes.
     */
    @Override
    public void onPhotoSelected(InstagramPhotoEntity photo) {
        Intent intent = new Intent();
        intent.putExtra("photo_url", photo.getLarge());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadContent();
    }

    /**
     * Both failure paths end in ERROR; only a non-empty photo list leads to CONTENT.
     */
    private class LoadInstagramPhotosCallback extends ApiCallback<InstagramPhotosEntity> {

        public LoadInstagramPhotosCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<InstagramPhotosEntity> call, ApiError error) {
            runOnUiThread(() -> showPhotosError());
        }

        @Override
        public void onFailure(Call<InstagramPhotosEntity> call, Throwable throwable) {
            runOnUiThread(() -> showPhotosFailure());
        }

        @Override
        public void onSuccess(Call<InstagramPhotosEntity> call, Response<InstagramPhotosEntity> response) {
            runOnUiThread(() -> showPhotos(response));
        }

        private void showPhotosError() {
            loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void showPhotosFailure() {
            loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        /**
         * A null body or an empty list is treated as an error. Items are built in a separate list
         * first. The old ones are then cleared and the new ones added through addAllWithNotify, so
         * a reload replaces the list rather than appending to it.
         */
        private void showPhotos(Response<InstagramPhotosEntity> response) {
            InstagramPhotosEntity result = response.body();
            if (result != null && !result.getPhotoList().isEmpty()) {
                List<InstagramPhotoItem> items = new ArrayList<>();
                for (InstagramPhotoEntity e : result.getPhotoList()) {
                    items.add(new InstagramPhotoItem(e, InstagramPhotosViewModel.this));
                }
                instagramPhotos.clear();
                instagramPhotos.addAllWithNotify(items);
                loadingState.set(StatefulLayout.StatefulLayoutState.CONTENT);
            } else {
                loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
            }
        }

    }

    private class ConnectInstagramCallback extends ApiCallback<InstagramConnectEntity> {

        public ConnectInstagramCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<InstagramConnectEntity> call, ApiError error) {
            runOnUiThread((() -> showConnectError()));
        }

        @Override
        public void onFailure(Call<InstagramConnectEntity> call, Throwable throwable) {
            runOnUiThread(() -> showConnectFailure());
        }

        @Override
        public void onSuccess(Call<InstagramConnectEntity> call, Response<InstagramConnectEntity> response) {
            runOnUiThread(() -> onConnected());
        }

        private void showConnectError() {
            loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        private void showConnectFailure() {
            loadingState.set(StatefulLayout.StatefulLayoutState.ERROR);
        }

        /**
         * The toast confirms the link. The photo fetch then sets PROGRESS again until its own
         * callback settles the state.
         */
        private void onConnected() {
            Toast.makeText(getActivity(), R.string.global_instagram_connected, Toast.LENGTH_LONG).show();
            loadInstagramPhotos();
        }
    }

}
