/*
 * Glide transformation that crops the centre square of a bitmap and draws it as a circle. The
 * returned bitmap's side is the source's shorter side; outWidth and outHeight are not used.
 */
package com.selvevan.grizzly.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CropCircleTransformation extends BitmapTransformation {
    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int minSize = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // Example: a 400x300 source gives minSize 300, x 50 and y 0.
        int x = (toTransform.getWidth() - minSize) / 2;
        int y = (toTransform.getHeight() - minSize) / 2;

        Bitmap result = pool.get(minSize, minSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by -x, -y puts source pixel (50, 0) at the result's origin, so
            // the circle covers the centre square.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Centre and radius are both half the side, so the circle touches all four edges of the
        // square result.
        float r = minSize / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return "CropCircleTransformation";
    }
}
