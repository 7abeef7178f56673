/*
 * Holds what frames and stickers share: the PhotoFilterSource they were made from and the bitmap
 * they draw, both fixed at construction.
 */
package com.selvevan.grizzly.view.motionview;

import android.graphics.Bitmap;

import com.selvevan.grizzly.PhotoFilterSource;

/**
 * A decoration made from one of the editor's frames or stickers: its source and its image (null
 * when the image could not be decoded; then nothing is drawn).
 */
public abstract class BaseDecoration implements PhotoDecoration {
    private final PhotoFilterSource source;
    /**
     * Protected so each subclass's draw can use it; it may be null.
     */
    protected final Bitmap bitmap;

    protected BaseDecoration(PhotoFilterSource source, Bitmap bitmap) {
        this.source = source;
        this.bitmap = bitmap;
    }

    public PhotoFilterSource getSource() {
        return source;
    }
}
