/*
 * newInstance stores the initial date's epoch millis in the arguments, onCreateDialog builds a
 * DatePickerDialog from them, and the picker's callback goes through onDatePicked to the listener
 * set with setListener. The instance is retained across configuration changes so the listener
 * field survives them, and onDestroyView clears the dismiss message so the retained dialog does
 * not close when its view is torn down.
 */
package com.selvevan.grizzly.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date picker for the birthday. It opens on the given date (or 18 years ago when none) and does
 * not allow a date in the future. The picked day is reported as midnight UTC.
 */
public class BirthdayPickerDialog extends AppCompatDialogFragment {

    private static final String ARG_DATE = "date";

    private DateListener listener;

    public static BirthdayPickerDialog newInstance(Date initialDate) {
        BirthdayPickerDialog fragment = new BirthdayPickerDialog();
        Bundle args = new Bundle();
        // Leaving the key out entirely is what makes onCreateDialog choose the 18-years-ago
        // default.
        if (initialDate != null) args.putLong(ARG_DATE, initialDate.getTime());
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same instance, and so its listener, through rotation; a recreated activity
        // does not need to call setListener again.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A UTC calendar shows the same day that onDatePicked stores as UTC midnight, so a stored
        // birthday opens on its own day in any device time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (requireArguments().containsKey(ARG_DATE)) {
            calendar.setTimeInMillis(requireArguments().getLong(ARG_DATE));
        } else {
            calendar.add(Calendar.YEAR, -18);
        }
        // Calendar months and DatePicker months both count from 0, so the values pass through
        // unchanged.
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), (view, year, month, day) -> onDatePicked(year, month, day),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The current moment is the upper bound, so today is the latest day that can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    void onDatePicked(int year, int month, int day) {
        Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, the time of day included; without it the result would keep
        // the current hour and minute instead of midnight.
        picked.clear();
        picked.set(year, month, day);
        // With no listener set, the pick is dropped.
        if (listener != null) listener.onDateSelected(picked.getTime());
    }

    @Override
    public void onDestroyView() {
        // Without clearing the dismiss message, the retained dialog would be dismissed when its
        // view is destroyed on rotation and would not come back.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public interface DateListener {
        void onDateSelected(Date date);
    }
}
