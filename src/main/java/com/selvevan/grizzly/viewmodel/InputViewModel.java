package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.binding.InputBaseBinding;

/**
 * Edits a caption and returns it to the calling activity as the "caption" extra with RESULT_OK.
 */
public class InputViewModel extends BaseFragment<InputBaseBinding> {

    public final ObservableField<String> caption = new ObservableField<>();

    private void readArguments(Bundle arguments) {
        if (arguments.containsKey("caption")) {
            caption.set((String) arguments.get("caption"));
        }
    }

    public void submit() {
        Intent returnIntent = new Intent();
        // If no caption was passed in or typed, the extra is null.
        returnIntent.putExtra("caption", caption.get());
        c0().setResult(Activity.RESULT_OK,returnIntent);
        c0().finish();
    }

    @Override
    public void s0() {
        super.s0();
        Bundle arguments = j0().s();

        if (arguments != null) {
            readArguments(arguments);
        }
    }
}
