/*
 * Runs a forward-only onboarding flow of three steps (location permission, photo and verification)
 * inside the host activity's fl_content container. onViewModelCreated reads the has_photo and
 * verified flags from the activity's launch extras and picks the first step that is still unmet.
 * If every step is already met, it goes straight to the main screen. showCurrentPage displays the
 * chosen step without animation, and each goToNextPage call moves forward past steps already
 * satisfied, with a slide animation. currentPage holds the navigation state, and getPage and
 * setPage let the caller read and restore it.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.MainActivity;
import com.selvevan.grizzly.binding.FrameBinding;
import com.selvevan.grizzly.enums.OnboardingPageEnum;
import com.selvevan.grizzly.fragment.OnboardingLocationFragment;
import com.selvevan.grizzly.fragment.OnboardingPhotoFragment;
import com.selvevan.grizzly.fragment.OnboardingVerificationFragment;
import com.selvevan.grizzly.utility.PermissionUtils;

public class OnboardingFragment extends BaseFragment<FrameBinding> {

    /**
     * Set only from the has_photo launch extra; when the extra is absent it stays false, so the
     * photo step is included.
     */
    private boolean hasPhoto;

    /**
     * Set only from the verified launch extra; when it is absent the verification step is
     * included.
     */
    private boolean verified;

    /**
     * Null until onViewModelCreated picks a step, and it stays null when that method finishes
     * onboarding at once.
     */
    private OnboardingPageEnum currentPage;

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            readExtras(extras);
        }

        // The order of these checks sets the step order. For example, permission granted,
        // has_photo true and verified false selects VERIFICATION. Location is checked live through
        // PermissionUtils rather than read from an extra.
        if (!PermissionUtils.hasLocationPermission()) {
            currentPage = OnboardingPageEnum.LOCATION;
        } else if (!hasPhoto) {
            currentPage = OnboardingPageEnum.PHOTO;
        } else if (!verified) {
            currentPage = OnboardingPageEnum.VERIFICATION;
        } else {
            // currentPage is left null here, so a later showCurrentPage displays nothing.
            finishOnboarding();
        }
    }

    /**
     * Expects Boolean values under these keys because the cast unboxes them. A missing key leaves
     * the field at its current value.
     */
    private void readExtras(Bundle extras) {
        if (extras.containsKey("has_photo")) {
            hasPhoto = (boolean) extras.get("has_photo");
        }
        if (extras.containsKey("verified")) {
            verified = (boolean) extras.get("verified");
        }
    }

    /**
     * Replaces whatever fragment holds fl_content, tagged with the class's simple name. With
     * animate set, the new page slides in from the right and the old one slides out to the left.
     * commit schedules the change rather than running it at once.
     */
    private void showLocationPage(boolean animate) {
        OnboardingLocationFragment fragment = OnboardingLocationFragment.newInstance();
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager()
                .beginTransaction();
        if (animate) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
        fragmentTransaction.replace(R.id.fl_content, fragment,
                OnboardingLocationFragment.class.getSimpleName()
        );
        fragmentTransaction.commit();
    }

    /**
     * Same transaction shape as showLocationPage, for the photo step.
     */
    private void showPhotoPage(boolean animate) {
        OnboardingPhotoFragment fragment = OnboardingPhotoFragment.newInstance();
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager()
                .beginTransaction();
        if (animate) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
        fragmentTransaction.replace(R.id.fl_content, fragment,
                OnboardingPhotoFragment.class.getSimpleName()
        );
        fragmentTransaction.commit();
    }

    /**
     * Same transaction shape as showLocationPage, for the verification step.
     */
    private void showVerificationPage(boolean animate) {
        OnboardingVerificationFragment fragment = OnboardingVerificationFragment.newInstance();
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager()
                .beginTransaction();
        if (animate) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }
        fragmentTransaction.replace(R.id.fl_content, fragment,
                OnboardingVerificationFragment.class.getSimpleName()
        );
        fragmentTransaction.commit();
    }

    public OnboardingPageEnum getPage() {
        return currentPage;
    }

    /**
     * Only stores the value; call showCurrentPage afterwards to display it.
     */
    public void setPage(OnboardingPageEnum page) {
        currentPage = page;
    }

    /**
     * Shows the stored step without animation; goToNextPage is the path that animates.
     */
    public void showCurrentPage() {
        // Null when onboarding already finished in onViewModelCreated, so nothing is shown.
        if (currentPage != null) {
            switch (currentPage) {
                case PHOTO:
                    showPhotoPage(false);
                    break;
                case LOCATION:
                    showLocationPage(false);
                    break;
                case VERIFICATION:
                    showVerificationPage(false);
                    break;
            }
        }
    }

    /**
     * Moves forward only, skipping steps already met by the launch flags. For example, from
     * LOCATION with has_photo true and verified false it jumps to VERIFICATION. From PHOTO the
     * location step is not rechecked because it comes earlier. currentPage is updated before each
     * transaction, so getPage reports the new step.
     */
    public void goToNextPage() {
        switch (currentPage) {
            case PHOTO:
                if (!verified) {
                    currentPage = OnboardingPageEnum.VERIFICATION;
                    showVerificationPage(true);
                } else {
                    finishOnboarding();
                }
                break;
            case LOCATION:
                if (!hasPhoto) {
                    currentPage = OnboardingPageEnum.PHOTO;
                    showPhotoPage(true);
                } else if (!verified) {
                    currentPage = OnboardingPageEnum.VERIFICATION;
                    showVerificationPage(true);
                } else {
                    finishOnboarding();
                }
                break;
            case VERIFICATION:
                finishOnboarding();
                break;
        }
    }

    /**
     * Starts the main screen, then finishes the host activity so onboarding does not stay behind
     * it.
     */
    public void finishOnboarding() {
        getActivity().startActivity(MainActivity.createIntent(getActivity()));
        getActivity().finish();
    }
}
