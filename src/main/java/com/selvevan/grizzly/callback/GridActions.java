package com.selvevan.grizzly.callback;

/**
 * Supplies per-item grid spans and margins and handles grid lifecycle events.
 */
public interface GridActions {
    int[] getGridSpans();
    int[] getGridMargins();
    void refreshGrid();
    void onGridReady();
}
