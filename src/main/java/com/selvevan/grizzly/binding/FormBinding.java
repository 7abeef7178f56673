package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.selvevan.grizzly.activity.CodeEntryListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PhoneVerificationViewModel;

/**
 * Base binding for code entry: eight single-digit fields, a title and a stateful layout, with a
 * CodeEntryListener and a PhoneVerificationViewModel as variables.
 */
public abstract class FormBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextInputEditText codeDigit1;
    public final TextInputEditText codeDigit2;
    public final TextInputEditText codeDigit3;
    public final TextInputEditText codeDigit4;
    public final TextInputEditText codeDigit5;
    public final TextInputEditText codeDigit6;
    public final TextInputEditText codeDigit7;
    public final TextInputEditText codeDigit8;
    public final StatefulLayout statefulLayout;

    protected CodeEntryListener activity;
    protected PhoneVerificationViewModel viewModel;

    /**
     * The toolbar argument is accepted but never stored, so this class exposes no toolbar field.
     */
    protected FormBinding(Object component, View view, int localFieldCount, TextView titleText, TextInputEditText codeDigit1, TextInputEditText codeDigit2, TextInputEditText codeDigit3, TextInputEditText codeDigit4, TextInputEditText codeDigit5, TextInputEditText codeDigit6, TextInputEditText codeDigit7, TextInputEditText codeDigit8, StatefulLayout statefulLayout, Toolbar toolbar) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
        this.codeDigit1 = codeDigit1;
        this.codeDigit2 = codeDigit2;
        this.codeDigit3 = codeDigit3;
        this.codeDigit4 = codeDigit4;
        this.codeDigit5 = codeDigit5;
        this.codeDigit6 = codeDigit6;
        this.codeDigit7 = codeDigit7;
        this.codeDigit8 = codeDigit8;
        this.statefulLayout = statefulLayout;
    }
}
