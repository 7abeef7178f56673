/*
 * Single-line or multi-line text prompt in an AlertDialog. newInstance packs all settings into the
 * arguments, and onCreateDialog builds the field and buttons from them. An OnShowListener keeps
 * the confirm button's enabled state in step with isValid as the user types. Results reach the
 * callback from the positive button, the negative button or onCancel, and the retained fragment
 * keeps callback and binding across rotation.
 */
package com.selvevan.grizzly.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.EditTextBinding;
import com.selvevan.grizzly.callbacks.SelectionCallback;

/**
 * Text input (layout dialog_about). The confirm button is enabled only while the trimmed text is
 * minLength..maxLength characters long; longer input cannot be typed. Confirm reports
 * (trimmed text, false); cancel, back or an outside tap report (null, true).
 */
public class TextInputDialog extends AppCompatDialogFragment {

    /**
     * Argument keys: newInstance writes them, and onCreateDialog and isValid read them back.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";
    private static final String ARG_CONFIRM = "confirm";
    private static final String ARG_INPUT_TYPE = "input_type";
    private static final String ARG_MIN = "min_length";
    private static final String ARG_MAX = "max_length";
    private static final String ARG_MAX_LINES = "max_lines";

    private SelectionCallback<String> callback;
    /**
     * Set in onCreateDialog; getText and isValid read it, so they work only after the dialog has
     * been built.
     */
    private EditTextBinding binding;

    public static TextInputDialog newInstance(String title, String initialText, String confirmText, int inputType,
                                              int minLength, int maxLength, int maxLines) {
        TextInputDialog fragment = new TextInputDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, initialText);
        args.putString(ARG_CONFIRM, confirmText);
        args.putInt(ARG_INPUT_TYPE, inputType);
        args.putInt(ARG_MIN, minLength);
        args.putInt(ARG_MAX, maxLength);
        args.putInt(ARG_MAX_LINES, maxLines);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(SelectionCallback<String> callback) {
        this.callback = callback;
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
        Bundle args = requireArguments();
        binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(), R.layout.dialog_about, null, false);
        int maxLines = args.getInt(ARG_MAX_LINES);
        // TYPE_CLASS_TEXT is always present and the caller's flags are ORed on top; more than one
        // line also adds the multi-line flag.
        int inputType = InputType.TYPE_CLASS_TEXT | args.getInt(ARG_INPUT_TYPE);
        if (maxLines > 1) inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        binding.editText.setInputType(inputType);
        // Values below 1 become 1, e.g. maxLines 0 gives a one-line field without the multi-line
        // flag.
        binding.editText.setMaxLines(Math.max(1, maxLines));
        // The filter caps the raw, untrimmed text, while isValid measures the trimmed text. So
        // with minLength 3 the input "  a  " fits the filter but still keeps the button disabled.
        binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(args.getInt(ARG_MAX))});
        if (args.getString(ARG_TEXT) != null) {
            binding.editText.setText(args.getString(ARG_TEXT));
            // Puts the cursor at the end of the prefilled text.
            binding.editText.setSelection(binding.editText.length());
        }

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setView(binding.getRoot())
                .setPositiveButton(args.getString(ARG_CONFIRM), (d, which) -> {
                    // A button click dismisses rather than cancels the dialog, so onCancel does
                    // not report a second time for either button.
                    if (callback != null) callback.onSelected(getText(), false);
                })
                .setNegativeButton(R.string.global_cancel, (d, which) -> {
                    if (callback != null) callback.onSelected(null, true);
                })
                .create();
        // The positive button exists only once the dialog is shown, so its first enabled state and
        // the watcher are set up here.
        dialog.setOnShowListener(d -> {
            Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Covers prefilled text, which was set before the watcher was attached.
            confirm.setEnabled(isValid());
            binding.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirm.setEnabled(isValid());
                }
            });
        });
        return dialog;
    }

    private String getText() {
        return binding.editText.getText().toString().trim();
    }

    /**
     * Bounds are read back from the arguments on every call and both ends are inclusive, e.g. min
     * 2 and max 5 accept trimmed lengths 2 to 5.
     */
    boolean isValid() {
        int length = getText().length();
        return length >= requireArguments().getInt(ARG_MIN) && length <= requireArguments().getInt(ARG_MAX);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or an outside tap ends up here; super runs first, then the cancel is reported.
        if (callback != null) callback.onSelected(null, true);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the dialog from dismissing
        // the fragment when its view is torn down for a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
