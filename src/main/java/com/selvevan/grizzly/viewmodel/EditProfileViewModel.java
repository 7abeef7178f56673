/*
 * Backs a profile-editing screen. Each edit method opens a dialog or bottom sheet, often seeded
 * from the observable profile, and its callback passes a non-cancelled choice to the matching
 * update method, which sends that one field to the profile API. The profile field is filled from
 * MyProfileManager when the view attaches, and a listener registered there keeps it current until
 * detach. Every update checks connectivity, shows progress, and enqueues the call through
 * requestManager. On each outcome it moves to the UI thread to dismiss progress and then log,
 * record analytics or pass the error to ApiErrorHandler.
 */
package com.selvevan.grizzly.viewmodel;

import android.text.InputType;

import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentManager;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.InterestsActivity;
import com.selvevan.grizzly.binding.ViewModelBinding;
import com.selvevan.grizzly.dialogs.BodyHairBottomSheet;
import com.selvevan.grizzly.dialogs.HandkerchiefCodeDialog;
import com.selvevan.grizzly.dialogs.HeightPickerDialog;
import com.selvevan.grizzly.dialogs.LookingForDialog;
import com.selvevan.grizzly.dialogs.RelationshipStatusBottomSheet;
import com.selvevan.grizzly.dialogs.RolesBottomSheet;
import com.selvevan.grizzly.dialogs.TypeDialog;
import com.selvevan.grizzly.dialogs.WeightEditorDialog;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.entity.request.AboutSEntity;
import com.selvevan.grizzly.entity.request.BirthdaySEntity;
import com.selvevan.grizzly.entity.request.BodyHairSEntity;
import com.selvevan.grizzly.entity.request.HandkerchiefCodeSEntity;
import com.selvevan.grizzly.entity.request.HeightSEntity;
import com.selvevan.grizzly.entity.request.LookingForSEntity;
import com.selvevan.grizzly.entity.request.NameSEntity;
import com.selvevan.grizzly.entity.request.RelationshipStatusSEntity;
import com.selvevan.grizzly.entity.request.RoleSEntity;
import com.selvevan.grizzly.entity.request.TypeSEntity;
import com.selvevan.grizzly.entity.request.UsernameSEntity;
import com.selvevan.grizzly.entity.request.WeightSEntity;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.ProfileEditTypeEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DateHelper;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.NetworkUtils;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * showProgress, dismissProgress, runOnUiThread, getActivity, getString and requestManager are not
 * declared here, so they come from BaseFragment. Every update method depends on them.
 */
