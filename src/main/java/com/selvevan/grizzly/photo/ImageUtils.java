/*
 * One static helper that resizes a bitmap by a factor for the upload.
 */
package com.selvevan.grizzly.photo;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the photo upload.
 */
public class ImageUtils {

    /**
     * A copy scaled by factor in both directions (at least 1 x 1 pixel), filtered.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        // Example: 1000 x 750 at 0.5 gives 500 x 375; 40 x 40 at 0.01 rounds to 0 and is raised to
        // 1 x 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
