/*
 * Sends push broadcasts into the app and checks which notifications are posted and what tapping
 * them starts. setUp creates Max and Bruno with public photos and puts Max on the device. Most
 * tests call usedThenLeft first, so the main screen has registered the handler and is gone. push()
 * builds the broadcast with the payload as string extras, and tap() reads the intents saved in a
 * notification's content PendingIntent. Notifications are looked up by id: Bruno's id for chats,
 * fixed ids for the others.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvevan.grizzly.encounter.NearbyProfileFeed;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Pushes as the push service delivers them to the app (the Azure handler's receiver, then the app's
 * FcmMessageHandler, which the main screen registers): in the background a chat push shows a notification that
 * opens the chat over the conversations tab, a visitor push opens the visitors tab, a verification result opens
 * the own profile; a premium push makes the account premium; in the foreground a chat push shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.addPublicPhoto(server, bruno);
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    /** The app has been used (its main screen registered the push handler) and is now in the background. */
    private void usedThenLeft() {
        // Starts the main screen so the handler is registered, finishes it and drops finished
        // screens. It then advances the main looper by one second so tasks due in that time have
        // run before the push arrives.
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        main.finish();
        SocialScreens.closeFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The push service's broadcast to the app, with the backend's payload. */
    private static void push(String type, String message, String sender) {
        // The RECEIVE action, with the app's package as both category and target. Type and the two
        // flags are always present.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app().getPackageName())
                .setPackage(app().getPackageName())
                .putExtra("type", type)
                .putExtra("preview_enabled", "true")
                .putExtra("sound_enabled", "true");
        // A null message or sender is left out, as in the premium and visitor pushes.
        if (message != null) {
            push.putExtra("message", message);
        }
        if (sender != null) {
            push.putExtra("sender", sender);
        }
        app().sendBroadcast(push);
        // Runs the posted work, so the notification or state change is done when push() returns.
        Screens.idle();
    }

    private static Notification notification(int id) {
        // Returns null when no notification was posted under that id, which the negative tests
        // assert.
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /** The screens a tap on the notification starts, in order (back stack first). */
    private static List<Intent> tap(Notification notification) {
        PendingIntent content = notification.contentIntent;
        // Fails unless the content intent starts activities, then returns all the intents it
        // saved.
        assertTrue(shadowOf(content).isActivity());
        return java.util.Arrays.asList(shadowOf(content).getSavedIntents());
    }

    private String chatPush() {
        // A text message from Bruno with a fixed key and the current time as sent_date.
        return "{\"type\":\"text\",\"key\":\"-Nk1\",\"sender_id\":" + bruno.id + ",\"sent_date\":" + System.currentTimeMillis()
                + ",\"text\":\"Dinner at eight?\"}";
    }

    private String sender() {
        // Bruno's id and display name. The chat test expects this name as the notification title.
        return "{\"id\":" + bruno.id + ",\"display_name\":\"Bruno\"}";
    }

    @Test
    public void aChatPushOpensTheChatOverTheConversationsTab() {
        usedThenLeft();
        push("msg", chatPush(), sender());

        // The chat notification's id is the sender's id cast to int.
        Notification shown = notification((int) bruno.id);
        assertNotNull("no chat notification", shown);
        assertEquals("Bruno", shadowOf(shown).getContentTitle().toString());
        assertEquals("Dinner at eight?", shadowOf(shown).getContentText().toString());
        List<Intent> screens = tap(shown);
        // Two screens must start: the main screen first, then the chat on top of it.
        assertEquals(2, screens.size());
        assertEquals(MainActivity.class.getName(), screens.get(0).getComponent().getClassName());
        assertEquals(ChatActivity.class.getName(), screens.get(1).getComponent().getClassName());

        ChatActivity chat = start(ChatActivity.class, screens.get(1));
        assertEquals(bruno.id, chat.getViewModel().getUser().getId());
        assertEquals("Bruno", chat.getBinding().toolbar.toolbar.getTitle().toString());
        // The main screen behind the chat opens on the conversations tab.
        MainActivity main = start(MainActivity.class, screens.get(0));
        assertEquals(MainNavigationEnum.CONVERSATIONS, main.getCurrentNavigation());
    }

    @Test
    public void aVisitorPushOpensTheVisitorsTab() {
        usedThenLeft();
        push("visitor", "{\"sent_date\":" + System.currentTimeMillis() + "}", null);

        // The test expects the visitor notification under id 2.
        Notification shown = notification(2);
        assertNotNull("no visitor notification", shown);
        MainActivity main = start(MainActivity.class, tap(shown).get(0));
        assertEquals(MainNavigationEnum.VISITORS, main.getCurrentNavigation());
    }

    @Test
    public void anApprovedVerificationPushOpensTheOwnProfile() {
        usedThenLeft();
        push("photoverification", "{\"status\":\"approved\",\"sent_date\":" + System.currentTimeMillis() + "}", null);

        // The test expects the verification notification under id 1.
        Notification shown = notification(1);
        assertNotNull("no verification notification", shown);
        MainActivity main = start(MainActivity.class, tap(shown).get(0));
        assertEquals(MainNavigationEnum.MY_PROFILE, main.getCurrentNavigation());
    }

    @Test
    public void aPremiumPushMakesTheAccountPremium() {
        usedThenLeft();
        assertFalse(SessionManager.getInstance().getStore().isPremium());
        // The premium push has no message or sender, and the flag is already set in the session
        // store when push() returns.
        push("premium", null, null);
        assertTrue(SessionManager.getInstance().getStore().isPremium());
    }

    @Test
    public void aChatPushWhileTheAppIsInUseShowsNoNotification() {
        // The main screen is left running, so the app is in use when the chat push arrives.
        start(MainActivity.class, MainActivity.createIntent(app()));
        push("msg", chatPush(), sender());
        assertNull(notification((int) bruno.id));
    }

    @Test
    public void hisGrantOfPrivatePhotosUnlocksThemInTheGridWithoutANotificationWhileInUse() {
        // Bruno gets a locked private photo. With a location set, the grid loads him with that
        // photo not yet accessible.
        com.google.gson.JsonObject locked = new com.google.gson.JsonObject();
        locked.addProperty("id", 9);
        locked.addProperty("private", true);
        locked.addProperty("full", server.getBaseUrl() + "photos/9.jpg");
        locked.addProperty("square", server.getBaseUrl() + "photos/9.jpg");
        bruno.profile.getAsJsonArray("photos").add(locked);
        SocialScreens.locatedAt(59.91, 10.75);
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        SocialScreens.await(() -> brunoInTheGrid() != null);
        assertFalse(privatePhoto(brunoInTheGrid()).isAccessible());

        // A system message of type private_photos_access_granted from Bruno. With the main screen
        // up, it must unlock the photo in the grid's entry, post no notification and stay on the
        // grid tab.
        push("msg", "{\"type\":\"system\",\"key\":\"-Nk2\",\"sender_id\":" + bruno.id + ",\"sent_date\":"
                + System.currentTimeMillis() + ",\"system_message_type\":\"private_photos_access_granted\"}", sender());
        assertTrue(privatePhoto(brunoInTheGrid()).isAccessible());
        assertNull(notification((int) bruno.id));
        assertEquals(MainNavigationEnum.GRID, main.getCurrentNavigation());
    }

    private EncounterUserEntity brunoInTheGrid() {
        // Null entries in the feed are skipped. Returns null until the feed holds Bruno, which is
        // what the await above polls for.
        for (EncounterUserEntity user : NearbyProfileFeed.getInstance().getEncounters()) {
            if (user != null && user.getId() == bruno.id) {
                return user;
            }
        }
        return null;
    }

    private static PhotoEntity privatePhoto(EncounterUserEntity user) {
        // Returns the first private photo of the user and fails if there is none.
        for (PhotoEntity photo : user.getPhotos()) {
            if (photo.isPrivate()) {
                return photo;
            }
        }
        throw new AssertionError("no private photo");
    }

    @Test
    public void aPushAfterSigningOutIsIgnored() {
        usedThenLeft();
        // Passing null to device is how this test signs out before the chat push, which must then
        // post no notification.
        SocialScreens.device(server, null);
        push("msg", chatPush(), sender());
        assertNull(notification((int) bruno.id));
    }
}
