package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.fragment.GridFragment;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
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
 * The main screen of a signed-in user: from the start, the nearby grid lists the other accounts the backend
 * stand-in knows; a tile opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private BackendState.Account me;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = Screens.freshBackend();
        EncounterFeed.resetAll();
        me = account("Max", "1988-03-02T00:00:00Z");
        bruno = account("Bruno", "1990-05-01T00:00:00Z");
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(me));
        SessionManager.getInstance().getStore().setUserId(me.id);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.91);
        here.setLongitude(10.75);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        EncounterFeed.resetAll();
    }

    private BackendState.Account account(String name, String birthday) {
        BackendState.Account account = server.state().createAccount();
        account.email = name.toLowerCase() + "@example.org";
        account.profile.addProperty("name", name);
        account.profile.addProperty("birthday", birthday);
        return account;
    }

    @Test
    public void theStartOpensTheMainScreenWhoseGridListsTheOtherAccount() {
        StartActivity startActivity = start(StartActivity.class, new Intent(app, StartActivity.class));
        Intent main = nextStarted(startActivity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = start(MainActivity.class, main);
        assertEquals(MainNavigationEnum.GRID, activity.getCurrentNavigation());
        await(() -> shownProfiles(activity).contains(bruno.id));
        assertEquals("only the other account, not the own one", 1, shownProfiles(activity).size());
    }

    @Test
    public void aTileOfTheGridOpensThatUsersProfile() {
        MainActivity activity = start(MainActivity.class, MainActivity.createIntent(app));
        await(() -> shownProfiles(activity).contains(bruno.id));

        RecyclerView grid = grid(activity);
        // the own tile comes first, then the profiles
        click(grid.getLayoutManager().findViewByPosition(1));
        Intent profile = nextStarted(activity);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bruno.id, profile.getLongExtra("encounter_id", -1));
    }

    private static RecyclerView grid(MainActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.GRID.toString());
        assertTrue(page instanceof GridFragment);
        for (View child : Screens.views(page.getView())) {
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        throw new AssertionError("no grid");
    }

    /** The user ids of the profile tiles the grid's adapter holds. */
    private static List<Long> shownProfiles(MainActivity activity) {
        List<Long> ids = new ArrayList<>();
        RecyclerView grid = grid(activity);
        if (grid.getAdapter() instanceof BindingRecyclerViewAdapter) {
            BindingRecyclerViewAdapter<?> adapter = (BindingRecyclerViewAdapter<?>) grid.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Object item = adapter.getAdapterItem(i);
                if (item instanceof EncounterProfileItem) {
                    ids.add(((EncounterProfileItem) item).getUser().getId());
                }
            }
        }
        return ids;
    }
}
