/*
 * Checks under Robolectric that a favorited user becomes one dynamic launcher shortcut, and that
 * logging out removes it. setUp builds two accounts, each with a public photo, and signs the app
 * in as Max. The test then favorites Bruno through the app's REST client and opens the main screen
 * on the favorites tab. It waits for the list row and the shortcut, replays the shortcut's two
 * intents as screens, and finally logs out. tearDown closes every started screen and signs out, so
 * each test begins with no screens and no session.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.list;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterItem;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Launcher shortcuts: the users of my list become shortcuts that open their profile over the favorites tab;
 * signing out removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    /**
     * Shared by setUp, the test and tearDown; closeAll needs it to sign the device out again.
     */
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
        // Signs the device in as Max only after both profiles have their photos; Max is the device
        // owner and Bruno is the user being favorited.
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    /**
     * Queried again on every call, so the awaits below see shortcuts the app publishes later.
     */
    private static List<ShortcutInfo> shortcuts() {
        return app().getSystemService(ShortcutManager.class).getDynamicShortcuts();
    }

    @Test
    public void myListBecomesShortcutsToTheProfilesAndSigningOutRemovesThem() throws Exception {
        // Runs before any screen opens, so the favorites list has Bruno when it first loads; a
        // non-2xx answer fails the test here.
        assertTrue(FavoritesApiHolder.getApi().addFavorite(bruno.id, new FavoriteSEntity(true)).execute().isSuccessful());
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.FAVORITES));
        // Selects the second tab (index 1) of every visible TabLayout, so each visible tab layout
        // must have at least two tabs.
        for (View view : Screens.views(main.getWindow().getDecorView())) {
            if (view instanceof TabLayout && view.isShown()) {
                ((TabLayout) view).getTabAt(1).select();
            }
        }
        // Flushes pending main-looper work so the tab switch has taken effect before the list is
        // polled.
        Screens.idle();
        await(() -> rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).size() == 1);
        // The shortcut is awaited separately after the row, because it may be published some time
        // after the list has loaded.
        await(() -> shortcuts().size() == 1);

        ShortcutInfo shortcut = shortcuts().get(0);
        // The id is "chat_" followed by the user id; for an account with id 7 that is chat_7.
        assertEquals("chat_" + bruno.id, shortcut.getId());
        assertEquals("Bruno", shortcut.getShortLabel().toString());
        // The intents form a back stack: index 0 is the main screen underneath and index 1 is the
        // profile on top.
        Intent[] screens = shortcut.getIntents();
        assertEquals(MainActivity.class.getName(), screens[0].getComponent().getClassName());
        assertEquals(UserProfileActivity.class.getName(), screens[1].getComponent().getClassName());

        // the shortcut opens his profile over the favorites tab
        MainActivity under = start(MainActivity.class, screens[0]);
        assertEquals(MainNavigationEnum.FAVORITES, under.getCurrentNavigation());
        UserProfileActivity profile = start(UserProfileActivity.class, screens[1]);
        await(() -> SocialScreens.shows(profile, "Bruno"));

        // The check follows with no await, so logout must remove the dynamic shortcuts before it
        // returns.
        SessionManager.getInstance().logout(main);
        assertTrue(shortcuts().isEmpty());
    }
}
