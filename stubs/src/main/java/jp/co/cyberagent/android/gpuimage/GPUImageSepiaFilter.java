/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). Mixes the sepia colour matrix into the image by intensity (default 1).
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSepiaFilter extends GPUImageFilter {
    private static final float[] SEPIA = {
            0.3588f, 0.7044f, 0.1368f,
            0.2990f, 0.5870f, 0.1140f,
            0.2392f, 0.4696f, 0.0912f};
    private final float intensity;

    public GPUImageSepiaFilter() {
        this(1f);
    }

    public GPUImageSepiaFilter(float intensity) {
        this.intensity = intensity;
    }

    @Override
    ColorMatrix getColorMatrix() {
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float identity = row == col ? 1f : 0f;
                m[row * 5 + col] = identity * (1f - intensity) + SEPIA[row * 3 + col] * intensity;
            }
        }
        m[18] = 1f;
        return new ColorMatrix(m);
    }
}
