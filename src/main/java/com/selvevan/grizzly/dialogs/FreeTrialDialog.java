/*
 * Inflates a custom layout through data binding and hosts it in an AlertDialog with no built-in
 * buttons, so the layout's two buttons do all the closing. The currency symbol and price travel in
 * the arguments and are formatted into the description each time the dialog is built; the listener
 * is a field set by setConfirmListener. Back or an outside tap closes the dialog with no callback.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.TwoButtonTextBindingBase;

/**
 * Offers the free trial with the weekly price that follows it (layout dialog_free_trial).
 * "Continue" calls the confirm listener (which starts the trial purchase); "cancel" only closes.
 */
public class FreeTrialDialog extends AppCompatDialogFragment {

    private static final String ARG_CURRENCY = "currency";
    private static final String ARG_PRICE = "price";

    private ConfirmListener confirmListener;

    public static FreeTrialDialog newInstance(String currencySymbol, String price) {
        FreeTrialDialog fragment = new FreeTrialDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENCY, currencySymbol);
        args.putString(ARG_PRICE, price);
        fragment.setArguments(args);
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
        TwoButtonTextBindingBase binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_free_trial, null, false);
        // The price is the first format argument and the currency the second, so the string
        // resource's placeholders must take them in that order.
        binding.textView.setText(getString(R.string.free_trial_dialog_description, requireArguments().getString(ARG_PRICE), requireArguments().getString(ARG_CURRENCY)));
        // firstButton is btn_cancel, secondButton is btn_continue.
        binding.secondButton.setOnClickListener(view -> {
            // The listener runs before dismiss(), while the fragment is still attached; without a
            // listener the button still closes the dialog.
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        binding.firstButton.setOnClickListener(view -> dismiss());
        return new AlertDialog.Builder(requireActivity()).setView(binding.getRoot()).create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the view teardown on rotation from closing the
        // retained dialog, so it stays open.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
