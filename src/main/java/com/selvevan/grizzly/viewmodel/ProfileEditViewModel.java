/*
 * Drives the profile-editing menu: it keeps observable verification and completion values for the
 * bound view, and turns a chosen EditProfileSection into a fragment, a sign-out confirmation or
 * the verification screen. onResume refreshes both values right away from MyProfileManager's
 * cached profile and then registers a listener, so later profile loads refresh them again; onPause
 * unregisters it. Both refresh methods read the same cached profile and leave every observable
 * unchanged while that profile or its verification is missing. Navigation to a fragment goes
 * through the FragmentNavigator, which must be set with setNavigator before a fragment section is
 * chosen.
 */
package com.selvevan.grizzly.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.EditProfileActivity;
import com.selvevan.grizzly.activity.PremiumActivity;
import com.selvevan.grizzly.activity.ProfileVerificationActivity;
import com.selvevan.grizzly.binding.BaseBindingWithTextView;
import com.selvevan.grizzly.callback.FragmentNavigator;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.fragment.EditAccountFragment;
import com.selvevan.grizzly.fragment.EditPersonalInfoFragment;
import com.selvevan.grizzly.fragment.EditPhotosFragment;
import com.selvevan.grizzly.fragment.EditPrivacyFragment;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

public class ProfileEditViewModel extends BaseFragment<BaseBindingWithTextView> {

    /**
     * Receives the fragment to show for the PERSONAL_INFO, PHOTOS, PRIVACY and ACCOUNT sections;
     * it is only assigned through setNavigator.
     */
    private FragmentNavigator navigator;

    /**
     * Read once when the object is built, so it does not follow later premium changes; openPremium
     * checks the store again at call time.
     */
    public ObservableBoolean isPremium = new ObservableBoolean(SessionManager.getInstance().getStore().isPremium());

    public ObservableField<ProfileVerificationEnum> verificationStatus = new ObservableField<>();
    /**
     * Set by updateProfileCompletion to the completion count out of ten, for example "3/10", not
     * to a verification text.
     */
    public ObservableField<String> verificationLabel = new ObservableField<>("");
    public ObservableInt completionProgress = new ObservableInt(0);

    /**
     * Recomputes both the verification status and the completion count on every load while the
     * screen is resumed; errors are only logged and keep the old values.
     */
    private final MyProfileManager.ProfileListener profileListener = new MyProfileManager.ProfileListener() {
        @Override
        public void onProfileLoaded(MyProfile profile) {
            updateVerificationStatus();
            updateProfileCompletion();
        }

        @Override
        public void onError() {
            Logger.error("Error occurred while fetching for user profile data");
        }
    };

    /**
     * Opens the premium screen only for non-premium users, tagged as opened from the profile; for
     * premium users it does nothing.
     */
    public void openPremium() {
        if (!SessionManager.getInstance().getStore().isPremium()) {
            getActivity().startActivity(PremiumActivity.newIntent(getActivity(), PremiumOpenedEnum.PROFILE));
        }
    }

    private void signOut() {
        // The sign-out event is tracked before logout runs.
        AnalyticsTracker.trackSignOut();
        SessionManager.getInstance().logout(getActivity());
    }

    /**
     * Counts how many of ten profile fields are filled in, adding one per filled field, so the
     * result is always between 0 and 10. For example, a profile with an about text, a height, two
     * interests and everything else unset gives 3, so completionProgress becomes 3 and the label
     * "3/10". Without a profile or a verification object it returns early and keeps the previous
     * values.
     */
    private void updateProfileCompletion() {
        MyProfile myProfile = MyProfileManager.getInstance().getProfile();

        if (myProfile == null || myProfile.getVerification() == null) {
            return;
        }

        int totalAchieved = 0;

        if (myProfile.getAbout() != null && !myProfile.getAbout().isEmpty()) {
            totalAchieved++;
        }

        // Double.MIN_VALUE marks an unset weight here, and the same rule applies to height below;
        // any other value, zero included, counts.
        if (myProfile.getWeight() != Double.MIN_VALUE) {
            totalAchieved++;
        }

        if (myProfile.getHeight() != Double.MIN_VALUE) {
            totalAchieved++;
        }

        if (myProfile.getRelationshipStatus() != null && myProfile.getRelationshipStatus() != RelationshipStatusEnum.UNSPECIFIED) {
            totalAchieved++;
        }

        if (myProfile.getLookingForKeys() != null && !myProfile.getLookingForKeys().isEmpty()) {
            totalAchieved++;
        }

        if (myProfile.getInterestsKeys() != null && !myProfile.getInterestsKeys().isEmpty()) {
            totalAchieved++;
        }

        // Display role counts whenever it is non-null; unlike relationship status and body hair,
        // no UNSPECIFIED value is excluded.
        if (myProfile.getDisplayRole() != null) {
            totalAchieved++;
        }

        if (myProfile.getBodyHair() != null && myProfile.getBodyHair() != BodyHairEnum.UNSPECIFIED) {
            totalAchieved++;
        }

        if (myProfile.getHandkerchiefCodeKeys() != null && !myProfile.getHandkerchiefCodeKeys().isEmpty()) {
            totalAchieved++;
        }

        if (myProfile.getTypeKeys() != null && !myProfile.getTypeKeys().isEmpty()) {
            totalAchieved++;
        }

        completionProgress.set(totalAchieved);
        verificationLabel.set(totalAchieved + "/10");
    }

