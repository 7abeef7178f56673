/*
 * Shows a cancelable one-button premium offer for visitors and logs acceptance or decline through
 * AnalyticsTracker. The button marks verified, logs acceptance, notifies the listener and
 * dismisses. onDismiss logs a decline only when verified is still false and the activity is not
 * just changing configuration. The flag lives on a retained fragment, so it survives a rotation.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SecondaryButtonBinding;
import com.selvevan.grizzly.utility.AnalyticsTracker;

public class VisitorsPremiumDialog extends AppCompatDialogFragment {

    private VisitorsPremiumListener listener;

    /**
     * Set on accept so that onDismiss does not also log a decline for the same showing.
     */
    private boolean verified = false;

    private void onConfirm(View view) {
        // Set ahead of dismiss() so the following onDismiss sees it and skips the decline log.
        verified = true;
        AnalyticsTracker.trackVisitorsDialog(true);
        // Acceptance is logged whether or not a listener is attached.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public static VisitorsPremiumDialog newInstance() {
        final VisitorsPremiumDialog fragment = new VisitorsPremiumDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(VisitorsPremiumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout's single button is the only way to accept, since the alert gets no buttons of
        // its own.
        final SecondaryButtonBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_visitors_premium, null, false);
        binding.button.setOnClickListener(this::onConfirm);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Any close without pressing the button (back, an outside tap) counts as a decline. A
        // rotation also passes here while the retained dialog stays, so it logs nothing.
        if (!verified && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            AnalyticsTracker.trackVisitorsDialog(false);
        }
        // Runs after the optional decline log on every path.
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // Keeps the retained dialog from being dismissed when its view is destroyed on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface VisitorsPremiumListener {
        void onConfirm();
    }

}
