/*
 * Pairs a filter with its preview bitmap for the editor's filter list; both are fixed at
 * construction.
 */
package com.selvevan.grizzly.entity.photo;

import android.graphics.Bitmap;

import com.selvevan.grizzly.enums.PhotoFilterType;

/**
 * A filter of the photo editor with its thumbnail: the photo, scaled down, with the filter applied.
 */
public class PhotoFilterEntity {
    private final PhotoFilterType photoFilterType;
    private final Bitmap previewBitmap;

    public PhotoFilterEntity(PhotoFilterType photoFilterType, Bitmap previewBitmap) {
        this.photoFilterType = photoFilterType;
        this.previewBitmap = previewBitmap;
    }

    public PhotoFilterType getPhotoFilterType() {
        return photoFilterType;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * Resolved from the string resource on every call; nothing is cached here.
     */
    public String getName() {
        return photoFilterType.getDisplayName();
    }
}
