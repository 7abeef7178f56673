/*
 * Robolectric tests of the edit profile settings, each signing one account in and then opening a
 * section by tapping its title. A tap is checked on both sides: the account's JsonObject profile
 * in the backend state for saved settings, and the intents, dialogs, toasts and SessionManager
 * store for what the app does locally. Premium is granted by setting the backend flag and letting
 * PremiumChecker fetch it, fingerprint and keyguard behaviour is configured on Robolectric
 * shadows, and screens started for a result are run by hand with their result delivered back
 * through receiveResult.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.dialogs.InstagramLoginDialog;
import com.selvevan.grizzly.enums.DeleteReasonsEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.FacebookEndpoints;
import com.selvevan.grizzly.server.OwnProfileEndpoints;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The settings sections of edit profile: privacy (premium switches, fingerprint lock, delete account with a reason),
 * notifications (sound, quiet hours schedule) and account (cache, web pages).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private BackendServer server;
    private BackendState.Account anna;
    private Application app;

    @Before
    public void setUp() {
        // The backend and account come from Realtime, and signing in is left to each test, so a
        // test can change the account before the sign-in loads it.
        server = Realtime.freshBackend();
        app = RuntimeEnvironment.getApplication();
        anna = Realtime.account(server, "Anna");
        // an install-time permission
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    private void signIn() {
        // Waits until MyProfileManager holds the signed-in profile, so sections opened afterwards
        // have it to show.
        Realtime.signIn(server, anna);
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
    }

    /** As after a sign-in: the app asks the backend whether the account is premium. */
    private void premium() {
        // The flag is set on the backend account first; PremiumChecker.start then fetches it, and
        // the store reports premium only once that answer is handled.
        anna.premium = true;
        PremiumChecker.getInstance().start();
        await(() -> SessionManager.getInstance().getStore().isPremium());
    }

    private EditProfileActivity section(int title) {
        // Each call starts a new edit profile screen and opens one section by clicking its title
        // text.
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.newIntent(app));
        click(withText(edit, edit.getString(title)));
        return edit;
    }

    @Test
    public void withoutPremiumHidingTheAgeOpensThePremiumScreen() {
        signIn();
        EditProfileActivity privacy = section(R.string.edit_profile_privacy);
        click(withText(privacy, privacy.getString(R.string.privacy_hide_age)));

        Intent next = nextStarted(privacy);
        // Without premium the switch changes nothing: the premium screen starts with
        // EDIT_PROFILE_HIDE as its source, and hide_age never reaches the backend.
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PremiumOpenedEnum.EDIT_PROFILE_HIDE, next.getSerializableExtra("source"));
        assertFalse(anna.profile.has("hide_age"));
    }

    @Test
    public void aPremiumUserHidesTheAgeAndGoesInvisible() {
        signIn();
        premium();
        EditProfileActivity privacy = section(R.string.edit_profile_privacy);
        click(withText(privacy, privacy.getString(R.string.privacy_hide_age)));
        // Each setting is awaited on the backend before the next tap, so the two saves never
        // overlap.
        await(() -> anna.profile.has("hide_age") && anna.profile.get("hide_age").getAsBoolean());
        click(withText(privacy, privacy.getString(R.string.privacy_invisible_mode)));
        await(() -> anna.profile.has("invisible_mode") && anna.profile.get("invisible_mode").getAsBoolean());
        // Invisible mode must also come back into the locally held profile, not just be stored on
        // the backend.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile().isInvisibleMode());
    }

    @Test
    public void theAccountIsDeletedWithTheReasonAndTheUserSignedOut() {
        signIn();
        EditProfileActivity privacy = section(R.string.edit_profile_privacy);
        click(withText(privacy, privacy.getString(R.string.privacy_delete_account)));
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // The fifth entry is clicked by position and id; the assertion below expects it to be
        // DeleteReasonsEnum.OTHER.
        reasons.getListView().performItemClick(null, 4, 4);
        click(reasons.getButton(DialogInterface.BUTTON_POSITIVE));

        // "Other reason" asks for a few words
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        // The note dialog is a second dialog, and its text field is found by type.
        Screens.type(input(note), "Moving to the mountains");
        click(note.getButton(DialogInterface.BUTTON_POSITIVE));

        // The account disappears from the backend state first, yet the delete reason is still
        // looked up by its id afterwards.
        await(() -> server.state().account(anna.id) == null);
        assertEquals(DeleteReasonsEnum.OTHER.getKey(), server.state().deleteReason(anna.id));
        // Sign-out happens asynchronously, and after it the welcome screen must be the one started
        // from the settings screen.
        await(() -> !SessionManager.getInstance().isLoggedIn());
        assertEquals(WelcomeActivity.class.getName(), nextStarted(privacy).getComponent().getClassName());
    }

    @Test
    public void theMessagePreviewAndTheQuietHoursScheduleAreSaved() {
        signIn();
        premium();
        EditProfileActivity privacy = section(R.string.edit_profile_privacy);
        click(withText(privacy, privacy.getString(R.string.global_notifications)));
        // previews are on until switched off (the sound is the system's notification setting on this Android version)
        click(withText(privacy, privacy.getString(R.string.notifications_message_preview)));
        // notification_settings appears on the first save, and text turning false records that
        // previews were switched off.
        await(() -> anna.profile.has("notification_settings")
                && !anna.profile.getAsJsonObject("notification_settings").get("text").getAsBoolean());
        click(withText(privacy, privacy.getString(R.string.notifications_silent_hours)));
        // Quiet hours are switched on before the schedule is edited.
        await(() -> anna.profile.getAsJsonObject("notification_settings").get("schedule_enabled").getAsBoolean());

        click(withText(privacy, privacy.getString(R.string.notifications_schedule)));
        // The schedule editor is started for a result, so its intent and request code are kept for
        // the later receiveResult.
        ShadowActivity.IntentForResult editor = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(NotificationScheduleActivity.class.getName(), editor.intent.getComponent().getClassName());
        // Started from a copy of the request intent, so the editor cannot change the extras the
        // settings screen holds.
        NotificationScheduleActivity schedule = start(NotificationScheduleActivity.class, Screens.parceled(editor.intent));
        click(withText(schedule, schedule.getString(R.string.quiet_hours_from)));
        // The time picker is a fragment dialog found by its tag, and its radial layout is set
        // directly instead of dragging the hands.
        TimePickerDialog from = (TimePickerDialog) schedule.getSupportFragmentManager().findFragmentByTag("quiet_hours_picker_dialog");
        for (View view : Screens.views(from.getDialog().getWindow().getDecorView())) {
            if (view instanceof RadialPickerLayout) {
                ((RadialPickerLayout) view).setTime(new Timepoint(23));
            }
        }
        // The OK button commits the chosen time; without it the picker's value never reaches the
        // schedule screen.
        click(from.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        // The editor's result code and a parceled copy of its result intent are delivered to the
        // settings screen as if the editor had returned.
        shadowOf(privacy).receiveResult(editor.intent, shadowOf(schedule).getResultCode(), Screens.parceled(shadowOf(schedule).getResultIntent()));
        // from is stored in minutes since midnight, so 23:00 becomes 23 * 60 = 1380.
        await(() -> anna.profile.getAsJsonObject("notification_settings").getAsJsonObject("schedule").get("from").getAsInt() == 23 * 60);
    }

    @Test
    public void theFingerprintLockCoversTheAppWhenItComesBackAndOpensWithTheDeviceCredential() {
        signIn();
        // The keyguard is made secure and a fingerprint enrolled on detected hardware before the
        // fingerprint row is tapped.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        EditProfileActivity privacy = section(R.string.edit_profile_privacy);
        // The switch is read back from the store right after the click, with no wait.
        click(withText(privacy, privacy.getString(R.string.fingerprint_secondary_title)));
        assertTrue(SessionManager.getInstance().getStore().isFingerprintEnabled());

        // the app comes back long after it was last seen unlocked
        SessionManager.getInstance().getStore().setFingerprintTimestamp(System.currentTimeMillis() - 2 * FingerprintActivity.LOCK_AFTER_MS);
        EditProfileActivity again = start(EditProfileActivity.class, EditProfileActivity.newIntent(app));
        // Starting any screen in that state must start FingerprintActivity first.
        Intent lock = nextStarted(again);
        assertEquals(FingerprintActivity.class.getName(), lock.getComponent().getClassName());

        FingerprintActivity fingerprint = start(FingerprintActivity.class, lock);
        // The secondary button asks for the device credential instead of a fingerprint, started
        // for a result with a fixed request code.
        click(withText(fingerprint, fingerprint.getString(R.string.fingerprint_secondary_title)));
        ShadowActivity.IntentForResult credential = shadowOf(fingerprint).getNextStartedActivityForResult();
        assertEquals(23, credential.requestCode);
        // RESULT_OK with no data answers the credential request as confirmed.
        shadowOf(fingerprint).receiveResult(credential.intent, Activity.RESULT_OK, null);
        Screens.idle();

        assertTrue(fingerprint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fingerprint).getResultCode());
        // The unlock stored a fresh timestamp, less than LOCK_AFTER_MS ago, so the next screen
        // starts without a lock.
        long unlocked = SessionManager.getInstance().getStore().getFingerprintTimestamp();
        assertTrue(System.currentTimeMillis() - unlocked < FingerprintActivity.LOCK_AFTER_MS);
        // Earlier started intents are cleared, so the check below only sees what the new screen
        // starts.
        shadowOf(app).clearNextStartedActivities();
        EditProfileActivity afterUnlock = start(EditProfileActivity.class, EditProfileActivity.newIntent(app));
        assertNull("no lock right after the unlock", shadowOf(afterUnlock).getNextStartedActivity());
    }

    @Test
    public void backOnTheLockWithoutUnlockingLeavesTheApp() {
        signIn();
        // The lock is turned on in the store directly instead of through the settings row.
        SessionManager.getInstance().getStore().setFingerprintEnabled(true);
        FingerprintActivity fingerprint = start(FingerprintActivity.class, FingerprintActivity.newIntent(app));
        click(withText(fingerprint, fingerprint.getString(R.string.global_cancel)));
        assertTrue(fingerprint.isFinishing());
        // Cancel stores no unlock time, so the timestamp stays at 0.
        assertEquals(0L, SessionManager.getInstance().getStore().getFingerprintTimestamp());
    }

    @Test
    public void clearingThePhotoCacheSaysSo() {
        signIn();
        EditProfileActivity account = section(R.string.edit_profile_account);
        click(withText(account, account.getString(R.string.settings_clear_photo_cache)));
        // The toast is read right after the click, with no wait in between.
        assertEquals(account.getString(R.string.global_clear_photo_cache_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFaqOpensInTheAppAndTheTermsInTheBrowser() {
        signIn();
        EditProfileActivity account = section(R.string.edit_profile_account);
        click(withText(account, account.getString(R.string.title_faq)));
        Intent faq = nextStarted(account);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, faq);
        // withText throws when no shown view has the FAQ title, so this call checks the page
        // title.
        withText(page, page.getString(R.string.title_faq));
        WebView web = page.findViewById(R.id.webview);
        // The page loads after the screen starts, so the URL is awaited rather than read at once.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://www.service.example/faq", shadowOf(web).getLastLoadedUrl());

        // The terms row is clicked on the account screen, and its ACTION_VIEW intent with the
        // terms URL is left for a browser.
        click(withText(account, account.getString(R.string.settings_terms)));
        Intent terms = nextStarted(account);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Uri.parse("http://www.service.example/terms"), terms.getData());
    }

    @Test
    public void facebookIsConnectedToTheAccount() {
        signIn();
        // The backend is told which user the token belongs to before LoginManager is made to
        // answer the next login with that token.
        FacebookEndpoints.registerUser(server.state(), "fb-token-anna", "fb-4711", "Anna", "anna@example.org", "1990-05-01");
        LoginManager.getInstance().answerNextLogin(new AccessToken("fb-token-anna", Collections.emptySet()));
        EditProfileActivity account = section(R.string.edit_profile_account);
        click(withText(account, account.getString(R.string.global_facebook_connect)));

        // Connecting stores social.facebook_id on the backend profile, and the screen must then
        // show the connected text.
        await(() -> anna.profile.has("social") && anna.profile.getAsJsonObject("social").has("facebook_id"));
        assertEquals("fb-4711", anna.profile.getAsJsonObject("social").get("facebook_id").getAsString());
        // The connected label is searched across every view, without the isShown check the Screens
        // finders use.
        Realtime.await(() -> Screens.views(account.getWindow().getDecorView()).stream().anyMatch(view ->
                view instanceof TextView && account.getString(R.string.global_facebook_connected).contentEquals(((TextView) view).getText())));
    }

    @Test
    public void instagramIsConnectedAndDisconnected() {
        signIn();
        OwnProfileEndpoints.registerInstagramUser(server.state(), "ig-token-anna", "ig-99", "anna.bear");
        EditProfileActivity account = section(R.string.edit_profile_account);
        click(withText(account, account.getString(R.string.global_instagram_connect)));
        InstagramLoginDialog signIn = (InstagramLoginDialog) ShadowDialog.getLatestDialog();
        // PhotoChoosersTest.redirect hands the dialog the redirect URI with the token in its
        // fragment, as a successful sign-in page would.
        PhotoChoosersTest.redirect(signIn, InstagramLoginDialog.REDIRECT_URI + "#access_token=ig-token-anna");
        await(() -> anna.profile.has("instagram_id"));
        Realtime.await(() -> MyProfileManager.getInstance().getProfile().getSocial() != null
                && "anna.bear".equals(MyProfileManager.getInstance().getProfile().getSocial().getInstagramName()));

        // Tapping the connected row asks for confirmation, and its positive button removes
        // instagram_id from the backend profile.
        click(withText(account, account.getString(R.string.global_instagram_connected)));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> !anna.profile.has("instagram_id"));
    }

    @Test
    public void theAccountSectionOpensTheEmailAndPasswordScreensWhichSendAResetMail() {
        // The email is set before signIn, so the profile loaded at sign-in carries it and the
        // reset mail goes to it.
        anna.email = "anna@example.org";
        signIn();
        EditProfileActivity account = section(R.string.edit_profile_account);
        click(withText(account, account.getString(R.string.settings_email)));
        // The email screen is only checked to start; the password screen is then started by hand
        // from its intent.
        Intent email = nextStarted(account);
        assertEquals(EmailSettingsActivity.class.getName(), email.getComponent().getClassName());

        click(withText(account, account.getString(R.string.settings_change_password)));
        Intent passwordIntent = nextStarted(account);
        assertEquals(PasswordSettingsActivity.class.getName(), passwordIntent.getComponent().getClassName());
        PasswordSettingsActivity password = start(PasswordSettingsActivity.class, passwordIntent);
        click(withText(password, password.getString(R.string.global_password_reset)));
        // Confirming sends the reset request, and both the backend's mail log and the success
        // toast are awaited because each arrives after the request returns.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        await(() -> server.state().resetMails().contains("anna@example.org"));
        await(() -> password.getString(R.string.password_reset_successful).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first EditText in the dialog's tree, enough for a dialog with a single input.
     */
    private static EditText input(AlertDialog dialog) {
        for (View view : Screens.views(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no input");
    }
}
