/*
 * Draws its bitmap stretched into a rectangle the size the view had when the decoration was made.
 */
package com.selvevan.grizzly.view.motionview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selvevan.grizzly.PhotoFilterSource;

/**
 * A frame: its image stretched over the whole view; it does not move.
 */
public class FrameDecoration extends BaseDecoration {
    private final RectF bounds;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public FrameDecoration(PhotoFilterSource source, Bitmap bitmap, int viewWidth, int viewHeight) {
        super(source, bitmap);
        // Fixed at construction: if the view later changes size, the frame keeps the old bounds.
        bounds = new RectF(0, 0, viewWidth, viewHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle takes the whole bitmap, so its aspect ratio is not kept.
        if (bitmap != null) canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
