/*
 * Checks which social screens open a profile and which stop at a premium dialog or the trial,
 * depending on the premium flag. Each test first has one account record a visit and a favorite
 * through the app's REST API. It then switches the device to the other account and opens
 * MainActivity on a tab. Rows are read from the tab's list and clicked through their item objects.
 * An opened profile shows as the next started intent, and a gate shows as no intent plus a dialog.
 * The signed-in account is shared session state, so the order of signIn calls decides whose
 * identity each API call carries.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.nextStarted;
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

import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.encounterlist.EncounterListItem;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.enums.EncountersCacheType;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterItem;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.rest.api.VisitorApiHolder;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.EncounterEndpoints;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.bottombar.BottomBarTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * What a member without premium may open: visitors and "favorited me" profiles ask for premium (or offer the
 * trial), the grid opens only its first profiles; with premium they open. A visit also shows as the visitors badge.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumGatesTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        // Each test gets a fresh backend with two accounts and the same fixed device location.
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.locatedAt(59.91, 10.75);
    }

    @After
    public void tearDown() {
        // Closes what SocialScreens opened against this backend.
        SocialScreens.closeAll(server);
    }

    /**
     * Sets premium on both sides, the backend account and the local store, so server answers and
     * local checks agree; device() then switches the session to this account.
     */
    private void signIn(BackendState.Account account, boolean premium) {
        server.state().account(account.id).premium = premium;
        SocialScreens.device(server, account);
        SessionManager.getInstance().getStore().setPremium(premium);
    }

    /** Bruno visits Max's profile and favorites him, through the app's own API on Bruno's device. */
    private void brunoVisitsAndFavoritesMax() throws Exception {
        // The visitor signs in first, so both calls carry its identity; each must succeed for the
        // later lists to show exactly one row.
        signIn(bruno, false);
        assertTrue(VisitorApiHolder.getApi().addVisitor(max.id).execute().isSuccessful());
        assertTrue(FavoritesApiHolder.getApi().addFavorite(max.id, new FavoriteSEntity(true)).execute().isSuccessful());
    }

    @Test
    public void aVisitShowsOnTheVisitorsBadgeAndWithoutPremiumTheVisitorOpensTheUpgradeDialog() throws Exception {
        brunoVisitsAndFavoritesMax();
        // The session switches to the visited account only after the calls; the badge count of 1
        // comes from the single visit.
        signIn(max, false);
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        BottomBarTab visitorsTab = main.findViewById(R.id.tab_visitors);
        await(() -> visitorsTab.getBadgeCount() == 1);

        Screens.click(visitorsTab);
        assertEquals(MainNavigationEnum.VISITORS, main.getCurrentNavigation());
        await(() -> rows(list(main, MainNavigationEnum.VISITORS), EncounterListItem.class).size() == 1);
        // Clicked through the row item, not a view; without premium nothing is started and a
        // dialog appears instead.
        rows(list(main, MainNavigationEnum.VISITORS), EncounterListItem.class).get(0).onClick();
        Screens.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withTheVisitorsTrialOnAVisitorOffersTheTrial() throws Exception {
        brunoVisitsAndFavoritesMax();
        signIn(max, false);
        // The manager is obtained first, then the flag is set as a Remote Config default, so it
        // reads true without a fetch.
        RemoteConfigManager.getInstance();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("visitors_trial_enabled", true));
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.VISITORS));
        await(() -> rows(list(main, MainNavigationEnum.VISITORS), EncounterListItem.class).size() == 1);
        rows(list(main, MainNavigationEnum.VISITORS), EncounterListItem.class).get(0).onClick();
        // With the trial flag on, the same click starts the trial screen instead of showing a
        // dialog.
        assertEquals(StartTrialActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void withPremiumVisitorsAndFavoritedMeOpenTheProfile() throws Exception {
        brunoVisitsAndFavoritesMax();
        // With premium, the visitor row and the favorited-me row both open the profile, carrying
        // the visitor's id as encounter_id (-1 if missing).
        signIn(max, true);
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.VISITORS));
        await(() -> rows(list(main, MainNavigationEnum.VISITORS), EncounterListItem.class).size() == 1);
        rows(list(main, MainNavigationEnum.VISITORS), EncounterListItem.class).get(0).onClick();
        Intent profile = nextStarted(main);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bruno.id, profile.getLongExtra("encounter_id", -1));

        // The favorites tab first lists the one account that favorited this one.
        Screens.click(main.findViewById(R.id.tab_favorites));
        await(() -> rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).size() == 1);
        rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).get(0).onFavoriteClicked();
        assertEquals(bruno.id, nextStarted(main).getLongExtra("encounter_id", -1));
    }

    @Test
    public void withoutPremiumFavoritedMeAsksForPremiumButMyListOpens() throws Exception {
        brunoVisitsAndFavoritesMax();
        signIn(max, false);
        // This account favorites the visitor back, so its own list also holds one entry.
        assertTrue(FavoritesApiHolder.getApi().addFavorite(bruno.id, new FavoriteSEntity(true)).execute().isSuccessful());
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.FAVORITES));
        await(() -> rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).size() == 1);
        // The favorited-me entry is gated: no profile starts and a dialog shows.
        rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).get(0).onFavoriteClicked();
        Screens.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());

        main.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.FAVORITES.toString());
        ((com.selvevan.grizzly.fragment.FavoritesTabFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainNavigationEnum.FAVORITES.toString())).getViewModel().selectMyList();
        // The old list also had one row, so the wait needs that row to be the visitor before it
        // trusts that my list is showing.
        await(() -> rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).size() == 1
                && rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).get(0).getUser().getId() == bruno.id);
        rows(list(main, MainNavigationEnum.FAVORITES), FavoriteEncounterItem.class).get(0).onFavoriteClicked();
        Intent myList = nextStarted(main);
        // My own favorites open with the MY_FAVORITE cache, so the profile screen pages through
        // that list.
        assertEquals(EncountersCacheType.MY_FAVORITE, myList.getSerializableExtra("cache"));
        // the profile screen pages through my favorites, at him
        UserProfileActivity profile = start(UserProfileActivity.class, myList);
        await(() -> SocialScreens.shows(profile, "Bruno"));
        // One page, because my list holds only the visitor.
        assertEquals(1, profile.getBinding().pager.getAdapter().getCount());
    }

    @Test
    public void withoutPremiumOnlyTheFirstGridProfilesOpen() {
        // Two more accounts than the free limit, plus the visitor account, so with a limit of N
        // there are N+3 other profiles and tiles past the free ones.
        for (int i = 0; i < EncounterEndpoints.FREE_GRID_PROFILES + 2; i++) {
            SocialScreens.account(server, "User" + i);
        }
        signIn(max, false);
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        // Waiting for more than N+1 tiles makes sure the last tile lies beyond the first N.
        await(() -> rows(list(main, MainNavigationEnum.GRID), EncounterProfileItem.class).size() > EncounterEndpoints.FREE_GRID_PROFILES + 1);
        List<EncounterProfileItem> tiles = rows(list(main, MainNavigationEnum.GRID), EncounterProfileItem.class);

        // The first tile is within the free part and opens a profile.
        tiles.get(0).onClick();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The last tile lies past the limit: no intent is started and a dialog shows instead.
        tiles.get(tiles.size() - 1).onClick();
        Screens.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
