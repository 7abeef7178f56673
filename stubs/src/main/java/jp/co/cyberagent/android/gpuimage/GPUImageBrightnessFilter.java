/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). Adds brightness (-1..1) to each colour channel.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    ColorMatrix getColorMatrix() {
        float t = brightness * 255f;
        return new ColorMatrix(new float[]{1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0});
    }
}
