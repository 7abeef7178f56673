/*
 * Glide bitmap transformation that blurs an image. It draws the image shrunk into a smaller bitmap
 * and then runs RenderScript's blur intrinsic over that bitmap. The result keeps the reduced size,
 * downsampling times smaller on each side, and the caller scales it for display.
 */
package com.selvevan.grizzly.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private Context context;
    /**
     * Each side of the source is divided by this to get the working size, so it must be at least
     * 1; e.g. 400x300 with 4 gives 100x75.
     */
    private int downsampleFactor = 4;
    private int radius = 15;

    public BlurTransformation(Context context, int downsampling, int radius) {
        super(context);

        this.context = context;
        this.downsampleFactor = downsampling;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // ScriptIntrinsicBlur exists only from API 17, so older devices get a 45x45 scaled copy
        // with no blur.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Bitmap.createScaledBitmap(toTransform, 45, 45, true);
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int scaledWidth = width / downsampleFactor;
        int scaledHeight = height / downsampleFactor;

        Bitmap scaledBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null) {
            scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(scaledBitmap);
        // Scaling the canvas by 1/factor makes the full-size drawBitmap below fill the small
        // bitmap, and FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) downsampleFactor, 1 / (float) downsampleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, scaledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        // The radius is in pixels of the small bitmap, and ScriptIntrinsicBlur accepts at most 25;
        // with factor 4, a radius of 15 spans about 60 source pixels.
        script.setRadius(radius);
        script.forEach(output);
        // The blurred pixels are copied back into scaledBitmap, so one bitmap serves as both the
        // input and the returned result.
        output.copyTo(scaledBitmap);

        // A new RenderScript context is created for each transform, and destroying it here
        // releases its native resources.
        rs.destroy();

        return scaledBitmap;
    }

    @Override
    public String getId() {
        return "BluerTransformation";
    }

}
