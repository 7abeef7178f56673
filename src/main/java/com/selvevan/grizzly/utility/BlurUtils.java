package com.selvevan.grizzly.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A blurred picture of a view (the chat's background behind an overlay): the view is drawn, shrunk by the
 * radius and stretched back, which smooths it over about that many pixels.
 */
public final class BlurUtils {

    private BlurUtils() {
    }

    public static Bitmap blur(View view, float radius) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        int factor = Math.max(1, Math.round(radius));
        Bitmap small = Bitmap.createScaledBitmap(full, Math.max(1, width / factor), Math.max(1, height / factor), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
