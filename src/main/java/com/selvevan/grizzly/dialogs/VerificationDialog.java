/*
 * Shows a cancelable two-button custom layout. The second button calls onPrimaryAction on any
 * DismissListener. The first button calls onSecondaryAction only when the listener also implements
 * VerificationListener. Both buttons dismiss the dialog. Callers choose which callbacks they
 * receive by the interface they pass to setListener. The fragment is retained across configuration
 * changes.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.TwoButtonBindingBase;

public class VerificationDialog extends AppCompatDialogFragment {

    private DismissListener listener;

    private void onPrimaryClick(View view) {
        if (listener != null) {
            // The primary action needs only the base interface.
            listener.onPrimaryAction();
        }
        dismiss();
    }

    private void onSecondaryClick(View view) {
        // A plain DismissListener receives nothing from this button; the dialog closes on both
        // branches.
        if (listener != null && listener instanceof VerificationListener) {
            ((VerificationListener) listener).onSecondaryAction();
            dismiss();
        } else {
            dismiss();
        }
    }

    public static VerificationDialog newInstance() {
        final VerificationDialog fragment = new VerificationDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing a VerificationListener here also enables the secondary callback.
     */
    public void setListener(DismissListener listener) {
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
        final TwoButtonBindingBase binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_verification, null, false);

        // secondButton is wired to the primary action and firstButton to the secondary.
        binding.secondButton.setOnClickListener(this::onPrimaryClick);
        binding.firstButton.setOnClickListener(this::onSecondaryClick);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog open through a rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface DismissListener {
        void onPrimaryAction();
    }

    /**
     * Extending DismissListener lets one object handle both buttons and still be passed to
     * setListener.
     */
    public interface VerificationListener extends DismissListener {
        void onSecondaryAction();
    }
}
