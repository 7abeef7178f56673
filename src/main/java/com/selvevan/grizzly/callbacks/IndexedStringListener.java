/*
 * Adapts the project's FocusHandler, which hands over a String, to a callback that also receives
 * an index fixed at construction, so one callback serves many inputs.
 */
package com.selvevan.grizzly.callbacks;

import com.selvevan.grizzly.listener.FocusHandler;

public final class IndexedStringListener implements FocusHandler {
    final IndexedStringCallback callback;
    final int index;

    public IndexedStringListener(IndexedStringCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void handle(String text) {
        callback.onStringChanged(index, text);
    }

    public interface IndexedStringCallback {
        void onStringChanged(int index, String text);
    }
}
