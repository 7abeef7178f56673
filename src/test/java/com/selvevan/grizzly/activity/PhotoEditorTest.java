/*
 * Drives the photo crop editor through a Robolectric UI and checks what the backend ends up
 * holding. Each test builds a fresh backend with one signed-in account and opens the editor on a
 * generated gradient bitmap. It then acts only through clicks and dispatched touch events. Filter
 * and sticker rows are found by walking the window's views for its RecyclerViews and scrolling one
 * to the wanted adapter position. After saving, the tests read the account's profile JSON and the
 * stored image bytes, so the editor must have finished before they look.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.PhotoFilterSource;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.enums.PhotoFilterType;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The photo editor (reached from the own photos, OwnPhotosTest): the photo zoomed and moved in the crop frame, a
 * filter that keeps the crop, and the backend storing the part inside the frame; filters for everyone, stickers and
 * frames with premium; what the editor put on the photo goes with the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    /**
     * Replaced in every setUp; tests read the account's profile JSON after a save, and one test
     * sets its premium flag.
     */
    private BackendServer server;
    private BackendState.Account anna;
    private Application app;

    @Before
    public void setUp() {
        // A new backend each time keeps photos and premium from one test out of the next; signing
        // in last makes this account the session user the editor uploads for.
        server = Realtime.freshBackend();
        app = RuntimeEnvironment.getApplication();
        anna = Realtime.account(server, "Anna");
        Realtime.signIn(server, anna);
    }

    /** A 300 x 400 picture whose every pixel differs: red grows to the right, green downwards. */
    private PhotoUploadCropActivity editor() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 400; y++) {
                // Integer scaling maps x 0 to red 0 and x 299 to red 255; x 150 gives 150*255/299
                // = 127. Blue stays 128, so a stored pixel's colour tells roughly where in the
                // photo it came from.
                photo.setPixel(x, y, Color.rgb(x * 255 / 299, y * 255 / 399, 128));
            }
        }
        // start returns the running activity, so tests can reach its view model and binding
        // directly.
        return start(PhotoUploadCropActivity.class, PhotoUploadCropActivity.newIntent(app, photo, false, PhotoSourceEnum.GALLERY));
    }

    @Test
    public void aTappedFilterStaysSelectedAndStickersNeedPremium() {
        PhotoUploadCropActivity editor = editor();
        // The filter row's adapter position is taken to equal the enum ordinal, so reordering
        // PhotoFilterType changes which row is tapped.
        int sepia = PhotoFilterType.SEPIA.ordinal();
        click(row(lists(editor).get(0), sepia));
        assertTrue(editor.getViewModel().filters.get(sepia).getSelected().get());
        // Reference comparison: the cache's shown bitmap must be a different object from the
        // untouched photo once a filter is applied.
        assertTrue("the filtered photo is shown", BitmapCache.getInstance().getBitmap() != BitmapCache.getInstance().getPhoto());
        // A second tap on the chosen filter must not clear its selection; rows do not toggle off.
        click(row(lists(editor).get(0), sepia));
        assertTrue("tapped again, it stays the chosen filter", editor.getViewModel().filters.get(sepia).getSelected().get());

        // Without premium the stickers tab shows a premium prompt, and tapping it must launch the
        // paywall tagged with the editor as its source.
        click(withText(editor, editor.getString(R.string.photo_edit_stickers)));
        click(withText(editor, editor.getString(R.string.photo_edit_stickers_premium)));
        Intent premium = Screens.nextStarted(editor);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(PremiumOpenedEnum.PHOTO_EDITOR, premium.getSerializableExtra("source"));
    }

    @Test
    public void aStickerPutOnThePhotoGoesWithTheUpload() {
        // Premium is set on the backend account, the checker is started, and the test waits for
        // the local store to agree, so the editor opens already premium and shows the sticker
        // list.
        anna.premium = true;
        PremiumChecker.getInstance().start();
        await(() -> SessionManager.getInstance().getStore().isPremium());

        PhotoUploadCropActivity editor = editor();
        click(withText(editor, editor.getString(R.string.photo_edit_stickers)));
        // The second RecyclerView is the sticker list; its position is the PhotoFilterSource
        // ordinal.
        click(row(lists(editor).get(1), PhotoFilterSource.STICKER_WOOF.ordinal()));
        // Running queued work first lets the sticker placement finish before its decoration is
        // read.
        Screens.idle();
        assertNotNull(editor.getBinding().motionView.getPhotoDecoration());

        click(withText(editor, editor.getString(R.string.global_save)));
        // The save runs asynchronously; waiting for the finish makes sure the profile JSON is
        // written before it is read.
        await(editor::isFinishing);
        JsonArray photos = anna.profile.getAsJsonArray("photos");
        assertEquals(1, photos.size());
        JsonObject sticker = photos.get(0).getAsJsonObject().getAsJsonObject("sticker");
        assertEquals(PhotoFilterSource.STICKER_WOOF.identifier, sticker.get("id").getAsString());
        // A positive width shows the sticker's size went along with its id.
        assertTrue(sticker.get("width").getAsInt() > 0);
    }

    @Test
    public void theCropZoomedAndMovedSurvivesAFilterAndIsWhatIsStored() throws Exception {
        PhotoUploadCropActivity editor = editor();
        TouchImageView photo = editor.getBinding().photoView;
        // Crop bounds are [left, top, width, height] in photo pixels, as the later pixel lookup
        // shows; this is the fit-to-frame crop before any gesture.
        int[] fitted = photo.getCropBounds();
        // Events go to the parent so they take the normal dispatch path through the screen instead
        // of straight into the photo view.
        ViewGroup screen = (ViewGroup) photo.getParent();
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        touch(screen, MotionEvent.ACTION_DOWN, x - 90, y);
        // Pinch: the first finger goes down 90 left of centre, then a second at pointer index 1,
        // encoded with ACTION_POINTER_INDEX_SHIFT, 90 right, so 180 apart.
        touch(screen, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 90, y, x + 90, y);
        // Fingers spread in five steps from 200 to 280 apart, about a 1.56x zoom over the starting
        // 180.
        for (int spread = 100; spread <= 140; spread += 10) {
            touch(screen, MotionEvent.ACTION_MOVE, x - spread, y, x + spread, y);
        }
        // Lifting the second pointer, then the first, closes the pinch the way a device reports
        // it.
        touch(screen, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 140, y, x + 140, y);
        touch(screen, MotionEvent.ACTION_UP, x - 140, y);
        // A separate single-finger drag of 30,30 then pans the zoomed photo.
        touch(screen, MotionEvent.ACTION_DOWN, x, y);
        touch(screen, MotionEvent.ACTION_MOVE, x + 30, y + 30);
        touch(screen, MotionEvent.ACTION_UP, x + 30, y + 30);
        int[] crop = photo.getCropBounds();
        // Zooming in shows fewer photo pixels, so both crop width and height must shrink from the
        // fitted values.
        assertTrue("zoomed in: " + Arrays.toString(fitted) + " -> " + Arrays.toString(crop), crop[2] < fitted[2] && crop[3] < fitted[3]);
        // the frame is laid out: a 9:16 window between the dimmed strips
        assertEquals(photo.getWidth() - 2 * editor.findViewById(R.id.first_crop_left).getWidth(), crop[2] / photo.getScaleFactor(), 2);

        // Applying a filter replaces the displayed bitmap; the crop must come through unchanged.
        click(row(lists(editor).get(0), PhotoFilterType.SEPIA.ordinal()));
        assertArrayEquals("a filter keeps the crop", crop, photo.getCropBounds());
        // Kept as the reference the stored pixels are compared against.
        Bitmap filtered = BitmapCache.getInstance().getBitmap();
        click(withText(editor, editor.getString(R.string.global_save)));
        await(editor::isFinishing);

        String full = anna.profile.getAsJsonArray("photos").get(0).getAsJsonObject().get("full").getAsString();
        // The profile's full-image key is looked up in the blob store and decoded; its size must
        // equal the crop's width and height exactly.
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(BlobStore.get(full)));
        assertEquals(crop[2], stored.getWidth());
        assertEquals(crop[3], stored.getHeight());
        // Sample points are top-left, bottom-right and an interior point; each maps back into the
        // filtered bitmap by adding the crop's left and top.
        for (int[] at : new int[][]{{0, 0}, {crop[2] - 1, crop[3] - 1}, {crop[2] / 2, crop[3] / 3}}) {
            int want = filtered.getPixel(crop[0] + at[0], crop[1] + at[1]);
            int got = stored.getRGB(at[0], at[1]);
            // Shifts 0, 8 and 16 pick blue, green and red; alpha is not compared, and each channel
            // may differ by up to 8.
            for (int shift = 0; shift <= 16; shift += 8) {
                assertEquals("pixel " + Arrays.toString(at), (want >> shift) & 0xff, (got >> shift) & 0xff, 8);
            }
        }
    }

    /** One touch event with one or two fingers, as the screen hands it to the editor's photo area. */
    private static void touch(ViewGroup screen, int action, float... xy) {
        // Coordinates come in x,y pairs; with an odd count the halving drops the last value.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow array order, 0 for the first finger and 1 for the second,
            // matching the index encoded in the pointer actions.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both the current uptime, taken once per event.
        long now = SystemClock.uptimeMillis();
        // Meta and button state are zero, precision is 1, device and edge flags are 0, and the
        // source is marked as the touchscreen.
        MotionEvent event = MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
        Screens.idle();
    }

    /** The filter list, then the sticker list. */
    private static List<RecyclerView> lists(PhotoUploadCropActivity editor) {
        // Collects every RecyclerView in view-tree order; callers use index 0 for filters and 1
        // for stickers, so they depend on that order.
        List<RecyclerView> lists = new ArrayList<>();
        for (View view : Screens.views(editor.getWindow().getDecorView())) {
            if (view instanceof RecyclerView) {
                lists.add((RecyclerView) view);
            }
        }
        return lists;
    }

    /**
     * Scrolls the position into view, then waits until the layout manager has a view for it; a
     * position past the adapter's end keeps the wait from ever succeeding.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idle();
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
