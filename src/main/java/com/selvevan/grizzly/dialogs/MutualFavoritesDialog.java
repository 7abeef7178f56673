/*
 * Shows a cancelable one-button custom layout whose title is built from a name. The name travels
 * in the arguments bundle under "name". It is read into a field in onCreate and formatted into the
 * title in onCreateDialog, which the fragment lifecycle calls later. The button notifies the
 * listener and dismisses. The fragment is retained across configuration changes.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ButtonTitleBinding;

public class MutualFavoritesDialog extends AppCompatDialogFragment {

    private MutualFavoritesListener listener;

    /**
     * Stays null if the arguments lack the "name" key or the fragment was built without
     * newInstance.
     */
    private String name;

    private void readArguments(Bundle args) {
        // The key must match the one written in newInstance.
        if (args.containsKey("name")) {
            name = args.getString("name");
        }
    }

    private void onConfirm(View view) {
        // The listener runs first, then dismiss() closes the dialog whether or not a listener is
        // set.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public static MutualFavoritesDialog newInstance(String name) {
        final MutualFavoritesDialog fragment = new MutualFavoritesDialog();
        final Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so it survives even if the fragment is
        // recreated from its arguments.
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MutualFavoritesListener listener) {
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

        final Bundle args = getArguments();

        // getArguments is null when the fragment is constructed directly instead of through
        // newInstance.
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ButtonTitleBinding binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_favorites_mutual, null, false);
        // The name is passed as a format argument to the title string resource.
        binding.titleView.setText(getString(R.string.favorites_mutual_dialog_title, name));
        binding.button.setOnClickListener(this::onConfirm);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Keeps the retained dialog from closing when its view is destroyed during a configuration
        // change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface MutualFavoritesListener {
        void onConfirm();
    }
}
