/*
 * A mutable angle used by DecorationBase, normalized on every write.
 */
package com.selvevan.grizzly.view.motionview;

/**
 * The turn of a sticker about its centre, in degrees (clockwise, 0..360).
 */
public class DecorationPivot {
    private float rotation;

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        // Java's % keeps the sign, so -30 gives -30, which is lifted to 330; 370 gives 10.
        float normalized = rotation % 360f;
        this.rotation = normalized < 0 ? normalized + 360f : normalized;
    }
}
