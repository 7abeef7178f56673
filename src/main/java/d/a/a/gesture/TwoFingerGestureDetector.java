/*
 * Adds two-pointer geometry to the base detector. On each update it records the vector from
 * pointer 0 to pointer 1 for both the previous and the current event, and subclasses derive
 * rotation from these. `isEdgeTouched` reports whether either pointer lies within the system edge
 * slop of a screen border, using screen coordinates built from the raw position of the first
 * pointer.
 */
package d.a.a.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {

    private final float edgeSlop;
    protected float prevFingerDiffX;
    protected float prevFingerDiffY;
    protected float currFingerDiffX;
    protected float currFingerDiffY;
    private float edgeMaxX;
    private float edgeMaxY;

    public TwoFingerGestureDetector(Context context) {
        super(context);

        final ViewConfiguration config = ViewConfiguration.get(context);
        edgeSlop = config.getScaledEdgeSlop();
    }

    /**
     * Only the first pointer has a raw screen position, so its raw-minus-local offset is added to
     * the local x of the requested pointer; for example, rawX 300 and getX 250 give offset 50, so
     * a pointer at local 400 maps to 450. An index past the pointer count returns 0, which falls
     * in the left slop band and counts as an edge touch.
     */
    protected static float getFingerX(MotionEvent event, int index) {
        final float offset = event.getRawX() - event.getX();

        if (index < event.getPointerCount()) {
            return event.getX(index) + offset;
        }

        return 0.0f;
    }

    protected static float getFingerY(MotionEvent event, int index) {
        final float offset = event.getRawY() - event.getY();

        if (index < event.getPointerCount()) {
            return event.getY(index) + offset;
        }

        return 0.0f;
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);
        final MotionEvent prev = prevEvent;

        // Both events must contain at least two pointers, because pointer index 1 is read
        // unconditionally.
        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);
        final float pvx = px1 - px0;
        final float pvy = py1 - py0;
        prevFingerDiffX = pvx;
        prevFingerDiffY = pvy;

        final float cx0 = curr.getX(0);
        final float cy0 = curr.getY(0);
        final float cx1 = curr.getX(1);
        final float cy1 = curr.getY(1);
        final float cvx = cx1 - cx0;
        final float cvy = cy1 - cy0;
        currFingerDiffX = cvx;
        currFingerDiffY = cvy;
    }

    protected boolean isEdgeTouched(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // The limits are recomputed on each call from the current display metrics, so a change in
        // screen size is picked up.
        edgeMaxX = metrics.widthPixels - edgeSlop;
        edgeMaxY = metrics.heightPixels - edgeSlop;

        // Screen position of the first pointer.
        float x0 = event.getRawX();
        float y0 = event.getRawY();
        // Screen position of the second pointer.
        float x1 = getFingerX(event, 1);
        float y1 = getFingerY(event, 1);

        boolean p0sloppy = x0 < edgeSlop || y0 < edgeSlop
                || x0 > edgeMaxX || y0 > edgeMaxY;
        boolean p1sloppy = x1 < edgeSlop || y1 < edgeSlop
                || x1 > edgeMaxX || y1 > edgeMaxY;

        // Returns true when either pointer is in the edge band, and false only when both are
        // clear.
        if (p0sloppy && p1sloppy) {
            return true;
        } else if (p0sloppy) {
            return true;
        }
        return p1sloppy;
    }
}
