/*
 * Drives ChatActivity under Robolectric against a fresh BackendServer to check that each kind of
 * chat media sent by one account reaches the other account's chat. setUp creates two accounts,
 * each with a public photo, and gives the device to max, so every send comes from max.id. Each
 * test opens a chat through chatWith and runs one media flow: the Giphy panel, a press-and-release
 * on the voice recorder, or the media chooser dialog. It runs any IntentService the app started
 * through runStartedService, finishes the chat and switches the device to bruno. It then reads the
 * received row's entity and compares uploaded bytes by fetching the returned URL with download.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.chat.item.GiphyMessageItem;
import com.selvevan.grizzly.chat.item.SnapMessageItem;
import com.selvevan.grizzly.chat.item.VideoMessageItem;
import com.selvevan.grizzly.chat.item.VoiceMessageItem;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.giphy.GiphyDetailItem;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.service.UploadVideoIntentService;
import com.selvevan.grizzly.service.UploadVoiceMessageIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * Media in the chat, through the outside services and upload routes the backend stand-in serves: a GIF searched on
 * Giphy and sent, a recorded voice message (uploaded by UploadVoiceMessageIntentService), a picked video (sent as a
 * video snap by UploadVideoIntentService) and a chosen photo (sent as a photo snap by PhotoPicker) each arrive in the
 * other user's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    /**
     * Rebuilt in setUp for every test, so no message or blob carries over from one test to the
     * next.
     */
    private BackendServer server;
    /**
     * max always sends and bruno always receives; the receiving side asserts max.id as the sender
     * of each item.
     */
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.addPublicPhoto(server, bruno);
        // The app starts on max's device; each test later switches to bruno's device only after
        // the sender's chat is finished.
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        // As an @After method this also runs after a failed test, so activities and the backend of
        // one test do not outlive it.
        SocialScreens.closeAll(server);
    }

    /**
     * The profile comes from the app's own REST API, so the chat is opened for the same
     * EncounterUserEntity the app would hold. The method returns only once the view model's
     * send-enabled flag is true, and every test waits for that before it taps or types anything.
     */
    private ChatActivity chatWith(BackendState.Account other) throws Exception {
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(other.id).execute().body();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.newIntent(app(), user));
        await(() -> chat.getViewModel().getSendEnabledObservable().get());
        return chat;
    }

    @Test
    public void aGifSearchedAndSentArrivesInTheOtherUsersChat() throws Exception {
        ChatActivity chat = chatWith(bruno);
        click(Screens.withDescription(chat, chat.getString(R.string.chat_input_giphy)));
        // the trending GIFs first, then the search typed (sent once typing pauses)
        await(() -> gifs(chat).size() > 2);
        Screens.type(chat.getBinding().firstInput, "hello");
        // The main looper's clock must be advanced for the typing pause to pass; without this idle
        // the search request is never sent and the list stays on the trending GIFs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Trending must show more than two GIFs and the "hello" search exactly two, so the count
        // alone tells which list is on screen.
        await(() -> gifs(chat).size() == 2);
        GiphyDetailItem wave = gifs(chat).get(0);
        // The first search result is the GIF sent below; its width and its served bytes, compared
        // with what BlobStore holds for the same URL, show the panel is filled from the backend's
        // data.
        assertEquals(200, wave.getWidth());
        assertArrayEquals(BlobStore.get(wave.getUrl()), download(wave.getUrl()));

        // The RecyclerView lays out its rows asynchronously, so the test waits until position 0
        // has a view before tapping it; that tap sends the GIF.
        await(() -> chat.getBinding().secondList.getLayoutManager().findViewByPosition(0) != null);
        click(chat.getBinding().secondList.getLayoutManager().findViewByPosition(0));
        // The sender's chat is finished before the device changes hands, so only the receiver's
        // chat is open when its rows are read.
        chat.finish();
        SocialScreens.closeFinished();

        SocialScreens.device(server, bruno);
        ChatActivity hisChat = chatWith(max);
        // Exactly one GIF row must arrive, carrying the tapped GIF's URL, max as sender and a
        // height above zero.
        await(() -> rows(hisChat.getBinding().firstList, GiphyMessageItem.class).size() == 1);
        GiphyMessageEntity gif = (GiphyMessageEntity) rows(hisChat.getBinding().firstList, GiphyMessageItem.class).get(0).getEntity();
        assertEquals(wave.getUrl(), gif.getGiphyUrl());
        assertEquals(max.id, gif.getSenderId());
        assertTrue(gif.getGiphyHeight() > 0);
    }

    @Test
    public void aRecordedVoiceMessageIsUploadedAndArrivesInTheOtherUsersChat() throws Exception {
        // Granted in advance so the recorder can start without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWith(bruno);
        click(Screens.withDescription(chat, chat.getString(R.string.chat_voice_record)));
        // Every touch on the recorder goes to firstContainer at its centre, through touch, which
        // also idles the looper after each event.
        View record = chat.getBinding().firstContainer;
        touch(record, MotionEvent.ACTION_DOWN);
        // what the microphone records, in the file the recorder writes
        byte[] sound = "ADTS AAC frames of a short voice message".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(app().getExternalCacheDir(), "voiceMessage.aac").toPath(), sound);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the release and one second of idle, a second press follows. When runStartedService
        // is called, the next started service must be UploadVoiceMessageIntentService, or its
        // class-name assertion fails.
        touch(record, MotionEvent.ACTION_DOWN);
        runStartedService(UploadVoiceMessageIntentService.class);
        chat.finish();
        SocialScreens.closeFinished();

        SocialScreens.device(server, bruno);
        ChatActivity hisChat = chatWith(max);
        await(() -> rows(hisChat.getBinding().firstList, VoiceMessageItem.class).size() == 1);
        VoiceMessageEntity voice = rows(hisChat.getBinding().firstList, VoiceMessageItem.class).get(0).getEntity();
        assertEquals(max.id, voice.getSenderId());
        // The audio URL must lie under the server's blobs/audio_messages/ path.
        assertTrue(voice.getAudioUrl().startsWith(server.getBaseUrl() + "blobs/audio_messages/"));
        // A byte-for-byte match with the file written above, so the upload must carry the recorded
        // file unchanged.
        assertArrayEquals(sound, download(voice.getAudioUrl()));
    }

    @Test
    public void aPickedVideoIsSentAsAVideoSnapAndArrivesInTheOtherUsersChat() throws Exception {
        // Camera and storage permissions are granted up front so the chooser flow runs without
        // prompts.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = chatWith(bruno);
        click(Screens.withDescription(chat, chat.getString(R.string.global_choose_media)));
        // The chooser is an AlertDialog list. performItemClick needs the item's view, which
        // getView builds from the adapter. Index 3 is the entry whose request carries the
        // select-video chooser title checked below.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = options.getListView();
        items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
        Screens.idle();
        // chooserTitle only peeks at the pending request, so getNextStartedActivityForResult below
        // still returns that same request.
        assertEquals(chat.getString(R.string.global_select_video), chooserTitle(chat));
        // the gallery hands back the video the user picked
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/video%3A42");
        byte[] video = "an mp4 file: ftyp isom moov mdat".getBytes(StandardCharsets.UTF_8);
        // The app reads the picked URI through the content resolver. A ByteArrayInputStream can be
        // read through only once.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(video));
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Answers the activity's pending request with RESULT_OK and the picked URI, which
        // Robolectric hands to the activity's result callback.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Screens.idle();
        // The app must have started UploadVideoIntentService by now; it is run here because
        // Robolectric does not run started services by itself.
        runStartedService(UploadVideoIntentService.class);
        chat.finish();
        SocialScreens.closeFinished();

        SocialScreens.device(server, bruno);
        ChatActivity hisChat = chatWith(max);
        await(() -> rows(hisChat.getBinding().firstList, VideoMessageItem.class).size() == 1);
        VideoMessageEntity snap = rows(hisChat.getBinding().firstList, VideoMessageItem.class).get(0).getEntity();
        assertEquals(max.id, snap.getSenderId());
        // The video URL must lie under blobs/video_snaps/ and serve exactly the bytes the gallery
        // returned.
        assertTrue(snap.getVideoUrl().startsWith(server.getBaseUrl() + "blobs/video_snaps/"));
        assertArrayEquals(video, download(snap.getVideoUrl()));
    }

    @Test
    public void aChosenPhotoIsSentAsAPhotoSnapAndArrivesInTheOtherUsersChat() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = chatWith(bruno);
        click(Screens.withDescription(chat, chat.getString(R.string.global_choose_media)));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 of the same chooser leads to a plain ACTION_GET_CONTENT request, asserted below,
        // instead of the titled chooser used for video.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Screens.idle();
        // the gallery hands back the photo the user picked
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // A supplier builds a new stream on every open, so the picked image can be read more than
        // once, unlike the single stream registered for the video.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, ChatMediaTest::png);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // sent in the background: it shows in my chat once the backend has delivered it
        await(() -> rows(chat.getBinding().firstList, SnapMessageItem.class).size() == 1);
        chat.finish();
        SocialScreens.closeFinished();

        SocialScreens.device(server, bruno);
        ChatActivity hisChat = chatWith(max);
        await(() -> rows(hisChat.getBinding().firstList, SnapMessageItem.class).size() == 1);
        SnapMessageEntity snap = rows(hisChat.getBinding().firstList, SnapMessageItem.class).get(0).getEntity();
        assertEquals(max.id, snap.getSenderId());
        assertTrue(snap.getSnapUrl().startsWith(server.getBaseUrl() + "blobs/snaps/"));
        // Only a non-empty download is checked for the photo, unlike the byte-for-byte checks for
        // voice and video.
        assertTrue(download(snap.getSnapUrl()).length > 0);
    }

    /**
     * Returns a new stream on each call, holding a 40×30 ARGB_8888 bitmap encoded as PNG; the
     * quality of 100 has no effect for PNG, which is lossless.
     */
    private static java.io.InputStream png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Peeks at the next activity started for result without removing it. String.valueOf turns a
     * missing title into the text "null", so the comparison fails with a readable value instead of
     * throwing.
     */
    private static String chooserTitle(Activity activity) {
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
    }

    /**
     * Down time and event time are both 0, and the point is the view's centre; a view not yet laid
     * out has width and height 0, so the touch lands at (0, 0). The pooled event is recycled after
     * dispatch, and the looper is idled so work posted by the touch runs before the next step.
     */
    private static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        Screens.idle();
    }

    /** The service the app started, run as the system runs an IntentService: created, one intent handled, destroyed. */
    private static <T extends android.app.IntentService> void runStartedService(Class<T> type) {
        // Removes the next started-service intent, so each call uses up exactly one start. If
        // nothing was started, intent is null and the getComponent call throws.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs onHandleIntent synchronously on the test thread with the intent the app sent, then
        // destroys the service as the system would after a single intent.
        Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
        // Lets work the service posted to the main looper run before the test goes on.
        Screens.idle();
    }

    /**
     * Trending and search results both land in secondList; only the GiphyDetailItem rows are
     * returned.
     */
    private static List<GiphyDetailItem> gifs(ChatActivity chat) {
        return rows(chat.getBinding().secondList, GiphyDetailItem.class);
    }

    /**
     * Fetches the URL over a plain HTTP connection, so the assertions compare against what the
     * server gives any client. readAllBytes reads to the end of the stream, and the stream is
     * closed even if reading fails.
     */
    private static byte[] download(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
