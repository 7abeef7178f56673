/*
 * Builds an AlertDialog from four optional strings kept in the fragment arguments, so the texts
 * come back when the fragment is re-created, while the listener lives only in a field set by
 * setListener. onCreateDialog reads the arguments and wires the buttons to that field, onCancel
 * covers back and outside taps, and onDestroyView keeps the retained dialog on screen. The two
 * shorter factories pass null for both labels, which gives an OK button and no cancel button.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.selvevan.grizzly.R;

/**
 * Plain alert: a title and/or message with a confirm button and, when a cancel label is given, a
 * cancel button. Confirm calls onConfirm; the cancel button, back and an outside tap call onCancel.
 */
public class ConfirmDialog extends AppCompatDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_CONFIRM = "confirm";
    private static final String ARG_CANCEL = "cancel";

    private ConfirmDialogListener listener;

    /**
     * Any argument may be null: a null title leaves the title out, a null confirm label falls back
     * to the global OK string, and a null cancel label drops the cancel button.
     */
    public static ConfirmDialog newInstance(String title, String description, String confirm, String cancel) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_CONFIRM, confirm);
        args.putString(ARG_CANCEL, cancel);
        fragment.setArguments(args);
        return fragment;
    }

    /** A message with a title and an OK button. */
    public static ConfirmDialog newInstance(String title, String description) {
        return newInstance(title, description, null, null);
    }

    /** A message alone with an OK button. */
    public static ConfirmDialog newInstance(String message) {
        return newInstance(null, message, null, null);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Retaining the instance keeps this object, and with it the listener field, across
        // configuration changes; onDestroyView depends on this flag.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Every factory sets a Bundle, so requireArguments only throws for a fragment built some
        // other way.
        Bundle args = requireArguments();
        String confirm = args.getString(ARG_CONFIRM);
        String cancel = args.getString(ARG_CANCEL);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (args.getString(ARG_TITLE) != null) builder.setTitle(args.getString(ARG_TITLE));
        builder.setMessage(args.getString(ARG_DESCRIPTION));
        // The listener is checked at tap time, so one set after show() still gets the callback;
        // with none set the button just closes the dialog.
        builder.setPositiveButton(confirm != null ? confirm : getString(R.string.global_ok), (dialog, which) -> {
            if (listener != null) listener.onConfirm();
        });
        // The cancel button and onCancel both end in listener.onCancel, so the caller gets the
        // same callback however the user backs out.
        if (cancel != null) {
            builder.setNegativeButton(cancel, (dialog, which) -> {
                if (listener != null) listener.onCancel();
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs for back and outside taps only; a button tap dismisses the dialog rather than
        // cancelling it, so listener.onCancel is not called twice.
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onDestroyView() {
        // Keeps a retained dialog open across rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
