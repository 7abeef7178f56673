/*
 * Edits a caption: a caption from the view's argument bundle, if present, fills an observable
 * field bound to the input, and submit returns the current text as the caption extra with
 * RESULT_OK before finishing the activity.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.binding.InputBaseBinding;

public class InputViewModel extends BaseFragment<InputBaseBinding> {

    public final ObservableField<String> caption = new ObservableField<>();

    private void readArguments(Bundle arguments) {
        if (arguments.containsKey("caption")) {
            caption.set((String) arguments.get("caption"));
        }
    }

    public void submit() {
        Intent returnIntent = new Intent();
        // The extra is null when no caption was passed in and nothing was set on the field.
        returnIntent.putExtra("caption", caption.get());
        getActivity().setResult(Activity.RESULT_OK,returnIntent);
        getActivity().finish();
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        Bundle arguments = getView().getBundle();

        if (arguments != null) {
            readArguments(arguments);
        }
    }
}
