/*
 * Fragment that shows one encounter's profile through UserProfileViewModel and the
 * fragment_user_profile layout. The encounter arrives in the arguments under "encounter". Each
 * time the fragment becomes visible it reads the arguments and binds: it hands the encounter and
 * itself to the host activity, which must implement EncounterProfileView, and records a visit to
 * that user through VisitorApiHolder when the device is online. onAttach binds as well, but only
 * once the arguments have been read. Activity and permission results are passed on to the view
 * model.
 */
package com.selvevan.grizzly.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ScreenPagerBinding;
import com.selvevan.grizzly.callback.EncounterProfileView;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.VisitorApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.viewmodel.UserProfileViewModel;

import retrofit2.Call;
import retrofit2.Response;

public class EncounterCallbacks extends BaseFragment<ScreenPagerBinding, UserProfileViewModel> {

    /**
     * Queues the addVisitor call under the tag "visit"; the same manager is passed to
     * VisitCallback.
     */
    protected RequestManager visitRequests = new RequestManager();

    /**
     * Stays null for newEmptyInstance or when the key is absent; bindEncounter then passes null to
     * the host and records no visit.
     */
    private EncounterUserEntity encounter;
    /**
     * Gates bindEncounter and is set by readArguments even when the "encounter" key is missing, so
     * an empty instance still binds.
     */
    private boolean argsRead = false;

    /**
     * When the key is absent, encounter keeps its earlier value, which starts as null.
     */
    private void readArguments(Bundle args) {
        if (args.containsKey("encounter")) {
            encounter = args.getParcelable("encounter");
        }

        argsRead = true;
    }


    /**
     * The key "encounter" must match the one readArguments looks up.
     */
    public static EncounterCallbacks newInstance(EncounterUserEntity encounter) {
        Bundle args = new Bundle();

        EncounterCallbacks fragment = new EncounterCallbacks();
        args.putParcelable("encounter", encounter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty bundle leaves encounter null, so the host receives null and loadVisit is skipped.
     */
    public static EncounterCallbacks newEmptyInstance() {
        Bundle args = new Bundle();

        EncounterCallbacks fragment = new EncounterCallbacks();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback for the addVisitor request, built with the same RequestManager that enqueues the
     * call.
     */
    protected class VisitCallback extends ApiCallback<Void> {

        public VisitCallback(RequestManager manager) {
            super(manager);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {

        }

        @Override
        public void onApiError(Call<Void> call, ApiError apiError) {

        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {

        }
    }

    /**
     * Offline, no request is made and nothing is queued for later.
     */
    private void loadVisit(long userId) {
        if (NetworkUtils.isOnline(GrizzlyApplication.getContext())) {
            Call<Void> call = VisitorApiHolder.getApi().addVisitor(userId);

            visitRequests.enqueue(call, new VisitCallback(visitRequests), "visit");
        }
    }

    /**
     * Does nothing before the arguments have been read; the host gets the encounter before this
     * fragment is registered as its callbacks.
     */
    private void bindEncounter() {
        if (argsRead) {
            getCallbacks().setEncounter(encounter);
            getCallbacks().setEncounterCallbacks(this);

            if (encounter != null) {
                loadVisit(encounter.getId());
            }
        }
    }

    /**
     * In Java a cast of null yields null, so with no activity attached this returns null rather
     * than throwing, and the catch only runs for an activity of the wrong type.
     */
    public EncounterProfileView getCallbacks() {
        try {
            // Any ClassCastException is rethrown naming the activity and the contract.
            return (EncounterProfileView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + EncounterProfileView.class.toString());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change is routed into onVisibilityChanged, which does the binding.
        onVisibilityChanged(isVisibleToUser);
    }

    /**
     * Hiding does nothing. Each time the fragment becomes visible the arguments are read again and
     * bindEncounter runs, so every visible event enqueues another visit request.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (getArguments() != null) {
                readArguments(getArguments());
            }

            if (getCallbacks() != null) {
                bindEncounter();
            }
        }
    }

    /**
     * On API 19 and above the change to scrollView is animated with a delayed transition before
     * the view model switches its expanded state.
     */
    public void updateRefreshing(boolean expanded) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            androidx.transition.TransitionManager.beginDelayedTransition(getBinding().scrollView);
        }

        getViewModel().setExpanded(expanded);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to getViewModel() after the superclass handles them.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Even with an Activity, bindEncounter does nothing until a visible event has read the
        // arguments, so the first attach before that has no effect.
        if (context instanceof Activity) {
            bindEncounter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the superclass so the view model can act on the permission outcome.
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dimension is truncated to whole pixels before it is used as the page gap.
        getBinding().pager.setPageMargin((int) getResources().getDimension(R.dimen.global_spacing_4));
        getBinding().pagerIndicator.setViewPager(getBinding().pager);
    }

    @Override
    public cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig<UserProfileViewModel> getViewModelBindingConfig() {
        // Binds fragment_user_profile to UserProfileViewModel through the layout variable
        // BR.viewModel.
        return new cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig<>(R.layout.fragment_user_profile, UserProfileViewModel.class, BR.viewModel);
    }
}
