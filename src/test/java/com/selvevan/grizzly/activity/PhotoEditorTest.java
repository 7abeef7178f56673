package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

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
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor (reached from the own photos, OwnPhotosTest): filters for everyone, stickers and frames with
 * premium; what the editor put on the photo goes with the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    private BackendServer server;
    private BackendState.Account anna;
    private Application app;

    @Before
    public void setUp() {
        server = Realtime.freshBackend();
        app = RuntimeEnvironment.getApplication();
        anna = Realtime.account(server, "Anna");
        Realtime.signIn(server, anna);
    }

    private PhotoUploadCropActivity editor() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        return start(PhotoUploadCropActivity.class, PhotoUploadCropActivity.newIntent(app, photo, false, PhotoSourceEnum.GALLERY));
    }

    @Test
    public void aTappedFilterStaysSelectedAndStickersNeedPremium() {
        PhotoUploadCropActivity editor = editor();
        int sepia = PhotoFilterType.SEPIA.ordinal();
        click(row(lists(editor).get(0), sepia));
        assertTrue(editor.getViewModel().filters.get(sepia).getSelected().get());
        assertTrue("the filtered photo is shown", BitmapCache.getInstance().getBitmap() != BitmapCache.getInstance().getPhoto());
        click(row(lists(editor).get(0), sepia));
        assertTrue("tapped again, it stays the chosen filter", editor.getViewModel().filters.get(sepia).getSelected().get());

        click(withText(editor, editor.getString(R.string.photo_edit_stickers)));
        click(withText(editor, editor.getString(R.string.photo_edit_stickers_premium)));
        Intent premium = Screens.nextStarted(editor);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(PremiumOpenedEnum.PHOTO_EDITOR, premium.getSerializableExtra("source"));
    }

    @Test
    public void aStickerPutOnThePhotoGoesWithTheUpload() {
        anna.premium = true;
        PremiumChecker.getInstance().start();
        await(() -> SessionManager.getInstance().getStore().isPremium());

        PhotoUploadCropActivity editor = editor();
        click(withText(editor, editor.getString(R.string.photo_edit_stickers)));
        click(row(lists(editor).get(1), PhotoFilterSource.STICKER_WOOF.ordinal()));
        Screens.idle();
        assertNotNull(editor.getBinding().motionView.getPhotoDecoration());

        click(withText(editor, editor.getString(R.string.global_save)));
        await(editor::isFinishing);
        JsonArray photos = anna.profile.getAsJsonArray("photos");
        assertEquals(1, photos.size());
        JsonObject sticker = photos.get(0).getAsJsonObject().getAsJsonObject("sticker");
        assertEquals(PhotoFilterSource.STICKER_WOOF.identifier, sticker.get("id").getAsString());
        assertTrue(sticker.get("width").getAsInt() > 0);
    }

    /** The filter list, then the sticker list. */
    private static List<RecyclerView> lists(PhotoUploadCropActivity editor) {
        List<RecyclerView> lists = new ArrayList<>();
        for (View view : Screens.views(editor.getWindow().getDecorView())) {
            if (view instanceof RecyclerView) {
                lists.add((RecyclerView) view);
            }
        }
        return lists;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idle();
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
