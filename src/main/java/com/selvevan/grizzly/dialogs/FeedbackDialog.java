/*
 * Shows a cancelable custom layout with two buttons. Each button calls its own listener method and
 * then dismisses. The first button maps to onPrimaryAction and the second to onSecondaryAction.
 * Closing by back or an outside tap reaches neither method. The fragment is retained across
 * configuration changes.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.TwoButtonBinding;

public class FeedbackDialog extends AppCompatDialogFragment {

    private FeedbackListener listener;

    private void onSecondaryClick(View view) {
        // The listener runs before dismiss(), while the dialog is still showing.
        if (listener != null) {
            listener.onSecondaryAction();
        }
        // The dialog closes whether or not a listener was set.
        dismiss();
    }

    private void onPrimaryClick(View view) {
        if (listener != null) {
            // As with the secondary path, a missing listener still leaves the button closing the
            // dialog.
            listener.onPrimaryAction();
        }
        dismiss();
    }

    public static FeedbackDialog newInstance() {
        final FeedbackDialog fragment = new FeedbackDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(FeedbackListener listener) {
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
        // Here firstButton is primary and secondButton secondary. FeedbackEmailDialog and
        // VerificationDialog wire these the other way round.
        final TwoButtonBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_feedback, null, false);
        binding.secondButton.setOnClickListener(this::onSecondaryClick);
        binding.firstButton.setOnClickListener(this::onPrimaryClick);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Keeps the retained dialog open when its view is destroyed on a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface FeedbackListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

}
