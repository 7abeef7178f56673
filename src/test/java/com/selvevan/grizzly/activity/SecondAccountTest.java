/*
 * One Robolectric scenario across a sign-out on a single device: the first account writes to a
 * user and makes him a favorite, signs out, and a second account signs in through the email and
 * password form. Real screens are driven through the SocialScreens and Screens helpers, and
 * between steps the test inspects the app-wide ConversationManager and SessionManager singletons,
 * which outlive every activity. The realtime database is taken offline during the second sign-in
 * and brought back afterwards, so the test sees what the chat shows both before any data can
 * arrive and after the conversations have loaded.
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

import android.view.Menu;

import com.google.firebase.database.FirebaseDatabase;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.conversation.ConversationViewModel;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Two accounts on one device, one after the other: after signing out, the next account's conversations tab
 * and chat show nothing of the first account's conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondAccountTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;
    private BackendState.Account carl;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.addPublicPhoto(server, bruno);
        carl = SocialScreens.account(server, "Carl");
        SocialScreens.addPublicPhoto(server, carl);
        // Only carl gets a password, as his is the only account that goes through the log-in form.
        server.state().setPassword(carl, "carl-pass");
        SocialScreens.locatedAt(59.91, 10.75);
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    @Test
    public void afterSigningOutTheNextAccountSeesNoneOfTheFirstAccountsConversations() throws Exception {
        // Max writes to Bruno and makes him a favorite from the chat's menu
        EncounterUserEntity brunoForMax = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        // The chat opens with the profile as max sees it, fetched synchronously before the
        // activity starts.
        ChatActivity maxChat = start(ChatActivity.class, ChatActivity.newIntent(app(), brunoForMax));
        // The message is typed only once sending is enabled.
        await(() -> maxChat.getViewModel().getSendEnabledObservable().get());
        Screens.type(Screens.withHint(maxChat, maxChat.getString(R.string.chat_input_message_hint)), "Max here");
        // The message is sent through the view model rather than by a tap, and the conversation
        // then appears in ConversationManager asynchronously.
        maxChat.getViewModel().sendMessage();
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null);
        // The chat menu uses string resource ids as item ids, and the favorite state is read back
        // by which of the two items the menu holds.
        menu(maxChat).performIdentifierAction(R.string.favorite_add, 0);
        await(() -> menu(maxChat).findItem(R.string.favorite_remove) != null);
        maxChat.finish();
        SocialScreens.closeFinished();

        // Max signs out, as the sign-out button does
        MainActivity maxMain = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.CONVERSATIONS));
        // The sign-out happens only once the conversations tab lists the one conversation, so
        // there is loaded conversation state at sign-out.
        await(() -> rows(list(maxMain, MainNavigationEnum.CONVERSATIONS), ConversationViewModel.class).size() == 1);
        SessionManager.getInstance().logout(maxMain);
        SocialScreens.closeFinished();

        // Carl signs in on the same device while the realtime database is out of reach
        FirebaseDatabase.getInstance().goOffline();
        LogInActivity logIn = start(LogInActivity.class, LogInActivity.createIntent(app()));
        Screens.type(Screens.withHint(logIn, logIn.getString(R.string.form_hint_email)), carl.email);
        Screens.type(Screens.withHint(logIn, logIn.getString(R.string.form_hint_password)), "carl-pass");
        Screens.click(Screens.withText(logIn, logIn.getString(R.string.log_in_button)));
        // The log-in screen finishing marks the sign-in as done, after which the store's user id
        // must be carl's.
        await(logIn::isFinishing);
        SocialScreens.closeFinished();
        assertEquals(carl.id, SessionManager.getInstance().getStore().getUserId());

        // Carl's chat with Bruno knows nothing of Max's conversation with him
        EncounterUserEntity brunoForCarl = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        ChatActivity carlChat = start(ChatActivity.class, ChatActivity.newIntent(app(), brunoForCarl));
        // Checked right after the chat starts and while offline, so any conversation found here
        // could only have stayed in memory from the first account.
        assertNull(ConversationManager.getInstance().findConversationByUserId(bruno.id));
        // favorite_add being present means the chat does not show bruno as a favorite for the new
        // account.
        assertNotNull(menu(carlChat).findItem(R.string.favorite_add));

        // online again: Carl's (empty) conversations load, his chat with Bruno is empty
        FirebaseDatabase.getInstance().goOnline();
        MainActivity carlMain = start(MainActivity.class, MainActivity.createIntent(app()));
        // Waits for the realtime connection before checking anything that depends on loaded data.
        await(() -> FirebaseAuthManager.getInstance().isConnected());
        // The EMPTY state, not just a lack of rows, shows the chat finished loading and found no
        // messages.
        await(() -> carlChat.getViewModel().getStateObservable().get() == StatefulLayout.StatefulLayoutState.EMPTY);
        assertTrue(rows(carlChat.getBinding().firstList, ChatMessageItem.class).isEmpty());
        Screens.click(carlMain.findViewById(R.id.tab_conversations));
        // Both flags are checked, so a load that finished once and then restarted is waited out
        // too.
        await(() -> ConversationManager.getInstance().isLoaded() && !ConversationManager.getInstance().isLoading());
        // One more drain lets the list pick up the finished load before its rows are counted.
        Screens.idle();
        assertNull(ConversationManager.getInstance().findConversationByUserId(bruno.id));
        assertTrue(rows(list(carlMain, MainNavigationEnum.CONVERSATIONS), ConversationViewModel.class).isEmpty());
    }

    /**
     * The chat's menu is read from the toolbar inside its binding.
     */
    private static Menu menu(ChatActivity chat) {
        return chat.getBinding().toolbar.toolbar.getMenu();
    }
}
