/*
 * Wraps a data-bound layout in an AlertDialog with no built-in buttons, so the layout's one button
 * is the only path to the listener, and back or an outside tap closes it with no callback. The
 * listener lives only in a field, so it is not restored if the fragment is re-created from
 * scratch.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ButtonBinding;

/**
 * Premium upsell shown when a free user reaches the end of the grid (layout dialog_grid_limit).
 * "Go premium" calls the confirm listener and closes the dialog.
 */
public class GridLimitDialog extends AppCompatDialogFragment {

    private ConfirmListener confirmListener;

    public static GridLimitDialog newInstance() {
        GridLimitDialog fragment = new GridLimitDialog();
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
        ButtonBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_grid_limit, null, false);
        // Without a listener the button still closes the dialog; with one, the callback runs
        // before dismiss().
        binding.button.setOnClickListener(view -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being closed when its view
        // is torn down on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
