/*
 * Checks the personal-info page of EditProfileActivity against a fresh backend. setUp signs in an
 * account whose profile JSON holds a birthday and a weight in grams, switches the session to
 * metric units, and waits for MyProfileManager to load the profile. Each test opens the page
 * through openPersonalInfo, works one picker (text dialog, date picker, bottom sheet or choice
 * list), and waits through awaitField for the server-side profile JsonObject to hold the expected
 * JSON. Some tests also wait for the app's own profile to reflect the change. Helpers find the
 * shown dialog fragment across nested fragment managers, reach a bottom sheet's data binding, and
 * close dialogs the way a user would.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.inDialog;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.texts;
import static com.selvevan.grizzly.activity.Screens.withLabel;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.HeightEditorBinding;
import com.selvevan.grizzly.binding.WeightEditorBinding;
import com.selvevan.grizzly.dialogs.HeightPickerDialog;
import com.selvevan.grizzly.dialogs.WeightEditorDialog;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.viewmodel.RoleSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * Editing the own profile's personal info: each field's row opens its picker, the confirmed value goes to the
 * backend stand-in (PUT profiles/me/...) and comes back in the own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFieldsTest {

    private BackendServer server;
    private BackendState.Account anna;
    /**
     * Set by openPersonalInfo, and null until a test calls it.
     */
    private EditProfileActivity editProfile;

    @Before
    public void setUp() {
        server = Realtime.freshBackend();
        anna = Realtime.account(server, "Anna");
        // The birthday gives the date picker a saved year (1990) to open on. The weight is in
        // grams, the unit the profile stores, so a 92 kg choice later reads as 92000.0.
        anna.profile.addProperty("birthday", "1990-05-01T00:00:00Z");
        anna.profile.addProperty("weight", 95000);
        Realtime.signIn(server, anna);
        // Metric units mean height is set in centimetres and weight in kilograms, which the 183 cm
        // and 92 kg checks depend on.
        SessionManager.getInstance().getStore().setMetricUnits(true);
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
    }

    @Test
    public void theMyProfileTabOpensTheEditProfileMenuWhileTheProfileHasAPhoto() {
        // Only this test opens MainActivity; the photo is what lets the my-profile tab show the
        // pager with its edit button.
        SocialScreens.addPublicPhoto(server, anna);
        SocialScreens.locatedAt(59.91, 10.75);
        MainActivity main = SocialScreens.start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The class has no @After method, so this test, the only one that starts MainActivity
        // through SocialScreens, closes everything itself in finally.
        try {
            click(main.findViewById(R.id.tab_my_profile));
            assertEquals(MainNavigationEnum.MY_PROFILE, main.getCurrentNavigation());
            // the photo pager shows, with its own way into the editor
            await(() -> main.findViewById(R.id.edit_profile_button) != null && main.findViewById(R.id.edit_profile_button).isShown());
            click(Screens.withDescription(main, main.getString(R.string.label_edit_profile)));
            // The started activity is not launched by Robolectric, so its intent is checked and
            // then started by hand.
            Intent next = nextStarted(main);
            assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());

            EditProfileActivity menu = start(EditProfileActivity.class, next);
            click(withLabel(menu, menu.getString(R.string.edit_profile_personal_info)));
            // Used only for its lookup: the about label must be on the personal-info page the menu
            // opened.
            withText(menu, menu.getString(R.string.edit_profile_label_about));
        } finally {
            SocialScreens.closeAll(server);
        }
    }

    @Test
    public void aboutTextIsSavedAndShown() {
        openPersonalInfo();
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_about)));
        // The text goes into the EditText of the dialog just shown; the positive button then
        // confirms it.
        type(ShadowDialog.getLatestDialog(), "Bear, hiker, cook.");
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The expected value is the JSON text of a string, quotes included, since awaitField
        // compares JsonElement.toString().
        awaitField("about", "\"Bear, hiker, cook.\"");
        Realtime.await(() -> "Bear, hiker, cook.".equals(MyProfileManager.getInstance().getProfile().getAbout()));
        withText(editProfile, "Bear, hiker, cook.");
    }

    @Test
    public void usernameIsSaved() {
        openPersonalInfo();
        click(withLabel(editProfile, editProfile.getString(R.string.edit_profile_label_username)));
        type(ShadowDialog.getLatestDialog(), "annabear");
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        awaitField("username", "\"annabear\"");
    }

    @Test
    public void aPickedBirthdayIsSavedAsAnIsoDate() {
        openPersonalInfo();
        click(withLabel(editProfile, editProfile.getString(R.string.edit_profile_label_birthday)));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The year comes from the birthday seeded in setUp.
        assertEquals("the picker opens on the saved birthday", 1990, picker.getDatePicker().getYear());
        // DatePicker months are zero-based, so month 6 is July. The 14th of July 1985 is therefore
        // saved as a date starting with 1985-07-14.
        picker.getDatePicker().updateDate(1985, 6, 14);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        // Only the date prefix is checked; the time part of the ISO string after it is not
        // compared.
        await(() -> anna.profile.get("birthday").getAsString().startsWith("1985-07-14"));
    }

    @Test
    public void heightAndWeightAreSavedInCentimetresAndGrams() {
        openPersonalInfo();
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_height)));
        HeightPickerDialog height = shown(HeightPickerDialog.class);
        HeightEditorBinding heightSheet = sheetBinding(height);
        heightSheet.getViewModel().setHeight(183);
        // Setting the view model does not update the views at once; executePendingBindings pushes
        // the value into them before they are read.
        heightSheet.executePendingBindings();
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (View view : Screens.views(heightSheet.getRoot())) {
            if (view instanceof android.widget.TextView && view.getVisibility() == View.VISIBLE) {
                shown.add(((android.widget.TextView) view).getText().toString());
            }
        }
        // The sheet must show exactly two visible texts, in this order: the number and the cm
        // unit.
        assertEquals(java.util.Arrays.asList("183", editProfile.getString(R.string.global_cm)), shown);
        // The sheet has no confirm step here; after it is cancelled the value must still reach the
        // backend, stored as the double 183.0.
        close(height);
        awaitField("height", "183.0");

        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_weight)));
        WeightEditorDialog weight = shown(WeightEditorDialog.class);
        WeightEditorBinding weightSheet = sheetBinding(weight);
        weightSheet.getViewModel().setWeight(92);
        close(weight);
        // 92 kg set on the sheet is stored as 92000.0 grams.
        awaitField("weight", "92000.0");
        Realtime.await(() -> MyProfileManager.getInstance().getProfile().getWeight() == 92000.0);
    }

    @Test
    public void aWeightSetBackToNotSetIsRemovedFromTheProfile() {
        openPersonalInfo();
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_weight)));
        WeightEditorDialog weight = shown(WeightEditorDialog.class);
        WeightEditorBinding weightSheet = sheetBinding(weight);
        // A weight one below the minimum counts as not set; the test expects the weight key to be
        // dropped from the profile JSON, not stored.
        weightSheet.getViewModel().setWeight(weightSheet.getViewModel().getMinWeight() - 1);
        close(weight);
        await(() -> !anna.profile.has("weight"));
    }

    @Test
    public void bodyHairRelationshipStatusAndRoleAreEachOneChoice() {
        openPersonalInfo();
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_body_hair)));
        // One option is tapped and the dialog cancelled; the key is then saved as a single JSON
        // string.
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.body_hair_hairy)));
        closeLatest();
        awaitField("body_hair_key", "\"" + BodyHairEnum.HAIRY.getKey() + "\"");

        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_relationship_status)));
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.relationship_status_single)));
        closeLatest();
        awaitField("relationship_status_key", "\"" + RelationshipStatusEnum.SINGLE.getKey() + "\"");

        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_role)));
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.role_versatile)));
        closeLatest();
        awaitField("favorite_position_key", "\"" + RoleSelector.Role.VERSATILE.getKey() + "\"");
    }

    @Test
    public void typeLookingForAndHandkerchiefCodesAreLists() {
        openPersonalInfo();
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_set_type_i_am)));
        // Two taps in one dialog build a list. The expected array holds BEAR then GEEK, the order
        // in which they are tapped.
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.type_bear)));
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.type_geek)));
        closeLatest();
        awaitField("guy_type_keys", "[\"" + TypeEnum.BEAR.getKey() + "\",\"" + TypeEnum.GEEK.getKey() + "\"]");

        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_looking_for)));
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.global_looking_for_friends)));
        closeLatest();
        awaitField("looking_for_keys", "[\"" + LookingForEnum.LOOKING_FOR_FRIENDSHIP.getKey() + "\"]");

        click(withText(editProfile, editProfile.getString(R.string.global_handkerchief_code)));
        click(inDialog(ShadowDialog.getLatestDialog(), editProfile.getString(R.string.handkerchief_code_black)));
        closeLatest();
        awaitField("handkerchief_code_keys", "[\"" + HandkerchiefCodeEnum.BLACK.getKey() + "\"]");

        // The app's own profile must also pick up the list, with exactly one handkerchief code.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile().getHandkerchiefCodeKeys() != null
                && MyProfileManager.getInstance().getProfile().getHandkerchiefCodeKeys().size() == 1);
    }

    @Test
    public void theInterestsRowOpensTheInterestsScreen() {
        openPersonalInfo();
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_label_interests)));
        assertEquals(InterestsActivity.class.getName(), Screens.startedClass(editProfile));
    }

    @Test
    public void anUpdateTheServerRefusesShowsItsError() {
        openPersonalInfo();
        click(withLabel(editProfile, editProfile.getString(R.string.edit_profile_label_name)));
        type(ShadowDialog.getLatestDialog(), "Anna");
        // With the account deleted on the server before confirming, the update is refused. The
        // page must show the invalid-access-token error dialog and stay open.
        server.state().deleteAccount(anna, null);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains(editProfile.getString(R.string.error_invalid_access_token_title)));
        assertFalse(editProfile.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------------------

    private void openPersonalInfo() {
        // Starts EditProfileActivity and enters its personal-info page; other helpers read the
        // activity from editProfile.
        editProfile = start(EditProfileActivity.class, EditProfileActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(withLabel(editProfile, editProfile.getString(R.string.edit_profile_personal_info)));
    }

    /**
     * Polls the server-side profile JsonObject until the key's JSON text equals the expected text;
     * a missing key reads as null, which never matches. On timeout the error is rethrown with the
     * key and its last value. For example, after an unsaved weight edit it reads "weight is 95000,
     * not 92000.0".
     */
    private void awaitField(String key, String json) {
        Supplier<String> value = () -> {
            JsonElement element = anna.profile.get(key);
            return element == null ? null : element.toString();
        };
        try {
            await(() -> json.equals(value.get()));
        } catch (AssertionError e) {
            throw new AssertionError(key + " is " + value.get() + ", not " + json, e);
        }
    }

    private static void type(Dialog dialog, String text) {
        EditText input = null;
        // Keeps the last EditText in the dialog's view tree, as the loop overwrites input on each
        // match.
        for (View view : Screens.views(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                input = (EditText) view;
            }
        }
        Screens.type(input, text);
    }

    /** The picker the screen shows now (a dialog fragment of the personal-info page). */
    private <T extends DialogFragment> T shown(Class<T> type) {
        // Fails the test when no fragment of the type is found, rather than returning null.
        T found = find(editProfile.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    /**
     * Searches depth-first through each fragment and its child fragment manager, returning the
     * first instance of the type, so a picker shown from inside a child fragment is found too.
     */
    private static <T extends DialogFragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The binding of a bottom sheet's content. */
    private static <B extends ViewDataBinding> B sheetBinding(DialogFragment sheet) {
        // design_bottom_sheet is the container Material's BottomSheetDialog puts its content in.
        // Its first child is the inflated layout, and DataBindingUtil.getBinding returns that
        // layout's binding, or null if it was not inflated through data binding.
        ViewGroup content = sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    /** The user closes the sheet (back / a tap beside it). */
    private static void close(DialogFragment sheet) {
        // cancel(), not dismiss(), so the dialog goes down its cancel path as it would on back or
        // a tap outside it. The idle lets the save that follows run.
        sheet.getDialog().cancel();
        Screens.idle();
    }

    private static void closeLatest() {
        // Closes whichever dialog was shown last, the same way close does for a sheet.
        ShadowDialog.getLatestDialog().cancel();
        Screens.idle();
    }
}
