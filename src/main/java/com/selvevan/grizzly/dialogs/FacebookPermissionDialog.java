/*
 * Shows a cancelable alert with a title and message about Facebook permission, plus a retry button
 * and a cancel button. Retry forwards to the listener's onRetry, and cancel only closes the
 * dialog. The fragment is retained across configuration changes, so a listener set before a
 * rotation is kept.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.selvevan.grizzly.R;

public class FacebookPermissionDialog extends AppCompatDialogFragment {

    private PermissionListener listener;

    private void onRetry(DialogInterface dialogInterface, int which) {
        // If no listener was set, retry closes the dialog with no other effect.
        if (listener != null)
            listener.onRetry();
    }

    public static FacebookPermissionDialog newInstance() {
        final FacebookPermissionDialog fragment = new FacebookPermissionDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PermissionListener listener) {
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
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // dialog is built.
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
       builder.setTitle(R.string.facebook_permission_title);
        builder.setMessage(R.string.facebook_permission_description);

        builder.setPositiveButton(R.string.global_try_again, (dialog, which) -> {
            onRetry(dialog, which);
        });

        // The empty handler leaves closing to the alert's own button behavior, so cancel never
        // reaches the listener.
        builder.setNegativeButton(R.string.global_cancel, (dialog, which) -> {

        });

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Stops the retained dialog from being closed when its view is destroyed during a
        // rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface PermissionListener {
        void onRetry();
    }
}
