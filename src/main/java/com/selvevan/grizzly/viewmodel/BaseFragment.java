/*
 * Base view model for the screens in this package. Subclasses drive a StatefulLayout through
 * layoutState, show a modal, non-cancelable progress dialog while a request runs, and enqueue
 * their calls on requestManager. showProgress and dismissProgress must be paired, because the
 * dialog reference also acts as the flag that onViewAttached checks before rebuilding the dialog.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.ProgressDialog;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.view.StatefulLayout;

import cz.kinst.jakub.viewmodelbinding.ViewModel;

/**
 * Shared base keeping a progress dialog across visibility changes and cancelling requests on
 * onViewModelDestroyed.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends ViewModel<T> {

    /**
     * Starts in PROGRESS, so a bound layout shows loading until a subclass calls showContent or
     * showErrorState.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> layoutState = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);
    /**
     * Subclasses enqueue tagged calls on this shared manager, and every call still registered is
     * cancelled in onViewModelDestroyed.
     */
    protected RequestManager requestManager = new RequestManager();
    private ProgressDialog progressDialog;
    /**
     * String resource id of the last message, reused when the dialog is rebuilt after the view is
     * attached again.
     */
    private int progressMessageRes;

    /**
     * Replaces any open dialog; the message id is kept so onViewAttached can show it again. If
     * getResources() is null no dialog is shown.
     */
    protected void showProgress(int message) {
        // The id is stored first, so the message is kept even when no dialog can be created.
        progressMessageRes = message;
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getResources() != null) {
            progressDialog = ProgressDialog.show(getActivity(), null, getResources().getString(progressMessageRes), true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewAttached(boolean hidden) {
        super.onViewAttached(hidden);

        // Show the progress dialog again if one was open
        if (progressDialog != null) {
            // Rebuilds the dialog against the current activity with the saved message and replaces
            // the old reference.
            showProgress(progressMessageRes);
        }
    }

    @Override
    public void onViewDetached(boolean isVisibleToUser) {
        super.onViewDetached(isVisibleToUser);
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        // Cancels every call still held by the manager once the view model goes away.
        if (requestManager != null) requestManager.cancelAll();
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference stops onViewAttached from showing the dialog again.
            progressDialog = null;
        }
    }

    public void showContent() {
        layoutState.set(StatefulLayout.StatefulLayoutState.CONTENT);
    }

    public void showErrorState() {
        layoutState.set(StatefulLayout.StatefulLayoutState.ERROR);
    }

    public void showLoading() {
        layoutState.set(StatefulLayout.StatefulLayoutState.PROGRESS);
    }
}
