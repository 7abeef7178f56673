/*
 * Turns a SwipeRefreshLayout pull-to-refresh into a callback carrying an index fixed at
 * construction, so one handler can serve several refresh layouts and know which one was pulled.
 */
package com.selvevan.grizzly.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class IndexedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IndexedRefreshCallback callback;
    final int index;

    public IndexedRefreshListener(IndexedRefreshCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onRefresh() {
        callback.onIndexedRefresh(index);
    }

    public interface IndexedRefreshCallback {
        void onIndexedRefresh(int index);
    }
}
