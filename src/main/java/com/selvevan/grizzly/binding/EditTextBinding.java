/*
 * Abstract data-binding base that keeps the one EditText handed over by a subclass. It declares no
 * variables and does no binding work of its own.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;

    protected EditTextBinding(final Object obj, final View view, final int localFieldCount, final EditText editText) {
        super(obj, view, localFieldCount);
        this.editText = editText;
    }
}
