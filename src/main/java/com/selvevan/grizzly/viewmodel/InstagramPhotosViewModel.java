package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvevan.grizzly.utility.ObservableItemList;
import com.selvevan.grizzly.view.StatefulLayout;

import i.a.a.e_2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lets the user pick one of their Instagram photos, logging in and connecting the account first if
 * needed; the chosen URL goes back to the caller.
 */
public class InstagramPhotosViewModel extends BaseFragment<StatefulListBinding> implements InstagramPhotoActions.Listener {

    public final ObservableField<StatefulLayout.State> loadingState = new ObservableField<>(StatefulLayout.State.CONTENT);

    public final ObservableItemList<InstagramPhotoItem> instagramPhotos = new ObservableItemList<>();

    /**
     * The numbers are the binding variable id and the item layout.
     */
    public final e_2 itemBinding = e_2.d(12, R.layout.item_instagram_photo);

    private void showInstagramLogin() {
        new InstagramLoginDialog(getBaseActivity(), new InstagramLoginDialog.InstagramLoginListener() {
            // The dialog calls back off the UI thread, so each callback switches to the UI thread
            // before touching state.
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
                loadingState.set(StatefulLayout.State.ERROR);
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> {
                    showLoginError();
                });
            }

            // Cancelling login leaves the error state, since there are no photos to show.
            private void onCancelled() {
                loadingState.set(StatefulLayout.State.ERROR);
            }

            @Override
            public void onCancel() {
                runOnUiThread(() -> {
                    onCancelled();
                });
            }
        }).show();
    }

    private void loadInstagramPhotos() {
        if (NetworkUtils.isOnline(getBaseActivity())) {
            if (!requestManager.isRunning("instagram_photos")) {
                loadingState.set(StatefulLayout.State.PROGRESS);
                Call<InstagramPhotosEntity> call = InstagramApiHolder.getApi().getInstagramPhotos();
                requestManager.enqueue(call, new LoadInstagramPhotosCallback(requestManager), "instagram_photos");
            }
        } else {
            loadingState.set(StatefulLayout.State.OFFLINE);
        }
    }

    private void connectInstagram(String token) {
        if (NetworkUtils.isOnline(getBaseActivity())) {
            if (!requestManager.isRunning("instagram_connect")) {
                loadingState.set(StatefulLayout.State.PROGRESS);
                // Only the token is sent; the second field is null.
                InstagramConnectSEntity s = new InstagramConnectSEntity(token, null);
                Call<InstagramConnectEntity> call = ProfileApiHolder.getApi().connectInstagram(s);
                requestManager.enqueue(call, new ConnectInstagramCallback(requestManager), "instagram_connect");
            }
        } else {
            loadingState.set(StatefulLayout.State.OFFLINE);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager llm = new GridLayoutManager(getBaseActivity(), 3);
        llm.L2(RecyclerView.VERTICAL);
        return llm;
    }

    public void loadContent() {
        MyProfile profile = MyProfileManager.getInstance().getMyProfile();
        if (profile == null) {
            getBaseActivity().finish();
        } else if (profile.getSocial() == null || profile.getSocial().getInstagramName() == null || profile.getSocial().getFacebookId() == null) {
            showInstagramLogin();
        } else {
            // Photos already loaded are reused when the screen becomes visible again, so no
            // request is repeated.
            if (!instagramPhotos.isEmpty()) {
                loadingState.set(StatefulLayout.State.CONTENT);
            } else {
                loadInstagramPhotos();
            }
        }
    }

    /**
     * No paging, all photos arrive in one response.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPhotoSelected(InstagramPhotoEntity photo) {
        Intent intent = new Intent();
        // The caller reads the large image URL under this key.
        intent.putExtra("photo_url", photo.getLarge());
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        loadContent();
    }

    private class LoadInstagramPhotosCallback extends ApiCallback<InstagramPhotosEntity> {

        public LoadInstagramPhotosCallback(RequestManager requestManager) {
            super(requestManager);
        }

        @Override
        public void onApiError(Call<InstagramPhotosEntity> call, ApiError error) {
            runOnUiThread(() -> showPhotosError());
        }

        @Override
        public void onRequestFailure(Call<InstagramPhotosEntity> call, Throwable throwable) {
            runOnUiThread(() -> showPhotosFailure());
        }

        @Override
        public void onSuccess(Call<InstagramPhotosEntity> call, Response<InstagramPhotosEntity> response) {
            runOnUiThread(() -> showPhotos(response));
        }

        private void showPhotosError() {
            loadingState.set(StatefulLayout.State.ERROR);
        }

        private void showPhotosFailure() {
            loadingState.set(StatefulLayout.State.ERROR);
        }

        private void showPhotos(Response<InstagramPhotosEntity> response) {
            InstagramPhotosEntity result = response.body();
            // An empty photo list counts as an error, the same as a missing body.
            if (result != null && !result.getPhotoList().isEmpty()) {
                List<InstagramPhotoItem> items = new ArrayList<>();
                for (InstagramPhotoEntity e : result.getPhotoList()) {
                    items.add(new InstagramPhotoItem(e, InstagramPhotosViewModel.this));
                }
                // Replaces the whole list so a reload does not append duplicates.
                instagramPhotos.clear();
                instagramPhotos.addAllWithNotify(items);
                loadingState.set(StatefulLayout.State.CONTENT);
            } else {
                loadingState.set(StatefulLayout.State.ERROR);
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
        public void onRequestFailure(Call<InstagramConnectEntity> call, Throwable throwable) {
            runOnUiThread(() -> showConnectFailure());
        }

        @Override
        public void onSuccess(Call<InstagramConnectEntity> call, Response<InstagramConnectEntity> response) {
            runOnUiThread(() -> onConnected());
        }

        private void showConnectError() {
            loadingState.set(StatefulLayout.State.ERROR);
        }

        private void showConnectFailure() {
            loadingState.set(StatefulLayout.State.ERROR);
        }

        private void onConnected() {
            Toast.makeText(getBaseActivity(), R.string.global_instagram_connected, Toast.LENGTH_LONG).show();
            // After connecting, photos are fetched at once without going through loadContent,
            // which relies on the cached profile.
            loadInstagramPhotos();
        }
    }

}
