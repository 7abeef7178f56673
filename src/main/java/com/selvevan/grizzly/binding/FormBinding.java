/*
 * Abstract data-binding base that keeps, as public final fields, a TextView, eight
 * TextInputEditText fields and a StatefulLayout passed in by the subclass. It also declares a
 * CodeEntryListener and a PhoneVerificationViewModel for subclasses to set.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.selvevan.grizzly.activity.CodeEntryListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PhoneVerificationViewModel;

public abstract class FormBinding extends ViewDataBinding {
    public final TextView actionText;
    public final TextInputEditText digit1;
    public final TextInputEditText digit2;
    public final TextInputEditText digit3;
    public final TextInputEditText digit4;
    public final TextInputEditText digit5;
    public final TextInputEditText digit6;
    public final TextInputEditText digit7;
    public final TextInputEditText digit8;
    public final StatefulLayout statefulLayout;

    /**
     * Both fields start null and are assigned only by subclasses.
     */
    protected CodeEntryListener callbacks;
    protected PhoneVerificationViewModel viewModel;

    /**
     * The titleText argument is stored in actionText, and the digit fields keep their argument
     * order, with digit1 first and digit8 last.
     */
    protected FormBinding(Object component, View view, int localFieldCount, TextView titleText, TextInputEditText digit1, TextInputEditText digit2, TextInputEditText digit3, TextInputEditText digit4, TextInputEditText digit5, TextInputEditText digit6, TextInputEditText digit7, TextInputEditText digit8, StatefulLayout statefulLayout, Toolbar toolbar) {
        super(component, view, localFieldCount);
        this.actionText = titleText;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digit6 = digit6;
        this.digit7 = digit7;
        this.digit8 = digit8;
        this.statefulLayout = statefulLayout;
    }
}
