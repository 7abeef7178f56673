/*
 * Robolectric tests of three user flows against a backend reset before each test: searching by
 * username, saving a private note on another user and reporting him from his profile. setUp
 * creates two accounts, gives the second one a username and signs the first in by writing a token
 * and user id to the SessionManager store, so every request the screens and the test make runs as
 * that account. Each test checks both what the screens show or start and what the backend state
 * recorded, and tearDown hands the server to SocialScreens.closeAll after every test.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static com.selvevan.grizzly.activity.Screens.type;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.EncounterEndpoints;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Finding a user by username, a private note on him, and reporting him.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNoteReportTest {

    /**
     * The Robolectric application, used as the context for the newIntent factories.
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
        // The username is written straight into the backend's JsonObject profile before any search
        // runs.
        bruno.profile.addProperty("username", "bruno_bear");
        // Token and user id are both written to the store before any activity starts, so screens
        // opened later read a signed-in session.
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(max));
        SessionManager.getInstance().getStore().setUserId(max.id);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    private EncounterUserEntity brunoAsSeen() throws Exception {
        // Uses the app's own API client, so the profile is the one the signed-in account sees;
        // execute is synchronous and the profile is fetched fresh on every call, so a note saved
        // in between shows up.
        return EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
    }

    @Test
    public void aUsernameFindsTheUserAndHisTileOpensHisProfile() {
        SearchActivity search = start(SearchActivity.class, SearchActivity.newIntent(app, null));
        SearchView field = null;
        // The search field is found by type, and the last SearchView in tree order is the one
        // kept.
        for (View view : Screens.views(search.getWindow().getDecorView())) {
            if (view instanceof SearchView) {
                field = (SearchView) view;
            }
        }
        // Passing true submits the query, as the keyboard's search action does, instead of only
        // filling the field.
        field.setQuery("bruno_bear", true);
        // The result arrives asynchronously, so the test waits for it before comparing ids.
        await(() -> search.getViewModel().getResult().get() != null);
        assertEquals(bruno.id, search.getViewModel().getResult().get().getId());

        // The tile is clicked through the binding's frameLayout, and the started intent must carry
        // the found user's id under encounter_id; -1 is what an absent extra reads as.
        click(search.getBinding().frameLayout);
        assertEquals(bruno.id, nextStarted(search).getLongExtra("encounter_id", -1));
    }

    @Test
    public void anUnknownUsernameShowsTheErrorState() {
        SearchActivity search = start(SearchActivity.class, SearchActivity.newIntent(app, null));
        for (View view : Screens.views(search.getWindow().getDecorView())) {
            if (view instanceof SearchView) {
                ((SearchView) view).setQuery("nobody_here", true);
            }
        }
        // An unknown username has to end in the ERROR state of the view model, not merely in a
        // missing result.
        await(() -> search.getViewModel().getState().get() == com.selvevan.grizzly.view.StatefulLayout.StatefulLayoutState.ERROR);
    }

    @Test
    public void aSavedNoteIsKeptForTheUserAndComesBackWithHisProfile() throws Exception {
        UserProfileActivity profile = start(UserProfileActivity.class, UserProfileActivity.newIntent(app, brunoAsSeen()));
        // The profile activity is the context for the note screen's intent.
        UserNoteActivity note = start(UserNoteActivity.class, UserNoteActivity.newIntent(profile, brunoAsSeen()));
        EditText input = null;
        // The last EditText in tree order is taken as the note input.
        for (View view : Screens.views(note.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                input = (EditText) view;
            }
        }
        type(input, "met at the lake");
        click(withText(note, note.getString(R.string.global_save)));
        // Waiting for the note screen to finish gives the save request time to reach the backend
        // before it is checked.
        await(note::isFinishing);

        // Notes are keyed by author id, a dash and subject id, so author 1 writing on user 2 is
        // stored under "1-2".
        assertEquals("met at the lake", EncounterEndpoints.social(server.state()).notes.get(max.id + "-" + bruno.id));
        // Reading the profile again checks that the note comes back with it, not only that it was
        // stored.
        assertEquals("met at the lake", brunoAsSeen().getNote());
    }

    @Test
    public void aReportFromTheProfileReachesTheBackend() throws Exception {
        UserProfileActivity profile = start(UserProfileActivity.class, UserProfileActivity.newIntent(app, brunoAsSeen()));
        // The report button is only looked for once the profile has loaded.
        await(() -> profile.getViewModel().isLoaded());
        click(withText(profile, profile.getString(R.string.global_report)));
        // the report dialog: the first reason is checked, its button sends it
        click(withTextIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.global_report)));
        await(() -> !EncounterEndpoints.social(server.state()).reports.isEmpty());

        // Only the first stored report is inspected.
        JsonObject report = EncounterEndpoints.social(server.state()).reports.get(0);
        assertEquals(bruno.id, report.get("reported_user_id").getAsLong());
        assertEquals(max.id, report.get("reporter_id").getAsLong());
        assertEquals("ReportReason_1", report.get("key").getAsString());
    }

    /**
     * Like Screens.withText but over any root view, returning the first shown match without
     * preferring clickable ones.
     */
    private static View withTextIn(View root, String text) {
        for (View view : Screens.views(root)) {
            if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows '" + text + "'");
    }
}
