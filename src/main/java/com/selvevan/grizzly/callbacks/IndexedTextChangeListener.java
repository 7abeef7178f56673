/*
 * Adapts data binding's OnTextChanged to a callback that receives an index fixed at construction
 * first, followed by the same text, start, before and count arguments, passed through unchanged.
 */
package com.selvevan.grizzly.callbacks;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class IndexedTextChangeListener implements TextViewBindingAdapter.OnTextChanged {
    final IndexedTextChangeCallback callback;
    final int index;

    public IndexedTextChangeListener(IndexedTextChangeCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        callback.onIndexedTextChanged(index, s, start, before, count);
    }

    public interface IndexedTextChangeCallback {
        void onIndexedTextChanged(int index, CharSequence s, int start, int before, int count);
    }
}
