/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). Saturation 0 is grey, 1 unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        // Android's setSaturation uses luminance weights 0.213, 0.715, 0.072, slightly unlike the
        // library's 0.2125, 0.7154, 0.0721.
        matrix.setSaturation(saturation);
        return matrix;
    }
}
