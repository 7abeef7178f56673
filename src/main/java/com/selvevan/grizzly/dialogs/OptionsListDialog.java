/*
 * Keeps the title and the option labels in the arguments so they survive re-creation, and builds
 * an AlertDialog list from them; the listener is a plain field set by setListener. A tap closes
 * the dialog through the AlertDialog's own list handling and, when a listener is set, passes on
 * the tapped position.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * A titled list of options; a tap reports the option's index and closes the dialog.
 */
public class OptionsListDialog extends AppCompatDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    private OptionSelectListener listener;

    public static OptionsListDialog newInstance(String title, String[] items) {
        OptionsListDialog fragment = new OptionsListDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(requireArguments().getString(ARG_TITLE));
        // which is the position in the items array: for {"Edit", "Delete"} a tap on Delete reports
        // 1.
        builder.setItems(requireArguments().getStringArray(ARG_ITEMS), (dialog, which) -> {
            if (listener != null) listener.onOptionSelected(which);
        });
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Without clearing the dismiss message, destroying the view on rotation would close the
        // retained dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface OptionSelectListener {
        void onOptionSelected(int index);
    }
}
