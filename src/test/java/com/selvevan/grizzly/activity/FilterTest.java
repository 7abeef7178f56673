package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.withText;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.list;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The grid's filters: a premium member's "verified profiles only" reaches the backend and the grid lists only
 * verified users; without premium the filter opens the premium screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account carl;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.account(server, "Bruno");
        carl = SocialScreens.account(server, "Carl");
        JsonObject verified = new JsonObject();
        verified.addProperty("photo", "approved");
        carl.profile.add("verification", verified);
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(max));
        SessionManager.getInstance().getStore().setUserId(max.id);
        SocialScreens.locatedAt(59.91, 10.75);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    private int gridSize(MainActivity main) {
        return rows(list(main, MainNavigationEnum.GRID), EncounterProfileItem.class).size();
    }

    @Test
    public void verifiedOnlyIsSentAndTheGridShowsOnlyVerifiedUsers() {
        server.state().account(max.id).premium = true;
        SessionManager.getInstance().getStore().setPremium(true);
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        await(() -> gridSize(main) == 2);

        click(withText(main, main.getString(R.string.action_filter)));
        Intent filterIntent = nextStarted(main);
        FilterActivity filter = start(FilterActivity.class, filterIntent);
        filter.getViewModel().toggleVerified();
        assertTrue(SessionManager.getInstance().getStore().isShowVerified());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        filter.finish();
        SocialScreens.closeFinished();
        await(() -> server.state().account(max.id).profile.has("filters"));
        assertTrue(server.state().account(max.id).profile.getAsJsonObject("filters").get("verified_profiles").getAsBoolean());

        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, null);
        await(() -> gridSize(main) == 1);
        assertEquals(carl.id, rows(list(main, MainNavigationEnum.GRID), EncounterProfileItem.class).get(0).getUser().getId());
    }

    @Test
    public void aPlaceSearchedOnTheFilterMapBecomesTheSearchLocation() {
        server.state().account(max.id).premium = true;
        SessionManager.getInstance().getStore().setPremium(true);
        FilterActivity filter = start(FilterActivity.class, FilterActivity.newIntent(app()));
        filter.getViewModel().pickLocation();
        Intent pickerIntent = nextStarted(filter);
        FilterLocationPickerActivity picker = start(FilterLocationPickerActivity.class, pickerIntent);
        // the map starts at the device's position
        await(() -> picker.getMap().getCameraPosition().target.latitude == 59.91);

        picker.getBinding().content.toolbar.getMenu().performIdentifierAction(R.string.action_search, 0);
        Intent search = nextStarted(picker);
        Intent bergen = new Intent().putExtra(PlaceAutocomplete.EXTRA_NAME, "Bergen")
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 60.39).putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, 5.32);
        shadowOf(picker).receiveResult(search, Activity.RESULT_OK, bergen);
        await(() -> picker.getMap().getCameraPosition().target.latitude == 60.39);
        click(withText(picker, picker.getString(R.string.global_save)));
        assertTrue(picker.isFinishing());
        assertEquals(60.39, SessionManager.getInstance().getStore().getLatitude(), 1e-9);

        shadowOf(filter).receiveResult(pickerIntent, Activity.RESULT_OK, null);
        Screens.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // closing the filter screen sends the filters
        filter.finish();
        SocialScreens.closeFinished();
        await(() -> server.state().account(max.id).profile.has("filters"));
        JsonObject sent = server.state().account(max.id).profile.getAsJsonObject("filters");
        assertEquals(60.39, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(5.32, sent.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void withoutPremiumTheFilterOpensThePremiumScreen() {
        FilterActivity filter = start(FilterActivity.class, FilterActivity.newIntent(app()));
        filter.getViewModel().toggleVerified();

        Intent premium = nextStarted(filter);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(PremiumOpenedEnum.FILTER_VERIFIED, premium.getSerializableExtra("source"));
        assertFalse(SessionManager.getInstance().getStore().isShowVerified());
    }
}
