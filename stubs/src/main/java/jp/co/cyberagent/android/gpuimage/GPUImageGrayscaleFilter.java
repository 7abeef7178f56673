/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). Replaces each pixel by its luminance (weights 0.2125, 0.7154, 0.0721).
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    ColorMatrix getColorMatrix() {
        float r = 0.2125f, g = 0.7154f, b = 0.0721f;
        return new ColorMatrix(new float[]{r, g, b, 0, 0, r, g, b, 0, 0, r, g, b, 0, 0, 0, 0, 0, 1, 0});
    }
}
