package com.selvevan.grizzly.encounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The paged feeds: a page that overlaps what is already shown (the list moved on the server between two pages)
 * adds only the profiles not shown yet; a feed reports the last page's size, the load-more signal; a refresh while the
 * next page loads does not make that page replace the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EncounterFeedTest {

    private BackendServer server;
    private final List<BackendState.Account> others = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        server.reset();
        SessionManager.getInstance().getStore().clear();
        EncounterFeed.resetAll();
        BackendState.Account me = server.state().createAccount();
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(me));
        SessionManager.getInstance().getStore().setUserId(me.id);
        for (int i = 0; i < 77; i++) {
            BackendState.Account other = server.state().createAccount();
            other.profile.addProperty("name", "User" + i);
            others.add(other);
        }
    }

    @After
    public void tearDown() {
        EncounterFeed.resetAll();
    }

    private static void favorite(BackendState.Account account) throws Exception {
        FavoritesApiHolder.getApi().addFavorite(account.id, new FavoriteSEntity(true)).execute();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The sizes of the pages the feed reports, first and appended, in order. */
    private static List<Integer> pageSizes(EncounterFeed feed) {
        List<Integer> pages = new ArrayList<>();
        feed.addListener(new EncounterFeed.EncounterListener() {
            @Override
            public void onPageLoaded(List<EncounterUserEntity> encounters, int total) {
                pages.add(total);
            }

            @Override
            public void onPageAppended(List<EncounterUserEntity> encounters, int total) {
                pages.add(total);
            }

            @Override
            public void onError(EncounterFeed.FetchSource source) {
            }

            @Override
            public void onNoConnection() {
            }
        });
        return pages;
    }

    @Test
    public void aPageOverlappingTheShownProfilesAddsOnlyTheNewOnes() throws Exception {
        for (int i = 0; i < 76; i++) {
            favorite(others.get(i));
        }
        FavoritesFeedAlt feed = FavoritesFeedAlt.getInstance();
        List<Integer> pages = pageSizes(feed);
        feed.fetchFavorites();
        await(() -> pages.size() == 1);
        assertEquals(75, feed.getEncounterCount());
        assertEquals("a full first page", 75, (int) pages.get(0));

        // a new favorite moves every profile one place down: the next page starts with one already shown
        favorite(others.get(76));
        feed.load();
        await(() -> pages.size() == 2);
        assertEquals("the second page had 2 profiles", 2, (int) pages.get(1));
        assertEquals(76, feed.getEncounterCount());
        Set<Long> ids = new HashSet<>();
        for (EncounterUserEntity user : feed.getEncounters()) {
            ids.add(user.getId());
        }
        assertEquals("no profile twice", 76, ids.size());
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsKeepsTheShownProfiles() throws Exception {
        for (int i = 0; i < 77; i++) {
            favorite(others.get(i));
        }
        FavoritesFeedAlt feed = FavoritesFeedAlt.getInstance();
        List<Integer> pages = pageSizes(feed);
        feed.fetchFavorites();
        await(() -> pages.size() == 1);

        feed.load();
        // pulled to refresh before the next page is in: the pending page is still added, not shown alone
        feed.fetchFavorites();
        await(() -> pages.size() == 2);
        assertEquals(77, feed.getEncounterCount());
    }
}
