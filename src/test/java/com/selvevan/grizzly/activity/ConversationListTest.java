/*
 * Exercises MainActivity's conversations tab, holding one conversation that bruno started with
 * max. setUp sends a Grrrr message from bruno's device, waits until bruno's app knows the
 * conversation, then hands the device to max. Tests read the tab's rows through
 * SocialScreens.rows, swipe rows with a synthetic touch sequence, and advance the main looper so
 * the undo snackbar runs out. One test walks through three open-and-close cycles of a chat by hand
 * with ActivityController to reach the rating prompt. Each test gets a fresh backend, and tearDown
 * closes it.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.list;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.conversation.ConversationItem;
import com.selvevan.grizzly.conversation.ConversationViewModel;
import com.selvevan.grizzly.conversation.NullConversationItem;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.chat.item.GrrrrMessageItem;
import com.selvevan.grizzly.dialogs.FeedbackDialog;
import com.selvevan.grizzly.dialogs.RatingDialog;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.utility.FeedbackPreferences;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.ConversationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.List;

/**
 * The conversations tab: today's conversations under their header; a conversation swiped away is gone at once,
 * comes back with undo, and is deleted on the backend once the snackbar is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        // the framework's clock (DateUtils' "today") at the real date the backend stamps messages with
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.addPublicPhoto(server, bruno);
        // Bruno writes to Max from his device
        SocialScreens.device(server, bruno);
        ProfileCache.getInstance().getProfile(max.id).sendMessage(new GrrrrMessageEntity(bruno.id), max.id);
        // Waits until bruno's side knows the conversation, so the message is on the backend before
        // max's device takes over.
        await(() -> ConversationManager.getInstance().findConversationByUserId(max.id) != null);
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    /**
     * Every test starts from this state: the conversations tab open with its single conversation
     * row loaded.
     */
    private MainActivity conversationsTab() {
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.CONVERSATIONS));
        await(() -> conversations(main).size() == 1);
        return main;
    }

    private static List<ConversationViewModel> conversations(MainActivity main) {
        return rows(list(main, MainNavigationEnum.CONVERSATIONS), ConversationViewModel.class);
    }

    @Test
    public void todaysConversationShowsUnderTheTodayHeader() {
        MainActivity main = conversationsTab();
        // ConversationItem includes both header and conversation rows, so this list holds 2 items
        // while conversations() holds 1.
        List<ConversationItem> shown = rows(list(main, MainNavigationEnum.CONVERSATIONS), ConversationItem.class);
        assertEquals(2, shown.size());
        // Index 0 is the header (a NullConversationItem) and index 1 is the conversation with
        // bruno.
        assertTrue(shown.get(0) instanceof NullConversationItem);
        assertEquals(bruno.id, ((ConversationViewModel) shown.get(1)).getConversation().get().getOtherUser().getId());
    }

    @Test
    public void aSwipedConversationComesBackWithUndo() {
        MainActivity main = conversationsTab();
        // Row 1 is the conversation, because row 0 is the header.
        swipe(list(main, MainNavigationEnum.CONVERSATIONS), 1);
        await(() -> conversations(main).isEmpty());
        // no header is left over the empty list
        assertTrue(rows(list(main, MainNavigationEnum.CONVERSATIONS), ConversationItem.class).isEmpty());

        Screens.click(Screens.withText(main, main.getString(R.string.global_undo)));
        await(() -> conversations(main).size() == 1);
        // Five seconds of looper time is enough for the snackbar to time out, as the deletion test
        // shows. Had undo not cancelled the deletion, it would run here, so the conversation must
        // still exist afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(ConversationManager.getInstance().findConversationByUserId(bruno.id));
        assertEquals(1, conversations(main).size());
        // back under its header
        assertTrue(rows(list(main, MainNavigationEnum.CONVERSATIONS), ConversationItem.class).get(0) instanceof NullConversationItem);
    }

    @Test
    public void aSwipedConversationIsDeletedOnceTheSnackbarIsGone() {
        MainActivity main = conversationsTab();
        swipe(list(main, MainNavigationEnum.CONVERSATIONS), 1);
        await(() -> conversations(main).isEmpty());
        // the snackbar times out: the conversation is deleted on the backend
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Awaited because the deletion goes through the backend after the timeout.
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) == null);
        assertTrue(conversations(main).isEmpty());
    }

    @Test
    public void theTodayHeaderCannotBeSwipedAway() {
        MainActivity main = conversationsTab();
        // Swiping row 0 targets the header. Five seconds later both items must remain and the
        // conversation must not be deleted.
        swipe(list(main, MainNavigationEnum.CONVERSATIONS), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, rows(list(main, MainNavigationEnum.CONVERSATIONS), ConversationItem.class).size());
        assertNotNull(ConversationManager.getInstance().findConversationByUserId(bruno.id));
    }

    @Test
    public void theThirdClosedChatWithAGrrrrAsksForARatingAndYesOpensTheStore() throws Exception {
        // Clears the kept preferences instance first, so the count of closed chats starts from
        // nothing.
        forgetFeedbackPreferences();
        // Built with an ActivityController, not start, so the test can pause and resume the main
        // screen around each chat, as happens when one activity covers another.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(app(), MainNavigationEnum.CONVERSATIONS)).setup();
        FreshApp.opened(main);
        await(() -> conversations(main.get()).size() == 1);
        // The prompt must be absent at the start of each of the three rounds (after 0, 1 and 2
        // closed chats) and present only after the third.
        for (int closed = 1; closed <= 3; closed++) {
            assertNull("prompt after " + (closed - 1) + " chats", shown(main.get(), FeedbackDialog.class));
            // Tapping row 1 opens the conversation. Robolectric does not launch the started
            // activity, so its intent is taken and the chat is built by hand.
            tap(list(main.get(), MainNavigationEnum.CONVERSATIONS).getLayoutManager().findViewByPosition(1));
            Intent chatIntent = Screens.nextStarted(main.get());
            main.pause();
            ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
            FreshApp.opened(chat);
            await(() -> rows(chat.get().getBinding().firstList, GrrrrMessageItem.class).size() == 1);
            // back: the chat pauses, the main screen comes back, then the chat is destroyed
            chat.get().finish();
            // The lifecycle order, with the chat paused before main resumes and the chat destroyed
            // after, follows a real back press. The closed-chat count is read from this sequence.
            chat.pause();
            main.resume();
            chat.stop().destroy();
            Screens.idle();
        }
        FeedbackDialog prompt = shown(main.get(), FeedbackDialog.class);
        assertNotNull("no rating prompt after the third chat", prompt);

        // Yes on the feedback prompt opens RatingDialog. Yes on that dialog starts an ACTION_VIEW
        // for the app_store_uri string and marks feedback as done.
        Screens.click(Screens.inDialog(prompt.getDialog(), main.get().getString(R.string.dialog_button_yes)));
        RatingDialog store = shown(main.get(), RatingDialog.class);
        Screens.click(Screens.inDialog(store.getDialog(), main.get().getString(R.string.dialog_button_yes)));
        Intent market = Screens.nextStarted(main.get());
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(main.get().getString(R.string.app_store_uri), market.getDataString());
        assertTrue(FeedbackPreferences.getInstance().isFeedbackDone());
    }

    /** A tap on the row: its first clickable view takes it. */
    private static void tap(View row) {
        // The first clickable view in Screens.views order takes the tap; a row with none fails the
        // test.
        for (View view : Screens.views(row)) {
            if (view.isClickable()) {
                Screens.click(view);
                return;
            }
        }
        throw new AssertionError("nothing to tap on the row");
    }

    /**
     * Returns the first added fragment of the given type in the activity's fragment manager, or
     * null. isAdded leaves out fragments no longer attached to the activity.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The feedback counters live in their own preferences file, kept by a singleton: this device's, fresh. */
    private static void forgetFeedbackPreferences() throws Exception {
        // Sets the singleton's static "instance" field to null through reflection, so the next
        // FeedbackPreferences.getInstance() starts again from this device's preferences. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field instance = FeedbackPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A finger drawn across the row from its left edge to past its right half, as on the screen. */
    private static void swipe(RecyclerView list, int row) {
        View child = list.getLayoutManager().findViewByPosition(row);
        // The row must be laid out on screen; a row scrolled away or not yet bound has no view.
        assertNotNull("row " + row + " not shown", child);
        // The gesture runs along the row's vertical middle, in the list's own coordinates.
        float y = child.getTop() + child.getHeight() / 2f;
        float width = list.getWidth();
        // Event times come from the uptime clock, as MotionEvent uses. For example, on a
        // 1080-pixel-wide list the finger goes down at x 10. Ten moves, 10 ms apart, add 86.4
        // pixels each up to x 874. The finger lifts at x 874 (10 + 0.8 × 1080), 120 ms after going
        // down.
        long down = SystemClock.uptimeMillis();
        dispatch(list, down, down, MotionEvent.ACTION_DOWN, 10, y);
        for (int step = 1; step <= 10; step++) {
            dispatch(list, down, down + step * 10, MotionEvent.ACTION_MOVE, 10 + width * 0.08f * step, y);
        }
        dispatch(list, down, down + 120, MotionEvent.ACTION_UP, 10 + width * 0.8f, y);
        // One second of looper time lets the swipe animation and the removal it triggers finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * All events of one gesture share the same down time. Each pooled event is recycled right
     * after dispatch.
     */
    private static void dispatch(RecyclerView list, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
