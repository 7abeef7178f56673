package com.selvevan.grizzly.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvevan.grizzly.enums.PhotoFilterType;

import jp.co.cyberagent.android.gpuimage.a;
import jp.co.cyberagent.android.gpuimage.b_2;
import jp.co.cyberagent.android.gpuimage.d_2;
import jp.co.cyberagent.android.gpuimage.f_2;
import jp.co.cyberagent.android.gpuimage.g_2;
import jp.co.cyberagent.android.gpuimage.i_2;
import jp.co.cyberagent.android.gpuimage.j_2;

public class PhotoFilterUtils {

    /**
     * Each filter is rendered onto the image. Two-step filters render the first filter, feed the
     * result back in as the new image, and then apply the second.
     */
    public static Bitmap applyPhotoFilter(Context context, Bitmap image, PhotoFilterType photoFilterType) {
        a gpuFilter = new a(context);
        gpuFilter.f(image);

        switch (photoFilterType) {
            case CHROME:
                gpuFilter.e(new d_2(1.4f));

                break;
            case FADE:
                gpuFilter.e(new i_2(0.5f));

                break;
            case INSTANT:
                gpuFilter.e(new i_2(0.5f));
                gpuFilter.f(gpuFilter.b());

                gpuFilter.e(new j_2(0.4f));

                break;
            case MONO:
                gpuFilter.e(new f_2());

                break;
            case NOIR:
                gpuFilter.e(new f_2());
                gpuFilter.f(gpuFilter.b());

                gpuFilter.e(new b_2(-0.15f));

                break;
            case SEPIA:
                gpuFilter.e(new j_2());
                gpuFilter.f(gpuFilter.b());

                gpuFilter.e(new b_2(-0.15f));

                break;

            case TONAL:
                gpuFilter.e(new f_2());
                gpuFilter.f(gpuFilter.b());

                gpuFilter.e(new b_2(0.15f));

                break;

            case VINTAGE:
                gpuFilter.e(new g_2(0.8f, 1f, 1f));
                gpuFilter.f(gpuFilter.b());

                gpuFilter.e(new j_2(0.4f));

                break;
        }


        return gpuFilter.b();
    }

    /**
     * Returns null for a recycled bitmap.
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

            // Landscape target: derive the width from the height, else the height from the width
            if (width / height > 1) {
                newWidth = (int) (height * bitmapRatio);
            } else {
                newHeight = (int) (width / bitmapRatio);
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return bitmap;
    }
}
