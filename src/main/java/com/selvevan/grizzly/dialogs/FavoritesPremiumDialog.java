/*
 * Shows a custom one-button premium offer and logs through AnalyticsTracker whether it was
 * accepted or declined. Pressing the button sets verified, logs acceptance, notifies the listener
 * and dismisses. onDismiss then sees verified and logs nothing. Any other close logs a decline
 * unless the activity is only changing configuration. The fragment is retained, so verified and
 * the listener persist across a rotation.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.FavoritesPremiumBinding;
import com.selvevan.grizzly.utility.AnalyticsTracker;

public class FavoritesPremiumDialog extends AppCompatDialogFragment {

    private FavoritesPremiumListener listener;

    /**
     * Prevents onDismiss from logging a decline after an accept.
     */
    private boolean verified = false;

    private void onConfirm(View view) {
        // Must be set before dismiss(), because the onDismiss that follows reads it to skip the
        // decline log.
        verified = true;
        AnalyticsTracker.trackFavoritesDialog(true);
        // Acceptance is logged even when no listener is set.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public static FavoritesPremiumDialog newInstance() {
        final FavoritesPremiumDialog fragment = new FavoritesPremiumDialog();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(FavoritesPremiumListener listener) {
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
        // Inflated without a parent; the layout supplies the single button, which is the only path
        // to accepting.
        final FavoritesPremiumBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_favorites_premium, null, false);
        binding.button.setOnClickListener(this::onConfirm);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // A custom view replaces the alert's own buttons, so back or an outside tap are the only
        // other ways out.
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Any close without pressing the button (back, an outside tap) counts as a decline. A
        // rotation also passes here while the retained dialog stays, so it logs nothing.
        if (!verified && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            AnalyticsTracker.trackFavoritesDialog(false);
        }
        // super.onDismiss runs on every path, whether or not a decline was logged.
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from closing when its view is
        // destroyed on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface FavoritesPremiumListener {
        void onConfirm();
    }

}
