/*
 * Shows a cancelable two-button custom layout in which each button logs an app-rating event
 * through AnalyticsTracker and then dismisses. Only the primary button reaches the listener.
 * Closing by back or an outside tap neither logs nor calls the listener. The fragment is retained
 * across configuration changes.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.FeedbackEmailBinding;
import com.selvevan.grizzly.utility.AnalyticsTracker;

public class FeedbackEmailDialog extends AppCompatDialogFragment {

    private FeedbackEmailListener listener;

    private void onPrimaryClick(View view) {
        // The event is logged before the listener call. The secondary button sends the same call
        // with the second argument false instead of true.
        AnalyticsTracker.trackAppRating(false, true, false);
        if (listener != null) {
            listener.onPrimaryAction();
        }
        dismiss();
    }

    private void onSecondaryClick(View view) {
        // No listener method exists for this button, so it only logs and closes.
        AnalyticsTracker.trackAppRating(false, false, false);
        dismiss();
    }

    public static FeedbackEmailDialog newInstance() {
        final FeedbackEmailDialog fragment = new FeedbackEmailDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(FeedbackEmailListener listener) {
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
        final FeedbackEmailBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_feedback_email, null, false);
        // secondButton drives the primary action and firstButton the secondary, the reverse of
        // FeedbackDialog.
        binding.secondButton.setOnClickListener(this::onPrimaryClick);
        binding.firstButton.setOnClickListener(this::onSecondaryClick);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Prevents the retained dialog from being closed when its view is torn down on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface FeedbackEmailListener {
        void onPrimaryAction();
    }

}
