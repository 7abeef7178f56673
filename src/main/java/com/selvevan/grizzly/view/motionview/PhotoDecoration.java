/*
 * The one drawing call MotionView makes on whatever decoration it holds, using the canvas it draws
 * its children on.
 */
package com.selvevan.grizzly.view.motionview;

import android.graphics.Canvas;

/**
 * Anything MotionView shows over the photo: a frame or a sticker.
 */
public interface PhotoDecoration {
    void draw(Canvas canvas);
}