public class EditProfileViewModel extends BaseFragment<ViewModelBinding> {
    /**
     * Null until onViewAttached copies the manager's profile in; edit methods that read current values
     * return early while it is null, so taps before the first load do nothing.
     */
    public final ObservableField<MyProfile> profile = new ObservableField<>();
    /**
     * Held in a final field so the same instance can be removed in onViewDetached; removing a fresh
     * instance would leave this one registered.
     */
    private final MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile profile) {
            // The whole profile object is replaced, so views bound to the field refresh for every
            // load the manager reports while this listener is registered.
            EditProfileViewModel.this.profile.set(profile);
        }

        @Override
        public void onError() {
            // A failed load only logs. The previous profile stays in place, and if it is still
            // null the guarded editors keep returning early.
            Logger.error("Error occurred while fetching for user profile data");
        }
    };
    /**
     * Set through setFragmentManager. The body hair, handkerchief code, height, looking for,
     * relationship status, role, type and weight editors all show on it, so it has to be set
     * before any of them runs.
     */
    private FragmentManager fragmentManager;

    public void editAbout() {
        if (this.profile.get() == null) {
            return;
        }
        // The text is read once, before the dialog opens. A profile update that arrives while the
        // dialog is open does not change what it shows.
        String about = this.profile.get().getAbout();
        DialogLauncher.showAboutDialog(getActivity(), about, (value, isCancelled) -> onAboutConfirmed(value, isCancelled));
    }

    public void editBirthday() {
        if (this.profile.get() == null) {
            return;
        }
        EditProfileViewModel viewModel = this;
        // The stored birthday string is parsed as ISO 8601 to give the picker its starting date.
        // updateBirthday formats the picked Date back to ISO 8601, so the value sent has the same
        // form as the one read. The date callback has no cancel flag, so every date it delivers
        // triggers an update.
        DialogLauncher.showDateDialog(getActivity(), DateHelper.parseIso8601(this.profile.get().getBirthday()), date -> viewModel.updateBirthday(date));
    }

    public void editBodyHair() {
        // This editor needs no current value, so unlike the guarded editors it opens even before
        // the profile has loaded. A new sheet instance is built on each call.
        BodyHairBottomSheet bodyHairSheet = new BodyHairBottomSheet();
        bodyHairSheet.setCallback((bodyHair, isCancelled) -> onBodyHairConfirmed(bodyHair, isCancelled));
        bodyHairSheet.show(fragmentManager, bodyHairSheet.getTag());
    }

    public void editHandkerchiefCode() {
        if (this.profile.get() == null) {
            return;
        }
        // The dialog is built from the profile's current handkerchief-code keys. A confirmed list
        // goes whole to updateHandkerchiefCode.
        HandkerchiefCodeDialog handkerchiefCodeDialog = HandkerchiefCodeDialog.newInstance(this.profile.get().getHandkerchiefCodeKeys());
        handkerchiefCodeDialog.setCallback((value, isCancelled) -> onHandkerchiefCodeConfirmed(value, isCancelled));
        handkerchiefCodeDialog.show(this.fragmentManager, handkerchiefCodeDialog.getTag());
    }

    public void editHeight() {
        // The height picker is not seeded from the profile. Its listener has no cancel flag, so
        // every height it reports goes straight to updateHeight.
        HeightPickerDialog heightDialog = HeightPickerDialog.newInstance();
        EditProfileViewModel viewModel = this;
        heightDialog.setListener(height -> viewModel.updateHeight(height));
        heightDialog.show(this.fragmentManager, heightDialog.getTag());
    }

    public void openInterests() {
        if (this.profile.get() == null) {
            return;
        }
        // Only navigation happens here, using an intent from InterestsActivity.createIntent with
        // the host activity as context. The null guard still blocks it until a profile has loaded.
        getActivity().startActivity(InterestsActivity.createIntent(getActivity()));
    }

    public void editLookingFor() {
        if (this.profile.get() == null) {
            return;
        }
        // Built from the current looking-for keys. If the save fails, updateLookingFor notifies
        // profile observers so bound views redraw from the stored profile.
        LookingForDialog lookingForDialog = LookingForDialog.newInstance(this.profile.get().getLookingForKeys());
        lookingForDialog.setCallback((value, isCancelled) -> onLookingForConfirmed(value, isCancelled));
        lookingForDialog.show(this.fragmentManager, lookingForDialog.getTag());
    }

    public void editName() {
        if (this.profile.get() == null) {
            return;
        }
        String name = this.profile.get().getName();
        // TYPE_TEXT_FLAG_CAP_WORDS asks the keyboard to capitalise each word. The three numeric
        // arguments are passed to DialogLauncher as they stand. A non-cancelled value reaches the
        // public updateName.
        DialogLauncher.showInputDialog(getActivity(), getString(R.string.edit_profile_label_name), name, getString(R.string.global_save), InputType.TYPE_TEXT_FLAG_CAP_WORDS, 1, 64, 1, (value, isCancelled) -> onNameConfirmed(value, isCancelled));
    }

    public void editRelationshipStatus() {
        // Like editBodyHair and editRole, this opens without checking whether the profile has
        // loaded.
        RelationshipStatusBottomSheet relationshipStatusSheet = new RelationshipStatusBottomSheet();
        relationshipStatusSheet.setCallback((value, isCancelled) -> onRelationshipStatusConfirmed(value, isCancelled));
        relationshipStatusSheet.show(this.fragmentManager, relationshipStatusSheet.getTag());
    }

    public void editRole() {
        // The role picked in the sheet is sent by updateRole to the API's updateFavoritePosition
        // call.
        RolesBottomSheet rolesSheet = RolesBottomSheet.newInstance();
        rolesSheet.setCallback((type, isCancelled) -> onRoleConfirmed(type, isCancelled));
        rolesSheet.show(this.fragmentManager, rolesSheet.getTag());
    }

    public void editType() {
        if (this.profile.get() == null) {
            return;
        }
        // Seeded with the current type keys. The extra true argument is passed as given.
        TypeDialog typeDialog = TypeDialog.newInstance(this.profile.get().getTypeKeys(), true);
        typeDialog.setCallback((value, isCancelled) -> onTypeConfirmed(value, isCancelled));
        typeDialog.show(this.fragmentManager, typeDialog.getTag());
    }

    public void editUsername() {
        if (this.profile.get() == null) {
            return;
        }
        String username = this.profile.get().getUsername();
        // A confirmed username goes to updateUsername. Its success path only logs and dismisses
        // progress and records no analytics event.
        DialogLauncher.showUsernameDialog(getActivity(), username, (value, isCancelled) -> onUsernameConfirmed(value, isCancelled));
    }

    public void editWeight() {
        // As with height, the weight editor is not seeded from the profile, and its listener has
        // no cancel flag.
        WeightEditorDialog weightDialog = WeightEditorDialog.newInstance();
        EditProfileViewModel viewModel = this;
        weightDialog.setListener(weight -> viewModel.updateWeight(weight));
        weightDialog.show(this.fragmentManager, weightDialog.getTag());
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // Must run before any of the dialog-fragment editors. The reference is held until this
        // setter is called again.
        this.fragmentManager = fragmentManager;
    }

    public void updateAbout(final String about) {
        // Offline, only the offline dialog appears: no progress is shown and nothing is sent.
        // Online, progress is shown before the call is queued, and each of the three callbacks
        // (success, transport failure, API error) dismisses it.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateAbout(new AboutSEntity(about, null));
            // Each callback hands its work to runOnUiThread, so progress and dialogs are touched
            // only on the UI thread. The string passed after the callback is the label this
            // request is queued under.
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(about));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                // On success this logs, dismisses progress and tracks ABOUT. The profile field is
                // not modified here.
                private void handleSuccess(String about) {
                    Logger.info("About successfully updated " + about);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.ABOUT);
                }

                // API errors go to ApiErrorHandler.handleError with the parsed ApiError. Transport
                // failures below go to handleFailure, which receives only the activity.
                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_about");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);
        MyProfileManager.getInstance().removeListener(this.profileListener);
    }

    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);
        this.profile.set(MyProfileManager.getInstance().getProfile());
        MyProfileManager.getInstance().addListener(this.profileListener);
    }

    // The dialogs report whether they were dismissed; the update only runs when they were not.
    private void onAboutConfirmed(String value, boolean isCancelled) {
        if (!isCancelled) {
            updateAbout(value);
        }
    }

    private void onNameConfirmed(String value, boolean isCancelled) {
        if (!isCancelled) {
            updateName(value);
        }
    }

    private void onUsernameConfirmed(String value, boolean isCancelled) {
        if (!isCancelled) {
            updateUsername(value);
        }
    }

    private void onRelationshipStatusConfirmed(RelationshipStatusEnum value, boolean isCancelled) {
        if (!isCancelled) {
            updateRelationshipStatus(value);
        }
    }

    private void onLookingForConfirmed(List<LookingForEnum> value, boolean isCancelled) {
        if (!isCancelled) {
            updateLookingFor(value);
        }
    }

    private void onTypeConfirmed(List<TypeEnum> value, boolean isCancelled) {
        if (!isCancelled) {
            updateType(value);
        }
    }

    private void onRoleConfirmed(RoleSelector.Role value, boolean isCancelled) {
        if (!isCancelled) {
            updateRole(value);
        }
    }

    private void onBodyHairConfirmed(BodyHairEnum value, boolean isCancelled) {
        if (!isCancelled) {
            updateBodyHair(value);
        }
    }

    private void onHandkerchiefCodeConfirmed(List<HandkerchiefCodeEnum> value, boolean isCancelled) {
        if (!isCancelled) {
            updateHandkerchiefCode(value);
        }
    }

    /**
     * Public, like updateAbout. It follows the same online check, progress and three-callback
     * flow, and tracks NAME on success.
     */
    public void updateName(final String name) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateName(new NameSEntity(name));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    // name is a final parameter captured by the callback, so each request logs the
                    // value it sent, even when another edit starts before this one answers.
                    runOnUiThread(() -> handleSuccess(name));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(String name) {
                    Logger.info("Name successfully updated to: " + name);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.NAME);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_name");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateUsername(final String username) {
        // Same flow as updateName. The success path records no analytics event and leaves profile
        // unchanged.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateUsername(new UsernameSEntity(username));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(username));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(String username) {
                    Logger.info("Username successfully updated to " + username);
                    dismissProgress();
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_username");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateRelationshipStatus(final RelationshipStatusEnum status) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            // The chosen enum is sent as it is, and the success log prints its string form.
            Call<Void> call = ProfileApiHolder.getApi().updateRelationshipStatus(new RelationshipStatusSEntity(status, null));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(status));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(RelationshipStatusEnum status) {
                    Logger.info("Relationship status successfully updated to: " + status);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.RELATIONSHIP_STATUS);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_relationship_status");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateLookingFor(final List<LookingForEnum> keys) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            // The list chosen in the dialog is sent whole in one request.
            Call<Void> call = ProfileApiHolder.getApi().updateLookingFor(new LookingForSEntity(keys));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess());
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                // Success neither logs nor changes profile. It only dismisses progress and tracks
                // LOOKING_FOR.
                private void handleSuccess() {
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.LOOKING_FOR);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                    // notifyChange fires observers without changing the value, so bound views
                    // redraw from the unchanged stored profile after a failed save.
                    profile.notifyChange();
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }
            }, "update_looking_for");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateType(final List<TypeEnum> keys) {
        // Mirrors updateLookingFor. The type list is sent whole, and both failure paths notify
        // profile observers so bound views redraw from stored values.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateType(new TypeSEntity(keys));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess());
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess() {
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.TYPE);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                    profile.notifyChange();
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }
            }, "update_type");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateRole(final RoleSelector.Role role) {
        // The role is wrapped in RoleSEntity and sent to updateFavoritePosition. Unlike the list
        // editors, failures here do not notify profile observers.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateFavoritePosition(new RoleSEntity(role, null));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(role));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(RoleSelector.Role role) {
                    Logger.info("Role type successfully updated to: " + role);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.ROLE);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_role");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateBirthday(final Date birthday) {
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            // The Date is converted to the ISO 8601 string form that editBirthday parsed before
            // the request body is built.
            Call<Void> call = ProfileApiHolder.getApi().updateBirthday(new BirthdaySEntity(DateHelper.formatIso8601(birthday)));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess());
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess() {
                    Logger.info("Birthday successfully updated");
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.BIRTHDAY);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_birthday");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateWeight(final int weight) {
        // weight comes straight from the editor as an int. For example, confirming 80 sends
        // WeightSEntity(80, null), and on success logs 80 and tracks WEIGHT.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateWeight(new WeightSEntity(weight, null));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(weight));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(int weight) {
                    Logger.info("Weight successfully updated to: " + weight);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.WEIGHT);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_weight");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateHeight(final int height) {
        // Same flow as updateWeight, using the height value and the HEIGHT analytics type.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateHeight(new HeightSEntity(height, null));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(height));
                }

                @Override
                public void onFailure(Call call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(int height) {
                    Logger.info("Height successfully updated to: " + height);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.HEIGHT);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_height");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateHandkerchiefCode(final List<HandkerchiefCodeEnum> keys) {
        // The last of the three list editors. Both failure paths notify profile observers, and
        // success tracks HANDKERCHIEF_CODE.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateHandkerchiefCode(new HandkerchiefCodeSEntity(keys));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess());
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess() {
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.HANDKERCHIEF_CODE);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                    profile.notifyChange();
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                    profile.notifyChange();
                }
            }, "update_handkerchief_code");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    private void updateBodyHair(final BodyHairEnum bodyHair) {
        // A single-choice update like relationship status. Its failure paths leave profile
        // untouched.
        if (NetworkUtils.isOnline(getActivity())) {
            showProgress(R.string.global_updating);
            Call<Void> call = ProfileApiHolder.getApi().updateBodyHair(new BodyHairSEntity(bodyHair, null));
            requestManager.enqueue(call, new ApiCallback<Void>(requestManager) {
                @Override
                public void onSuccess(Call<Void> call, Response<Void> response) {
                    runOnUiThread(() -> handleSuccess(bodyHair));
                }

                @Override
                public void onFailure(Call<Void> call, Throwable error) {
                    runOnUiThread(() -> handleNetworkError());
                }

                @Override
                public void onApiError(Call<Void> call, ApiError error) {
                    runOnUiThread(() -> handleApiError(error));
                }

                private void handleSuccess(BodyHairEnum bodyHair) {
                    Logger.info("Body hair successfully updated to: " + bodyHair);
                    dismissProgress();
                    AnalyticsTracker.trackProfileUpdated(ProfileEditTypeEnum.BODY_HAIR);
                }

                private void handleApiError(ApiError error) {
                    dismissProgress();
                    ApiErrorHandler.handleError(getActivity(), error);
                }

                private void handleNetworkError() {
                    dismissProgress();
                    ApiErrorHandler.handleFailure(getActivity());
                }
            }, "update_body_hair");
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

}
