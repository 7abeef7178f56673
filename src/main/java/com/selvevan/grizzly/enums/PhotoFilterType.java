/*
 * Enum of editor filters, each holding the string resource of its display name.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

/**
 * The photo filters of the editor, in the order their thumbnails are shown. NONE is the photo as
 * it is. The effect of each is in utility/PhotoFilterUtils.
 */
public enum PhotoFilterType {
    NONE(R.string.photo_filter_none),
    CHROME(R.string.photo_filter_chrome),
    FADE(R.string.photo_filter_fade),
    INSTANT(R.string.photo_filter_instant),
    MONO(R.string.photo_filter_mono),
    NOIR(R.string.photo_filter_noir),
    SEPIA(R.string.photo_filter_sepia),
    TONAL(R.string.photo_filter_tonal),
    VINTAGE(R.string.photo_filter_vintage);

    private final int nameResId;

    PhotoFilterType(int nameResId) {
        this.nameResId = nameResId;
    }

    public String getDisplayName() {
        // Reads the static application context on every call, so it needs the application to be
        // set up first.
        return GrizzlyApplication.getContext().getString(nameResId);
    }
}
