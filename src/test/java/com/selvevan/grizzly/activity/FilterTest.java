/*
 * Tests the grid's filter screen end to end. One signed-in member sees the other accounts, and the
 * member's token and id go straight into the session store before any screen starts. The grid is
 * measured by counting its EncounterProfileItem rows. The filter screen is started from the grid's
 * own intent and driven by dragging its range bars and clicking toggle labels. It is then finished
 * so that it sends the filters, and receiveResult hands its result back to the grid. Without
 * premium the same gestures must only open the premium screen and leave the stored limits unset.
 * tearDown closes every screen the test opened.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.FilterBinding;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.EncounterEndpoints;
import com.selvevan.grizzly.utility.DisplayUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's filters: a premium member's distance and age, dragged on their bars, and "online" and "verified"
 * toggled by their labels reach the backend, and the grid lists only who matches; without premium the toggles and
 * the height and weight bars open the premium screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private BackendServer server;
    private BackendState.Account max;
    /**
     * Has an approved photo verification, which the first test copies to other accounts.
     */
    private BackendState.Account carl;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        // Gets neither verification nor last_online, so he is the account the online and verified
        // toggles remove.
        SocialScreens.account(server, "Bruno");
        carl = SocialScreens.account(server, "Carl");
        JsonObject verified = new JsonObject();
        verified.addProperty("photo", "approved");
        carl.profile.add("verification", verified);
        // The session is set straight in the store with a token the backend issued for this
        // account, skipping any sign-in screen.
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(max));
        SessionManager.getInstance().getStore().setUserId(max.id);
        // The device position; the picker test expects its map to open at this latitude.
        SocialScreens.locatedAt(59.91, 10.75);
    }

    @After
    public void tearDown() {
        // Closes the screens opened through SocialScreens, so the next test starts without them.
        SocialScreens.closeAll(server);
    }

    /**
     * Counts only EncounterProfileItem rows of the grid list; other row kinds are not counted.
     */
    private int gridSize(MainActivity main) {
        return rows(list(main, MainNavigationEnum.GRID), EncounterProfileItem.class).size();
    }

    @Test
    public void slidersAndTogglesAreSentAndTheGridFollows() {
        // Premium is set on both sides, on the backend account and in the local store, so neither
        // treats this member as free.
        server.state().account(max.id).premium = true;
        SessionManager.getInstance().getStore().setPremium(true);
        BackendState.Account dave = SocialScreens.account(server, "Dave");
        dave.profile.addProperty("birthday", "1966-01-01T00:00:00Z");
        BackendState.Account erik = SocialScreens.account(server, "Erik");
        for (BackendState.Account user : new BackendState.Account[]{carl, dave, erik}) {
            // Carl, Dave and Erik all share Carl's approved verification and are marked online
            // now, while Bruno stays unverified and offline.
            user.profile.add("verification", carl.profile.get("verification"));
            user.profile.addProperty("last_online", System.currentTimeMillis());
        }
        // Erik is in Bergen, beyond the stored 200 km
        EncounterEndpoints.social(server.state()).locations.put(erik.id, new double[]{60.39, 5.32});
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        // Three rows before filtering: Bruno, Carl and Dave.
        await(() -> gridSize(main) == 3);

        click(withText(main, main.getString(R.string.action_filter)));
        // The filter screen is started from the exact intent the grid asked for, so its result can
        // later be delivered to that same request.
        Intent filterIntent = nextStarted(main);
        FilterActivity filter = start(FilterActivity.class, filterIntent);
        FilterBinding bars = filter.getBinding();
        // distance to the end of its bar (no limit), the upper age from 70 (no limit) to 50
        drag(bars.maxSeekBar, bars.maxSeekBar.getAbsoluteMaxValue().doubleValue());
        drag(bars.minSeekBar, 50);
        click(withText(filter, filter.getString(R.string.filter_online)));
        click(withText(filter, filter.getString(R.string.filter_verified)));
        // The result is already OK after the toggles, before the screen is closed.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Screens.idle();
        assertTrue(switchOf(filter, R.string.filter_online).isChecked());
        assertTrue(switchOf(filter, R.string.filter_verified).isChecked());
        // The new-profiles toggle was never clicked and must stay off. This also shows that
        // switchOf reads the row of the label it was given.
        assertFalse(switchOf(filter, R.string.filter_new).isChecked());
        // Finishing the screen and closing it is what sends the filters; the wait below lasts
        // until the backend has stored them.
        filter.finish();
        SocialScreens.closeFinished();
        await(() -> server.state().account(max.id).profile.has("filters"));
        JsonObject sent = server.state().account(max.id).profile.getAsJsonObject("filters");
        // Dragging the distance to the end of its bar means no limit, and that is sent by leaving
        // the key out.
        assertFalse("no distance limit", sent.has("distance"));
        int maxAge = sent.get("max_age").getAsInt();
        // A drag lands on a pixel, not on an exact value, so any upper age from 45 to 55 is
        // accepted for the target of 50.
        assertTrue("max age " + maxAge, maxAge >= 45 && maxAge <= 55);
        assertTrue(sent.get("show_only_active").getAsBoolean());
        assertTrue(sent.get("verified_profiles").getAsBoolean());

        // The grid reloads only once it gets the filter screen's OK result. Dave then drops out
        // for his age and Bruno for being neither verified nor online. Erik now shows, because the
        // distance limit is gone, which leaves Carl and Erik.
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, null);
        await(() -> gridSize(main) == 2);
        List<Long> shown = new ArrayList<>();
        for (EncounterProfileItem item : rows(list(main, MainNavigationEnum.GRID), EncounterProfileItem.class)) {
            shown.add(item.getUser().getId());
        }
        assertTrue(shown.toString(), shown.contains(carl.id) && shown.contains(erik.id));
    }

    @Test
    public void aPlaceSearchedOnTheFilterMapBecomesTheSearchLocation() {
        server.state().account(max.id).premium = true;
        SessionManager.getInstance().getStore().setPremium(true);
        FilterActivity filter = start(FilterActivity.class, FilterActivity.newIntent(app()));
        // Opens the location picker through the view model instead of a click.
        filter.getViewModel().pickLocation();
        Intent pickerIntent = nextStarted(filter);
        FilterLocationPickerActivity picker = start(FilterLocationPickerActivity.class, pickerIntent);
        // the map starts at the device's position
        await(() -> picker.getMap().getCameraPosition().target.latitude == 59.91);

        // Place search is opened from the toolbar menu. The chosen place comes back as a result
        // that carries name, latitude and longitude extras, the keys PlaceAutocomplete defines.
        picker.getBinding().content.toolbar.getMenu().performIdentifierAction(R.string.action_search, 0);
        Intent search = nextStarted(picker);
        Intent bergen = new Intent().putExtra(PlaceAutocomplete.EXTRA_NAME, "Bergen")
                .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, 60.39).putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, 5.32);
        shadowOf(picker).receiveResult(search, Activity.RESULT_OK, bergen);
        await(() -> picker.getMap().getCameraPosition().target.latitude == 60.39);
        click(withText(picker, picker.getString(R.string.global_save)));
        // Saving closes the picker and writes the picked latitude to the session store at once.
        assertTrue(picker.isFinishing());
        assertEquals(60.39, SessionManager.getInstance().getStore().getLatitude(), 1e-9);

        // Telling the filter screen that the picker succeeded makes it set its own result to OK.
        shadowOf(filter).receiveResult(pickerIntent, Activity.RESULT_OK, null);
        Screens.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // closing the filter screen sends the filters
        filter.finish();
        SocialScreens.closeFinished();
        await(() -> server.state().account(max.id).profile.has("filters"));
        JsonObject sent = server.state().account(max.id).profile.getAsJsonObject("filters");
        // The sent filters carry the picked coordinates, not the device position set in setUp.
        assertEquals(60.39, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(5.32, sent.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void withoutPremiumTheTogglesAndSlidersOpenThePremiumScreen() {
        // No premium is set in this test, so every premium-only control must send the member to
        // the premium screen.
        FilterActivity filter = start(FilterActivity.class, FilterActivity.newIntent(app()));
        click(withText(filter, filter.getString(R.string.filter_verified)));
        assertEquals(PremiumOpenedEnum.FILTER_VERIFIED, nextStarted(filter).getSerializableExtra("source"));
        // The verified toggle must not be switched on behind the redirect.
        assertFalse(SessionManager.getInstance().getStore().isShowVerified());

        drag(filter.getBinding().heightSeekBar, filter.getViewModel().getDefaultMinHeight() + 10);
        Intent premium = nextStarted(filter);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals(PremiumOpenedEnum.FILTER_HEIGHT, premium.getSerializableExtra("source"));
        drag(filter.getBinding().ageSeekBar, filter.getViewModel().getDefaultMinWeight() + 10);
        assertEquals(PremiumOpenedEnum.FILTER_WEIGHT, nextStarted(filter).getSerializableExtra("source"));
        // Integer.MIN_VALUE is the store's value for no limit, so neither drag stored a height or
        // a weight.
        assertEquals(Integer.MIN_VALUE, SessionManager.getInstance().getStore().getMaxHeight());
        assertEquals(Integer.MIN_VALUE, SessionManager.getInstance().getStore().getMaxWeight());
    }

    @Test
    public void resetClearsTheListFiltersAndTellsTheGrid() {
        SessionManager.getInstance().getStore().setPremium(true);
        SessionManager.getInstance().getStore().setMaxHeight(190);
        FilterActivity filter = start(FilterActivity.class, FilterActivity.newIntent(app()));
        click(withText(filter, filter.getString(R.string.global_reset)));
        // Reset turns the height limit set above back to the no-limit value. It also sets OK, so
        // the grid reloads.
        assertEquals(Integer.MIN_VALUE, SessionManager.getInstance().getStore().getMaxHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
    }

    /** The switch that shows the state of the toggle row with this label. */
    private static SwitchCompat switchOf(Activity activity, int label) {
        // The label's parent is the row's text part, and the row's parent holds the switch as its
        // first child. The lookup depends on that layout order.
        View row = (View) withText(activity, activity.getString(label)).getParent();
        return (SwitchCompat) ((ViewGroup) row.getParent()).getChildAt(0);
    }

    /**
     * A finger's drag of the bar's upper thumb to a value, given to the bar's parent as the screen gives it (a bar
     * that is off lets the touch through to what lies under it).
     */
    private static void drag(RangeSeekBar<?> bar, double to) {
        // the bar places its thumbs when it is drawn
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Thumb centres run from inset to width minus inset, where inset is 4dp of padding plus
        // half the thumb drawable's width. For example, with width 300 and inset 20, a value
        // halfway through the range sits at left + 20 + 0.5 * 260 = left + 150.
        float inset = DisplayUtils.dpToPx(4, bar.getContext())
                + bar.getResources().getDrawable(R.drawable.shape_seekbar, null).getIntrinsicWidth() / 2f;
        double min = bar.getAbsoluteMinValue().doubleValue();
        double span = bar.getAbsoluteMaxValue().doubleValue() - min;
        // The touch goes down on the current upper selected value, so that thumb is the one picked
        // up and moved.
        float start = bar.getLeft() + inset + (float) ((bar.getSelectedMaxValue().doubleValue() - min) / span) * (bar.getWidth() - 2 * inset);
        float end = bar.getLeft() + inset + (float) ((to - min) / span) * (bar.getWidth() - 2 * inset);
        float y = bar.getTop() + bar.getHeight() / 2f;
        // Sending the events through the parent rather than the bar itself keeps the screen's own
        // routing of touches in the path.
        ViewGroup parent = (ViewGroup) bar.getParent();
        long down = android.os.SystemClock.uptimeMillis();
        // Down, a move halfway, a move at the target, and up at the target, 10 ms apart and
        // sharing one down time, as a real gesture does.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {start, (start + end) / 2, end, end};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, actions[i], xs[i], y, 0);
            parent.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the screen handle the finished drag before the caller makes its checks.
        Screens.idle();
    }
}
