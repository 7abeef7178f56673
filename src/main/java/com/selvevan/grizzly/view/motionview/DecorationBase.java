/*
 * Keeps a sticker's box as an unturned rectangle plus a rotation held in a DecorationPivot. A
 * rotation matrix about the box centre is rebuilt whenever the sticker draws or is hit-tested.
 * Moving, turning and resizing only change these numbers; the owner must trigger the redraw.
 */
package com.selvevan.grizzly.view.motionview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selvevan.grizzly.PhotoFilterSource;

/**
 * A decoration the user can move, turn and resize with the fingers. Its box is given by the
 * top-left position and size in view pixels (unturned); it turns about the box centre.
 */
public abstract class DecorationBase extends BaseDecoration {
    private static final float MIN_SIZE = 24f;

    /**
     * The rotation is stored in this object, not in this class. rotateBy writes to it, so anyone
     * holding the same pivot sees the change.
     */
    private final DecorationPivot pivot;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private float positionX;
    private float positionY;
    private float width;
    private float height;

    protected DecorationBase(PhotoFilterSource source, DecorationPivot pivot, Bitmap bitmap, float positionX, float positionY, float width, float height) {
        super(source, bitmap);
        this.pivot = pivot;
        this.positionX = positionX;
        this.positionY = positionY;
        this.width = width;
        this.height = height;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public DecorationPivot getPivot() {
        return pivot;
    }

    public void moveBy(float dx, float dy) {
        positionX += dx;
        positionY += dy;
    }

    public void rotateBy(float degrees) {
        pivot.setRotation(pivot.getRotation() + degrees);
    }

    /** Resizes about the centre, keeping the aspect ratio; never smaller than MIN_SIZE. */
    public void scaleBy(float factor) {
        // A shrink that would take the shorter side below MIN_SIZE is raised to reach it exactly.
        // For a 100x50 box and a factor of 0.4, 24/50 = 0.48 wins, giving 48x24.
        float scale = Math.max(factor, MIN_SIZE / Math.min(width, height));
        float centerX = positionX + width / 2f, centerY = positionY + height / 2f;
        width *= scale;
        height *= scale;
        // Re-centres the box, so it grows or shrinks about its old centre instead of its top-left
        // corner.
        positionX = centerX - width / 2f;
        positionY = centerY - height / 2f;
    }

    private Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(pivot.getRotation(), positionX + width / 2f, positionY + height / 2f);
        return matrix;
    }

    /** Whether the view point (x, y) lies on the turned box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Undoes the turn on the point instead of turning the box. On a 100x50 box at (0, 0)
        // turned 90°, the point (50, 70) maps back to (95, 25), which is inside the box although
        // it lies outside the unturned one.
        getMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= positionX && point[0] <= positionX + width && point[1] >= positionY && point[1] <= positionY + height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) return;
        // save and restore keep the rotation from affecting whatever the canvas draws next.
        canvas.save();
        canvas.concat(getMatrix());
        canvas.drawBitmap(bitmap, null, new RectF(positionX, positionY, positionX + width, positionY + height), paint);
        canvas.restore();
    }
}
