/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). Here the filter's colour matrix (android.graphics.ColorMatrix) is applied to the pixels in Java instead of a GL shader.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * The context is ignored in this stub, unlike GPUImage, whose constructor throws
     * IllegalStateException when the device does not support OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap: the current image with the current filter's colour matrix applied to each pixel. */
    public Bitmap getBitmapWithFilterApplied() {
        int width = image.getWidth(), height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = filter.getColorMatrix().getArray();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff, a = (c >>> 24);
            pixels[i] = (clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24)
                    | (clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16)
                    | (clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8)
                    | clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
