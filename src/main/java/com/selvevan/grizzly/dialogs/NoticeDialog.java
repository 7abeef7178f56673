/*
 * Shows a fixed data-bound layout inside an AlertDialog with a single OK button and reports
 * nothing to callers. It keeps the default cancelable setting, so back or an outside tap also
 * closes it, and because it is retained it stays open across rotation.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.EmptyBinding2;

/**
 * Maintenance notice (layout dialog_maintenance, static text) with an OK button.
 */
public class NoticeDialog extends AppCompatDialogFragment {

    public static NoticeDialog newInstance() {
        NoticeDialog fragment = new NoticeDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EmptyBinding2 binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_maintenance, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        // A null click listener is enough, since the AlertDialog button closes the dialog by
        // itself.
        builder.setPositiveButton(R.string.global_ok, null);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the view teardown on rotation from closing the
        // retained dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
