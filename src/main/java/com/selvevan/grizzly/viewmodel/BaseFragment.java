package com.selvevan.grizzly.viewmodel;

import android.app.ProgressDialog;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.view.StatefulLayout;

import e.a.a.b.c_2;

/**
 * Shared base keeping a progress dialog across visibility changes and cancelling requests on t0.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends c_2<T> {

    /**
     * Starts in PROGRESS until a subclass switches to content or error.
     */
    public final ObservableField<StatefulLayout.StatefulLayoutState> layoutState = new ObservableField<>(StatefulLayout.StatefulLayoutState.PROGRESS);
    protected RequestManager requestManager = new RequestManager();
    private ProgressDialog progressDialog;
    private int progressMessageRes;

    /**
     * Replaces any open dialog; the message id is kept so q0 can show it again. If g0 is null no
     * dialog is shown.
     */
    protected void showProgress(int message) {
        progressMessageRes = message;
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (g0() != null) {
            progressDialog = ProgressDialog.show(c0(), null, g0().getString(progressMessageRes), true, false);
        }
    }

    @Override
    public void o0() {
        super.o0();
    }

    @Override
    public void p0() {
        super.p0();
    }

    @Override
    public void q0(boolean hidden) {
        super.q0(hidden);

        // Show the progress dialog again if one was open
        if (progressDialog != null) {
            // Recreates the dialog with the same message rather than leaving a stale one.
            showProgress(progressMessageRes);
        }
    }

    @Override
    public void r0(boolean isVisibleToUser) {
        super.r0(isVisibleToUser);
    }

    @Override
    public void s0() {
        super.s0();
    }

    @Override
    public void t0() {
        super.t0();
        // Cancels pending requests so their callbacks do not act on a finished fragment.
        if (requestManager != null) requestManager.cancelAll();
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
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
