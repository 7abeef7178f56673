/*
 * Base for bottom-sheet pickers: subclasses supply the view through createContent and the answer
 * through getResult, and onDismiss passes that answer to the callback through report. The fragment
 * is retained, so subclasses can keep their model in fields while the view is re-created. If
 * setCallback is not called before the sheet closes, the answer is dropped.
 */
package com.selvevan.grizzly.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvevan.grizzly.callbacks.SelectionCallback;

/**
 * Common part of the choice bottom sheets. The callback hears once, when the sheet closes: the
 * choice (getResult), or (null, true) when nothing was chosen or changed.
 */
public abstract class SelectionBottomSheet<T> extends BottomSheetDialogFragment {

    private SelectionCallback<T> callback;
    /**
     * Set on the first report and never cleared, so one instance reports at most once.
     */
    private boolean reported;

    public void setCallback(SelectionCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only forwards to createContent.
        return createContent(inflater, container);
    }

    protected abstract View createContent(LayoutInflater inflater, ViewGroup container);

    /** The choice to report on close, or null when nothing was chosen or changed. */
    @Nullable
    protected abstract T getResult();

    /**
     * Single-choice sheets: clears the check marks of all options, before the tapped one is
     * checked.
     */
    protected static void uncheckAll(View view) {
        // Walks the tree depth-first; only CheckedTextView leaves change, and other views or null
        // are left alone.
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) uncheckAll(((ViewGroup) view).getChildAt(i));
        }
    }

    private void report(T value, boolean cancelled) {
        if (reported) return;
        reported = true;
        if (callback != null) callback.onSelected(value, cancelled);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // A dismissal caused by a configuration change such as rotation is skipped, because the
        // retained sheet is shown again afterwards and must not answer early; with no activity
        // attached the result is still reported.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            T result = getResult();
            // A null result doubles as the cancelled flag, e.g. an unchanged TypeDialog gives
            // (null, true).
            report(result, result == null);
        }
        super.onDismiss(dialog);
    }
}
