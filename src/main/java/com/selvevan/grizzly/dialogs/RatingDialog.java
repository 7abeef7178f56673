/*
 * Inflates the rating layout through data binding inside an AlertDialog with no built-in buttons.
 * Each of its two buttons logs an AnalyticsTracker.trackAppRating event and then dismisses, and
 * only the yes button reaches the listener. Back or an outside tap closes the dialog without
 * logging anything.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BaseBindingWithTwoButtons;
import com.selvevan.grizzly.utility.AnalyticsTracker;

/**
 * Asks a user who enjoys the app to rate it in the store (layout dialog_rating). "Yes" calls the
 * confirm listener (which opens the store); "not really" only closes. Both are logged.
 */
public class RatingDialog extends AppCompatDialogFragment {

    private ConfirmListener confirmListener;

    public static RatingDialog newInstance() {
        RatingDialog fragment = new RatingDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BaseBindingWithTwoButtons binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_rating, null, false);
        // In this binding negativeButton is btn_yes and positiveButton is btn_not_really.
        binding.negativeButton.setOnClickListener(view -> {
            // The first argument is the only one that differs between the two buttons: true here,
            // false for the other.
            AnalyticsTracker.trackAppRating(true, false, true);
            // Tracking runs first, so the event is logged even when no listener is set.
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        binding.positiveButton.setOnClickListener(view -> {
            AnalyticsTracker.trackAppRating(false, false, true);
            dismiss();
        });
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the view teardown on rotation from closing the
        // retained dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
