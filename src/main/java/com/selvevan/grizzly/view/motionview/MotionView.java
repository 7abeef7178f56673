/*
 * Holds a single PhotoDecoration and draws it over its children after they are drawn. A sticker is
 * driven by three gesture detectors that are fed the same touch events. Each detector callback
 * edits the sticker's box or pivot and then invalidates; a frame gets no gestures. Touch handling
 * decides at ACTION_DOWN whether the gesture belongs to the sticker and keeps that decision until
 * the next down.
 */
package com.selvevan.grizzly.view.motionview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import d.a.a.gesture.MoveGestureDetector;
import d.a.a.gesture.RotateGestureDetector;

/**
 * The layer of the photo editor that shows one decoration over the photo: a frame (fixed) or a
 * sticker, which one finger drags, and two fingers turn and pinch to resize. A new decoration
 * replaces the shown one (only one is sent with the photo).
 */
public class MotionView extends FrameLayout {

    private PhotoDecoration photoDecoration;
    /**
     * Set only on ACTION_DOWN and kept for the rest of the gesture, so a finger that slides off
     * the sticker keeps moving it.
     */
    private boolean touchingSticker;

    private final MoveGestureDetector moveDetector;
    private final RotateGestureDetector rotateDetector;
    private final ScaleGestureDetector scaleDetector;

    public MotionView(Context context) {
        this(context, null);
    }

    public MotionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        moveDetector = new MoveGestureDetector(context, new MoveGestureDetector.SimpleOnMoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector detector) {
                sticker().moveBy(detector.getFocusDelta().x, detector.getFocusDelta().y);
                invalidate();
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(context, new RotateGestureDetector.SimpleOnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                sticker().rotateBy(-detector.getRotationDegrees());
                invalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                sticker().scaleBy(detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Only valid while photoDecoration is a DecorationBase; onTouchEvent checks this before any
     * detector runs.
     */
    private DecorationBase sticker() {
        return (DecorationBase) photoDecoration;
    }

    @Nullable
    public PhotoDecoration getPhotoDecoration() {
        return photoDecoration;
    }

    public void setPhotoDecoration(@Nullable PhotoDecoration photoDecoration) {
        this.photoDecoration = photoDecoration;
        invalidate();
    }

    /**
     * Replaces whatever was shown, frame or sticker, since there is only one slot.
     */
    public void addDecoration(DecorationBase decoration) {
        setPhotoDecoration(decoration);
    }

    public void removeDecoration() {
        setPhotoDecoration(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the decoration sits on top of them.
        super.dispatchDraw(canvas);
        if (photoDecoration != null) photoDecoration.draw(canvas);
    }

    /**
     * Gestures start only on the sticker itself; touches elsewhere (and on a frame) go to the
     * views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(photoDecoration instanceof DecorationBase)) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingSticker = sticker().contains(event.getX(), event.getY());
        }
        // For a down outside the sticker, the superclass answers. If it declines the down, the
        // rest of that gesture is not sent here.
        if (!touchingSticker) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        // Every sticker event is consumed, even one that no detector acted on.
        return true;
    }
}
