/*
 * Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageFilter of GPUImage for Android 1.x (jp.co.cyberagent.android:gpuimage-library), which
 * renders with OpenGL ES and cannot run here. Only the members the project calls
 * (utility/PhotoFilterUtils). The base filter leaves colours unchanged; each subclass gives its effect as a colour matrix.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {
    ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }
}
