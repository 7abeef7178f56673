/*
 * Checks the image transformations by running them on blank ARGB_8888 bitmaps. The circle crop
 * must give the largest centred square, and the rounded corners must keep the source size.
 * Rounded-corner transformations with different radii must report different ids.
 */
package com.selvevan.grizzly.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The avatar transformations' rules: the circle is the largest centred square; the rounded
 * corners keep the source size and are cached apart per radius.
 */
@RunWith(RobolectricTestRunner.class)
public class CropCircleTransformationTest {

    /**
     * Wraps the bitmap in a BitmapResource with Glide's BitmapPoolAdapter, which keeps no bitmaps,
     * and asks for a 100×100 output; the tests show the result size follows the source, not that
     * request.
     */
    private static Bitmap transform(com.bumptech.glide.load.resource.bitmap.BitmapTransformation t, int w, int h) {
        Bitmap source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        return t.transform(com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(source, new BitmapPoolAdapter()), 100, 100).get();
    }

    @Test
    public void circleIsTheLargestCentredSquare() {
        // A 300×200 source gives the smaller side, 200, so the result is 200×200.
        Bitmap result = transform(new CropCircleTransformation(RuntimeEnvironment.getApplication()), 300, 200);
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
    }

    @Test
    public void roundedCornersKeepTheSourceSize() {
        // Radius 10 and margin 0 on a 300×200 source give a 300×200 result.
        Bitmap result = transform(new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 10, 0), 300, 200);
        assertEquals(300, result.getWidth());
        assertEquals(200, result.getHeight());
    }

    @Test
    public void roundedCornerSettingsAreCachedApart() {
        // Radii 10 and 12 must yield different ids, so results made with one setting are kept
        // apart from the other's.
        assertNotEquals(new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 10, 0).getId(),
                new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 12, 0).getId());
    }
}
