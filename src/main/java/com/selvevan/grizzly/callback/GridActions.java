package com.selvevan.grizzly.callback;

/**
 * Host of the photo editors (PhotoEditFragment, PhotoUploadViewModel): the crop and frame rectangles
 * {x, y, width, height} in photo pixels, and the editor's events.
 */
public interface GridActions {
    int[] getCropBounds();
    int[] getFrameBounds();
    void onFilterApplied();
    void onEditFinished();
}
