/*
 * Glide transformation that redraws a bitmap at its own size as a rounded rectangle inset by
 * margin. The corner radius is converted to source pixels from the width the image will be shown
 * at.
 */
package com.selvevan.grizzly.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    private int radius;
    private int margin;

    public RoundedCornersTransformation(final Context context, final int radius, final int margin) {
        super(context);

        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(final BitmapPool pool, final Bitmap toTransform, final int outWidth, final int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        final float heightScaleFactor = (float) outWidth / width;
        // heightScaleFactor is outWidth over the source width, so dividing by it converts radius
        // into source pixels; e.g. width 1000, outWidth 500 and radius 20 give a factor of 0.5 and
        // a scaledRadius of 40, which is 20 once the image is drawn 500 wide.
        final int scaledRadius = (int) (radius / heightScaleFactor);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // An identity matrix keeps the shader aligned with the source, so the rectangle shows the
        // source pixels in place.
        shader.setLocalMatrix(new Matrix());
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // margin is not scaled like the radius, so it is measured in source pixels on every side.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, scaledRadius, scaledRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Radius and margin are part of the id, so instances with different settings get different
        // cache keys.
        return "RoundedCornersTransformation" + String.valueOf(radius) + "__" + String.valueOf(margin);
    }
}