    private void updateVerificationStatus() {
        MyProfile myProfile = MyProfileManager.getInstance().getProfile();

        if (myProfile == null || myProfile.getVerification() == null) {
            return;
        }

        // The status is copied as is; the VERIFY branch of onSectionSelected reads the status from
        // the profile again instead of using this field.
        verificationStatus.set(myProfile.getVerification().getStatus());
    }

    public void onSectionSelected(EditProfileSection section) {
        // Only an EditProfileActivity host handles sections; in any other activity every section
        // is ignored.
        if (!(getActivity() instanceof EditProfileActivity)) {
            return;
        }

        com.selvevan.grizzly.fragment.BaseFragment f = null;

        switch (section) {
            case PERSONAL_INFO:
                f = EditPersonalInfoFragment.newInstance();
                break;
            case PHOTOS:
                f = EditPhotosFragment.newInstance();
                break;
            case PRIVACY:
                f = EditPrivacyFragment.newInstance();
                break;
            case ACCOUNT:
                f = EditAccountFragment.newInstance();
                break;
            case SIGN_OUT:
                // Sign-out needs confirmation; cancelling does nothing. The method returns after
                // this, so no fragment is shown.
                DialogLauncher.showConfirmDialogByResIds(this.getActivity(), R.string.edit_profile_sign_out, R.string.sign_out_description, R.string.edit_profile_sign_out, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        signOut();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                return;
            case VERIFY:
                MyProfile myProfile = MyProfileManager.getInstance().getProfile();

                // Verification opens only when the status is NONE or REJECTED; any other status,
                // or a missing profile or verification, makes this section do nothing.
                if (myProfile != null && myProfile.getVerification() != null && (myProfile.getVerification().getStatus() == ProfileVerificationEnum.NONE || myProfile.getVerification().getStatus() == ProfileVerificationEnum.REJECTED)) {
                    AnalyticsTracker.trackProfileVerificationOpened(false);
                    getActivity().startActivity(ProfileVerificationActivity.newIntent(getActivity()));
                }

                return;
            default:
                break;
        }

        // The section's enum name and its title resource are passed along with the new fragment;
        // navigator must already be set here.
        navigator.showFragment(f, section.name(), section.getTitleResId());
    }

    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Each section carries the string resource used as its title when its fragment is shown.
     */
    public enum EditProfileSection {
        PERSONAL_INFO(R.string.edit_profile_personal_info),
        PHOTOS(R.string.edit_profile_photos),
        PRIVACY(R.string.edit_profile_privacy),
        ACCOUNT(R.string.edit_profile_account),
        SIGN_OUT(R.string.edit_profile_sign_out),
        VERIFY(R.string.edit_profile_verify);

        private int titleResId;

        EditProfileSection(int titleResId) {
            this.titleResId = titleResId;
        }

        public int getTitleResId() {
            return titleResId;
        }
    }

    //region Lifecycle

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused stops profile loads from updating this screen until the next
        // onResume.
        MyProfileManager.getInstance().removeListener(profileListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh runs before the listener is added, so a profile already cached shows at
        // once, even if no new load ever arrives.
        updateVerificationStatus();
        updateProfileCompletion();
        MyProfileManager.getInstance().addListener(profileListener);
    }

    //endregion
}
