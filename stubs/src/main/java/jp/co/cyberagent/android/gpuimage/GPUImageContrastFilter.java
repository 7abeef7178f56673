/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). Scales each channel around mid-grey: (c - 0.5) * contrast + 0.5.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    ColorMatrix getColorMatrix() {
        float c = contrast, t = (1f - contrast) * 127.5f;
        return new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
    }
}
