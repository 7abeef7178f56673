/*
 * Computes a sticker's starting box through chained constructors. The first picks the width, the
 * second derives the height from the bitmap's ratio, and the third centres the box.
 */
package com.selvevan.grizzly.view.motionview;

import android.graphics.Bitmap;

import com.selvevan.grizzly.PhotoFilterSource;

/**
 * A sticker: placed in the middle of the view at a third of the view's smaller side (keeping the
 * image's aspect ratio), then moved, turned and resized by the user.
 */
public class StickerDecoration extends DecorationBase {

    public StickerDecoration(PhotoFilterSource source, DecorationPivot pivot, Bitmap bitmap, int viewWidth, int viewHeight) {
        // A 1080x1920 view gives a side of 360. The max with 1 keeps the side above zero for a
        // view that is not yet measured.
        this(source, pivot, bitmap, viewWidth, viewHeight, Math.max(1, Math.min(viewWidth, viewHeight)) / 3f);
    }

    private StickerDecoration(PhotoFilterSource source, DecorationPivot pivot, Bitmap bitmap, int viewWidth, int viewHeight, float side) {
        // A 200x100 bitmap gives a height of 180. Without a bitmap, or with a zero width, the box
        // stays square.
        this(source, pivot, bitmap, viewWidth, viewHeight, side,
                bitmap != null && bitmap.getWidth() > 0 ? side * bitmap.getHeight() / bitmap.getWidth() : side);
    }

    private StickerDecoration(PhotoFilterSource source, DecorationPivot pivot, Bitmap bitmap, int viewWidth, int viewHeight, float width, float height) {
        // For a 360x180 box in a 1080x1920 view, the top-left corner is (360, 870).
        super(source, pivot, bitmap, (viewWidth - width) / 2f, (viewHeight - height) / 2f, width, height);
    }
}
