/*
 * Adapts the project's FocusChangeHandler to a callback that also receives an index fixed at
 * construction, so one callback can serve many EditText fields and know which one fired.
 */
package com.selvevan.grizzly.callbacks;

import android.widget.EditText;

import com.selvevan.grizzly.listener.FocusChangeHandler;

public final class IndexedEditTextListener implements FocusChangeHandler {
    final IndexedEditTextListenerCallback callback;
    final int index;

    public IndexedEditTextListener(IndexedEditTextListenerCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void handle(EditText editText) {
        callback.onFocusChanged(index, editText);
    }

    public interface IndexedEditTextListenerCallback {
        void onFocusChanged(int index, EditText editText);
    }
}
