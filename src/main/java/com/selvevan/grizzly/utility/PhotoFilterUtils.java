/*
 * Applies a named colour effect to a bitmap with GPUImage, and scales bitmaps to fit a box.
 * Two-step effects render the first filter into a new bitmap, set that bitmap as the image, and
 * then set a second filter, so the final render applies both in sequence.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvevan.grizzly.enums.PhotoFilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

public class PhotoFilterUtils {

    public static Bitmap applyPhotoFilter(Context context, Bitmap image, PhotoFilterType photoFilterType) {
        GPUImage gpuFilter = new GPUImage(context);
        gpuFilter.setImage(image);

        // A null type throws NullPointerException in the switch. A type without a case sets no
        // filter, so the result is rendered with whatever filter GPUImage already holds.
        switch (photoFilterType) {
            case CHROME:
                gpuFilter.setFilter(new GPUImageContrastFilter(1.4f));

                break;
            case FADE:
                gpuFilter.setFilter(new GPUImageSaturationFilter(0.5f));

                break;
            case INSTANT:
                gpuFilter.setFilter(new GPUImageSaturationFilter(0.5f));
                // getBitmapWithFilterApplied renders the saturation pass now, and the sepia filter
                // then works on that result.
                gpuFilter.setImage(gpuFilter.getBitmapWithFilterApplied());

                gpuFilter.setFilter(new GPUImageSepiaFilter(0.4f));

                break;
            case MONO:
                gpuFilter.setFilter(new GPUImageGrayscaleFilter());

                break;
            case NOIR:
                gpuFilter.setFilter(new GPUImageGrayscaleFilter());
                gpuFilter.setImage(gpuFilter.getBitmapWithFilterApplied());

                gpuFilter.setFilter(new GPUImageBrightnessFilter(-0.15f));

                break;
            case SEPIA:
                gpuFilter.setFilter(new GPUImageSepiaFilter());
                gpuFilter.setImage(gpuFilter.getBitmapWithFilterApplied());

                gpuFilter.setFilter(new GPUImageBrightnessFilter(-0.15f));

                break;

            case TONAL:
                gpuFilter.setFilter(new GPUImageGrayscaleFilter());
                gpuFilter.setImage(gpuFilter.getBitmapWithFilterApplied());

                gpuFilter.setFilter(new GPUImageBrightnessFilter(0.15f));

                break;

            case VINTAGE:
                gpuFilter.setFilter(new GPUImageRGBFilter(0.8f, 1f, 1f));
                gpuFilter.setImage(gpuFilter.getBitmapWithFilterApplied());

                gpuFilter.setFilter(new GPUImageSepiaFilter(0.4f));

                break;
        }


        return gpuFilter.getBitmapWithFilterApplied();
    }

    /**
     * Scales to the largest size inside newWidth by newHeight that keeps the aspect ratio,
     * enlarging as well as shrinking; a recycled bitmap gives null. Example: a 400 by 200 bitmap
     * (ratio 2) into 300 by 300 takes the else branch with height (int)(300 / 2) = 150, giving 300
     * by 150. Into 800 by 200 it becomes 400 by 200.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap.isRecycled()) {
            return null;
        }

        // Without a positive width and height the original bitmap is returned
        if (newHeight > 0 && newWidth > 0) {
            float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            float width = newWidth;
            float height = newHeight;

            // Target wider than the bitmap: derive the width from the height, else the height from the width
            if (width / height > bitmapRatio) {
                newWidth = (int) (height * bitmapRatio);
            } else {
                newHeight = (int) (width / bitmapRatio);
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return bitmap;
    }
}
