package com.selvevan.grizzly.callback;

/**
 * The filter screen's host: puts the height and weight range sliders back to their full range.
 */
public interface ListActions {
    void resetHeightFilter();
    void resetWeightFilter();
}
