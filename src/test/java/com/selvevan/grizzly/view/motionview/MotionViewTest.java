/*
 * Places StickerDecorations on a MotionView laid out at 600 × 900 and checks their starting size
 * and position, hit testing after rotation, and drags with synthetic touch events. Positions are
 * the sticker's top-left corner, so its centre lies half its width and height further in.
 * MotionView keeps a single photo decoration, so adding one replaces the previous one.
 */
package com.selvevan.grizzly.view.motionview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.selvevan.grizzly.PhotoFilterSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stickers on the photo editor's MotionView: placed in the middle, dragged with a finger only when
 * the finger starts on them; one decoration at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionViewTest {

    private MotionView view;

    @Before
    public void setUp() {
        view = new MotionView(RuntimeEnvironment.getApplication());
        // The view is measured and laid out by hand, since it has no parent; without this
        // getWidth() and getHeight() return 0 and the sticker would be sized from zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 900);
    }

    private StickerDecoration sticker() {
        // A 100 × 50 image, so the 2 : 1 shape can be checked after scaling.
        Bitmap image = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        return new StickerDecoration(PhotoFilterSource.STICKER_GRRRR, new DecorationPivot(), image, view.getWidth(), view.getHeight());
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // All four events share the same down time, so the view treats them as one gesture; the
        // midpoint move comes before the final one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void stickerStartsCentredAtAThirdOfTheViewKeepingItsShape() {
        StickerDecoration sticker = sticker();
        // Width is a third of the 600-wide view, 200; the height keeps the 2 : 1 image ratio, 100.
        assertEquals(200f, sticker.getWidth(), 0.01f);
        assertEquals(100f, sticker.getHeight(), 0.01f);
        assertEquals(200f, sticker.getPositionX(), 0.01f);
        // Top-left (200, 400) puts the centre at (300, 450), the middle of the view.
        assertEquals(400f, sticker.getPositionY(), 0.01f);
    }

    @Test
    public void aFingerOnTheStickerDragsIt() {
        StickerDecoration sticker = sticker();
        view.addDecoration(sticker);
        drag(300, 450, 350, 400);
        // The first move only begins the gesture; the second moves it by the way from the touch down.
        assertEquals(250f, sticker.getPositionX(), 0.01f);
        // The finger moved by (+50, -50) from (300, 450) to (350, 400), so the top-left goes from
        // (200, 400) to (250, 350).
        assertEquals(350f, sticker.getPositionY(), 0.01f);
    }

    @Test
    public void aFingerBesideTheStickerLeavesIt() {
        StickerDecoration sticker = sticker();
        view.addDecoration(sticker);
        // (20, 20) is outside the sticker's box, x 200 to 400 and y 400 to 500, so the gesture
        // does not move it.
        drag(20, 20, 120, 120);
        assertEquals(200f, sticker.getPositionX(), 0.01f);
    }

    @Test
    public void turnedStickerIsHitInsideItsTurnedBox() {
        StickerDecoration sticker = sticker();
        sticker.rotateBy(90);
        // Turned a quarter about its centre (300, 450), the 200 x 100 box stands 100 wide, 200 high.
        assertTrue(sticker.contains(300, 540));
        // (390, 450) lies inside the unturned box but outside the turned one, which spans only x
        // 250 to 350, so the hit test must use the rotation.
        assertTrue(!sticker.contains(390, 450));
        assertEquals(90f, sticker.getPivot().getRotation(), 0.01f);
    }

    @Test
    public void aNewDecorationReplacesTheShownOneAndRemoveClears() {
        FrameDecoration frame = new FrameDecoration(PhotoFilterSource.FRAME_CLASSIC, null, 600, 900);
        view.setPhotoDecoration(frame);
        StickerDecoration sticker = sticker();
        view.addDecoration(sticker);
        // After a frame, adding a sticker leaves only the sticker as the view's decoration.
        assertSame(sticker, view.getPhotoDecoration());
        view.removeDecoration();
        assertNull(view.getPhotoDecoration());
    }
}
