/*
 * Builds an AlertDialog with a single-choice list of reasons, a cancel button that only closes it,
 * and a report button that hands the current reason to the listener. The reason field is the state
 * the two handlers share: the list handler updates it on each tap and the report handler reads it.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.ReportReasonsEnum;

/**
 * Asks why a user is reported: a single-choice list of ReportReasonsEnum (first row checked) and a
 * report button that hands the checked reason to the listener.
 */
public class ReportUserDialog extends AppCompatDialogFragment {

    private ReportListener listener;
    /**
     * Starts at row 0, matching the row checked when the dialog first opens; as a field of the
     * retained fragment it keeps the last pick across rotation.
     */
    private ReportReasonsEnum reason = ReportReasonsEnum.getReason(0);

    public static ReportUserDialog newInstance() {
        ReportUserDialog fragment = new ReportUserDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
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
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.report_user_title);
        builder.setNegativeButton(R.string.global_cancel, null);
        builder.setPositiveButton(R.string.global_report, (dialog, which) -> {
            if (listener != null) listener.onReasonSelected(reason);
        });
        // Relies on row i of toArray() being getReason(i) and on reason.ordinal() pointing at that
        // same row. A list tap only updates the field; the dialog stays open until a button is
        // pressed.
        builder.setSingleChoiceItems(ReportReasonsEnum.toArray(), reason.ordinal(), (dialog, which) -> reason = ReportReasonsEnum.getReason(which));
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog open when its view is destroyed
        // on rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface ReportListener {
        void onReasonSelected(ReportReasonsEnum reason);
    }
}
