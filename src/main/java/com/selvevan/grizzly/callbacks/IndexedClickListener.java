/*
 * Adapts a View click to a callback that also receives an index fixed at construction, so one
 * callback can serve many views told apart by that index.
 */
package com.selvevan.grizzly.callbacks;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    final IndexedClickCallback callback;
    final int index;

    public IndexedClickListener(IndexedClickCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(index, v);
    }

    public interface IndexedClickCallback {
        void onItemClick(int index, View view);
    }
}
