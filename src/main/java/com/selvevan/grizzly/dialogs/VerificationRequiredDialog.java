/*
 * Shows an alert with a single positive button about required verification. Pressing the button
 * calls the listener's onConfirm. Cancelling through back calls onCancel. Outside taps are
 * ignored. setCancelable is never called, so the dialog stays cancelable through back. The
 * fragment is retained across configuration changes.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.selvevan.grizzly.R;

public class VerificationRequiredDialog extends AppCompatDialogFragment {

    private VerificationRequiredListener listener;

    private void onConfirm(DialogInterface dialog, int which) {
        // The listener is notified before the dialog is dismissed.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public static VerificationRequiredDialog newInstance() {
        // No arguments bundle is set, so getArguments returns null for this fragment.
        return new VerificationRequiredDialog();
    }

    public void setListener(VerificationRequiredListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            // Outside taps do not close it, but back still cancels and reaches onCancel.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on cancellation, not on the positive button, so a single showing reports either
        // onConfirm or onCancel.
        if (listener != null) {
            listener.onCancel();
        }

        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // The title and the positive button use the same string resource.
        builder.setTitle(requireActivity().getString(R.string.forced_verification_text));
        builder.setMessage(requireActivity().getString(R.string.forced_verification_message));
        builder.setPositiveButton(requireActivity().getString(R.string.forced_verification_text), (dialog, which) -> {
            onConfirm(dialog, which);
        });
        return builder.create();
    }

    public interface VerificationRequiredListener {
        void onConfirm();

        void onCancel();
    }

}
