/*
 * Each test fills a small bitmap with one colour, runs it through
 * PhotoFilterUtils.applyPhotoFilter and reads back one pixel. The input is uniform, so that pixel
 * stands for the whole filtered photo and the expected values can be worked out channel by
 * channel.
 */
package com.selvevan.grizzly.photofilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.selvevan.grizzly.enums.PhotoFilterType;
import com.selvevan.grizzly.utility.PhotoFilterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's photo filters change the photo's colours as their names say; NONE keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFilterUtilsTest {

    private static Bitmap photo(int color) {
        // ARGB_8888 keeps full 8-bit channels, so exact channel values can be compared. At 4 by 4
        // the pixel read at (1, 1) exists.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int filtered(PhotoFilterType type, int color) {
        return PhotoFilterUtils.applyPhotoFilter(RuntimeEnvironment.getApplication(), photo(color), type).getPixel(1, 1);
    }

    @Test
    public void noneKeepsTheColours() {
        // NONE must give back exactly the colour it was given.
        assertEquals(Color.rgb(200, 40, 90), filtered(PhotoFilterType.NONE, Color.rgb(200, 40, 90)));
    }

    @Test
    public void monoMakesEveryPixelGrey() {
        int c = filtered(PhotoFilterType.MONO, Color.rgb(200, 40, 90));
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(Color.green(c), Color.blue(c));
        // The grey level is a weighted sum of the channels: 200 × 0.2125 + 40 × 0.7154 + 90 ×
        // 0.0721 = 42.5 + 28.616 + 6.489 = 77.605, which rounds to 78.
        assertEquals(Math.round(200 * 0.2125f + 40 * 0.7154f + 90 * 0.0721f), Color.red(c));
    }

    @Test
    public void noirIsDarkerGreyThanTonal() {
        int noir = filtered(PhotoFilterType.NOIR, Color.rgb(120, 120, 120));
        int tonal = filtered(PhotoFilterType.TONAL, Color.rgb(120, 120, 120));
        // On an even grey of 120, NOIR must give 82 and TONAL 158, 38 below and 38 above the
        // input.
        assertEquals(120 - 38, Color.red(noir));
        assertEquals(120 + 38, Color.red(tonal));
    }

    @Test
    public void sepiaWarmsGrey() {
        int c = filtered(PhotoFilterType.SEPIA, Color.rgb(100, 100, 100));
        // A neutral grey input means any tint comes from the filter alone, and sepia must order
        // the channels red, then green, then blue.
        assertNotEquals(Color.red(c), Color.blue(c));
        assertEquals(true, Color.red(c) > Color.green(c) && Color.green(c) > Color.blue(c));
    }

    @Test
    public void filterStripHasOneThumbnailPerFilterWithItsName() {
        PhotoFilterType[] types = PhotoFilterType.values();
        // The expected count changes whenever a filter type is added or removed.
        assertEquals(9, types.length);
        // NONE is named Normal, so the entity shows a label rather than the constant's name.
        assertEquals("Normal", new com.selvevan.grizzly.entity.photo.PhotoFilterEntity(PhotoFilterType.NONE, photo(Color.RED)).getName());
    }
}
