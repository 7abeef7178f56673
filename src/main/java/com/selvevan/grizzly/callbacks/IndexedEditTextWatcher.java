/*
 * Adapts the project's KeyWatcher to a callback that also receives an index fixed at construction,
 * so one callback can tell many watched EditText fields apart.
 */
package com.selvevan.grizzly.callbacks;

import android.widget.EditText;

import com.selvevan.grizzly.listener.KeyWatcher;

public final class IndexedEditTextWatcher implements KeyWatcher {
    final IndexedEditTextWatcherCallback callback;
    final int index;

    public IndexedEditTextWatcher(IndexedEditTextWatcherCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void handle(EditText editText) {
        callback.onEditTextChanged(index, editText);
    }

    public interface IndexedEditTextWatcherCallback {
        void onEditTextChanged(int index, EditText editText);
    }
}
