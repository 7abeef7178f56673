/*
 * Shows a cancelable alert that lists delete reasons as single-choice rows and hands the chosen
 * reason to a listener when the positive button is pressed. Tapping a row only overwrites the
 * reason field; the listener hears nothing until confirm, and the cancel button just closes. The
 * fragment is retained, so the field and the listener outlive a rotation.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.DeleteReasonsEnum;

public class DeleteReasonDialog extends AppCompatDialogFragment {

    private DeleteReasonListener listener;

    /**
     * Confirming without tapping any row reports this preset value, because only row taps
     * overwrite it.
     */
    private DeleteReasonsEnum reason = DeleteReasonsEnum.BOYFRIEND;

    private void onConfirm(DialogInterface dialogInterface, int which) {
        // With no listener set, confirm simply closes the dialog.
        if (listener != null) {
            listener.onReasonConfirmed(reason);
        }
    }

    private void onReasonSelected(DialogInterface dialogInterface, int index){
        // The tapped row index is mapped back through DeleteReasonsEnum.getReason, and the rows
        // come from DeleteReasonsEnum.toArray, so both must order the reasons the same way.
        reason = DeleteReasonsEnum.getReason(index);
    }

    public static DeleteReasonDialog newInstance() {
        final DeleteReasonDialog fragment = new DeleteReasonDialog();
        final Bundle args = new Bundle();
        // The bundle is empty, but setting it means getArguments returns a non-null value.
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DeleteReasonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog can be null when the fragment is not shown as a dialog, hence the guard.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Keeps this instance, with its reason and listener, when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] reasons = DeleteReasonsEnum.toArray();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.privacy_delete_account_message);

        builder.setNegativeButton(R.string.global_cancel, null);

        builder.setPositiveButton(R.string.privacy_delete_account, (dialog, which) -> {
            onConfirm(dialog, which);
        });

        // Row 0 starts checked; the reason field's preset is what reaches the listener if it stays
        // that way.
        builder.setSingleChoiceItems(reasons, 0, (dialog, which) -> {
            onReasonSelected(dialog, which);
        });

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog open when its view is torn down
        // during a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface DeleteReasonListener {
        void onReasonConfirmed(DeleteReasonsEnum reason);
    }

}
