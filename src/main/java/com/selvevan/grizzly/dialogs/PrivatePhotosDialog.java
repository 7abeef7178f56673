/*
 * Inflates its layout through data binding and shows it in an AlertDialog with no built-in
 * buttons, so the layout's button is the only route to the listener, and back or an outside tap
 * closes the dialog with no callback. The listener lives in a field set by setConfirmListener and
 * lasts across rotation only because the fragment is retained.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ActionButtonBinding;

/**
 * Hint about private (blurred) photos in the chat, layout dialog_private_photos. Its "show me"
 * button calls the confirm listener and closes the dialog.
 */
public class PrivatePhotosDialog extends AppCompatDialogFragment {

    private ConfirmListener confirmListener;

    public static PrivatePhotosDialog newInstance() {
        PrivatePhotosDialog fragment = new PrivatePhotosDialog();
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
        ActionButtonBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_private_photos, null, false);
        // The listener fires before dismiss(); when no listener is set the button still closes the
        // dialog.
        binding.button.setOnClickListener(view -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog open when its view is destroyed
        // on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
