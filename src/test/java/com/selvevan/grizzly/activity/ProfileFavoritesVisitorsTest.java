/*
 * Checks what opening a profile from the main grid leaves behind, seen from both accounts: the
 * backend records a visit and a favorite, and each user's tab lists the other. setUp creates Max
 * and Bruno, signs Max in through the session store and sets a location for the grid. Switching
 * accounts mid-test goes through signIn, which must run before the next main screen is started.
 * Backend state is read through EncounterEndpoints.social, and screen lists through the binding
 * adapter's items.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounterlist.EncounterListItem;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterItem;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.EncounterEndpoints;
import com.selvevan.grizzly.utility.SessionManager;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile opened from the grid shows that user and counts as a visit in his visitors tab; its favorite button
 * puts him in my favorites tab and me in his "favorited me" list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFavoritesVisitorsTest {

    /**
     * Context for building the main screen's intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        bruno = SocialScreens.account(server, "Bruno");
        signIn(max);
        // The grid is only checked after a location is set.
        SocialScreens.locatedAt(59.91, 10.75);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    private void signIn(BackendState.Account account) {
        // the previous account's screens are gone first, as after a sign-out
        com.selvevan.grizzly.FreshApp.closeScreens();
        Screens.idle();
        // Both a backend-issued token and the account's id go into the session store, so later
        // calls are made as that account.
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
        SessionManager.getInstance().getStore().setUserId(account.id);
        // Resets the encounter feeds so lists loaded for the previous account are not reused for
        // the new one.
        EncounterFeed.resetAll();
    }

    /** From the main screen's grid, the tile of Bruno, then the profile screen it starts. */
    private UserProfileActivity openBrunosProfile() {
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app));
        RecyclerView grid = list(main, MainNavigationEnum.GRID);
        // Position 1 is taken as Bruno's tile, so the wait needs at least two items and that tile
        // laid out before the tap.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1
                && grid.getLayoutManager().findViewByPosition(1) != null);
        click(grid.getLayoutManager().findViewByPosition(1));
        // The tap only records the next intent; the profile is started from it here and counts as
        // open once Bruno's name shows.
        UserProfileActivity profile = start(UserProfileActivity.class, nextStarted(main));
        await(() -> SocialScreens.shows(profile, "Bruno"));
        return profile;
    }

    @Test
    public void anOpenedProfileShowsTheUserAndShowsMeInHisVisitors() {
        openBrunosProfile();
        // The visit arrives asynchronously, so both map levels are polled: first keyed by the
        // visited user, then by the visitor.
        await(() -> EncounterEndpoints.social(server.state()).visits.containsKey(bruno.id)
                && EncounterEndpoints.social(server.state()).visits.get(bruno.id).containsKey(max.id));

        signIn(bruno);
        // Bruno's main screen opens on the visitors tab, which must list exactly one user: Max.
        MainActivity brunosMain = start(MainActivity.class, MainActivity.newIntent(app, MainNavigationEnum.VISITORS));
        assertEquals(MainNavigationEnum.VISITORS, brunosMain.getCurrentNavigation());
        RecyclerView visitors = list(brunosMain, MainNavigationEnum.VISITORS);
        await(() -> items(visitors).size() == 1);
        assertEquals(max.id, ((EncounterListItem) items(visitors).get(0)).getUser().getId());
    }

    @Test
    public void theFavoriteButtonPutsHimInMyListAndMeInHisFavoritedMe() {
        UserProfileActivity profile = openBrunosProfile();
        // the "more" button under the photos opens the details, where the favorite button is
        click(moreButton(profile));
        // the favorite row: heart, its touch area, label
        android.widget.TextView label = withText(profile, profile.getString(R.string.favorite_add));
        android.view.ViewGroup row = (android.view.ViewGroup) label.getParent();
        // Taps the view just before the label, as the row layout in the comment above describes.
        click(row.getChildAt(row.indexOfChild(label) - 1));
        await(() -> SocialScreens.shows(profile, profile.getString(R.string.favorite_remove)));
        // the label changes at once; the backend has it when its answer is back
        await(() -> EncounterEndpoints.social(server.state()).favorites.containsKey(max.id)
                && EncounterEndpoints.social(server.state()).favorites.get(max.id).containsKey(bruno.id));

        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app, MainNavigationEnum.FAVORITES));
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.FAVORITES.toString());
        // Tab 1 holds my own favorites. Bruno's check below reads the page without switching tabs
        // and expects the "favorited me" list there.
        for (View view : Screens.views(page.getView())) {
            if (view instanceof TabLayout) {
                ((TabLayout) view).getTabAt(1).select();
            }
        }
        RecyclerView myList = list(main, MainNavigationEnum.FAVORITES);
        await(() -> items(myList).size() == 1);
        assertEquals(bruno.id, ((FavoriteEncounterItem) items(myList).get(0)).getUser().getId());

        signIn(bruno);
        MainActivity brunosMain = start(MainActivity.class, MainActivity.newIntent(app, MainNavigationEnum.FAVORITES));
        RecyclerView favoritedMe = list(brunosMain, MainNavigationEnum.FAVORITES);
        // The same tab page, opened as Bruno without a tab change, must list Max.
        await(() -> items(favoritedMe).size() == 1);
        assertEquals(max.id, ((FavoriteEncounterItem) items(favoritedMe).get(0)).getUser().getId());
    }

    /** The first button of the row under the photos (more, grrrr, chat): the "more" button. */
    private static View moreButton(android.app.Activity activity) {
        // Same row that ProfileActionsTest.buttons looks for: child 0 is the more button because
        // the Space is child 1.
        for (View view : Screens.views(activity.getWindow().getDecorView())) {
            if (view instanceof android.widget.LinearLayout && view.isShown()
                    && ((android.widget.LinearLayout) view).getOrientation() == android.widget.LinearLayout.HORIZONTAL
                    && ((android.widget.LinearLayout) view).getChildCount() > 1
                    && ((android.widget.LinearLayout) view).getChildAt(1) instanceof android.widget.Space) {
                return ((android.widget.LinearLayout) view).getChildAt(0);
            }
        }
        throw new AssertionError("no button row");
    }

    private static RecyclerView list(MainActivity activity, MainNavigationEnum tab) {
        // Each page fragment is tagged with its tab's name. The first RecyclerView under its view
        // is returned, and the test fails when there is none.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tab.toString());
        for (View view : Screens.views(page.getView())) {
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list on " + tab);
    }

    /** The rows of a user list, without the progress row. */
    private static List<Object> items(RecyclerView list) {
        // Only user rows are kept, so other items such as the progress row are dropped. An adapter
        // of another type yields an empty list, which the awaits simply keep polling.
        List<Object> items = new ArrayList<>();
        if (list.getAdapter() instanceof BindingRecyclerViewAdapter) {
            BindingRecyclerViewAdapter<?> adapter = (BindingRecyclerViewAdapter<?>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Object item = adapter.getAdapterItem(i);
                if (item instanceof EncounterListItem || item instanceof FavoriteEncounterItem) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
