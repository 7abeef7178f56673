/*
 * Each test opens one dialog through a DialogLauncher static method on a live activity, finds it
 * by its fragment tag, taps it and checks what reached the lambda or listener by reading the heard
 * list. The helpers idle the main looper after every show and tap, because fragment transactions
 * and dialog callbacks are posted there and would not have run yet. Where one dialog leads to
 * another, as in the rating flow, the order of listener calls in heard shows the path taken.
 */
package com.selvevan.grizzly.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.dialogs.FeedbackDialog;
import com.selvevan.grizzly.dialogs.VerificationDialog;
import com.selvevan.grizzly.dialogs.VerificationRequiredDialog;
import com.selvevan.grizzly.enums.DeleteReasonsEnum;
import com.selvevan.grizzly.enums.ReportReasonsEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs as the screens open them through DialogLauncher: what the user taps reaches the
 * screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogLauncherTest {

    private AppCompatActivity activity;
    /**
     * Collects the values the listeners receive; JUnit makes a new test instance per test, so
     * every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so that the fragment
        // manager can commit the dialog fragments the launcher adds.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Dialog shown(String tag) {
        // The show is a posted fragment transaction, so the fragment and its dialog exist only
        // after the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the tagged fragment is an AppCompatDialogFragment; another fragment
        // type under that tag would throw here.
        AppCompatDialogFragment fragment = (AppCompatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A tag with no fragment gives null rather than an exception, which
        // nullActivityShowsNothing relies on.
        return fragment == null ? null : fragment.getDialog();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling lets the click's posted work run, such as dismissal or the transaction of a
        // follow-up dialog, before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only for androidx AlertDialogs; the platform DatePickerDialog in the birthday test is
     * clicked directly instead.
     */
    private void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAccountReasonReachesTheScreen() {
        DialogLauncher.showDeleteReasonsDialog(activity, reason -> heard.add(reason.name()));
        AlertDialog dialog = (AlertDialog) shown("DeleteReasonDialog");
        // Position 2 is selected first; the choice is delivered only when the positive button
        // confirms it on the next line.
        dialog.getListView().performItemClick(null, 2, 2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The expected value comes from the same index, getReason(2), so the list order and the
        // enum order must agree.
        assertEquals(DeleteReasonsEnum.getReason(2).name(), heard.get(0));
    }

    @Test
    public void reportReasonReachesTheScreen() {
        DialogLauncher.showReportReasonDialog(activity, reason -> heard.add(reason.name()));
        AlertDialog dialog = (AlertDialog) shown("ReportUserDialog");
        dialog.getListView().performItemClick(null, 1, 1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Row 1 of the report list must map to FAKE; reordering the enum or the list breaks this.
        assertEquals(ReportReasonsEnum.FAKE.name(), heard.get(0));
    }

    @Test
    public void facebookPermissionRetryRunsTheLoginAgain() {
        DialogLauncher.showPermissionsDialog(activity, () -> heard.add("retry"));
        press(shown("FacebookPermissionDialog"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[retry]", heard.toString());
    }

    @Test
    public void favouritesUpsellOpensPremium() {
        DialogLauncher.showPremiumRequiredDialog(activity, () -> heard.add("premium"));
        Dialog dialog = shown("FavoritesPremiumDialog");
        click(dialog, R.id.btn_premium);
        assertEquals("[premium]", heard.toString());
        // The upsell closes itself after handing over to the listener.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void visitorsUpsellOpensPremium() {
        DialogLauncher.showUpgradeDialog(activity, () -> heard.add("premium"));
        click(shown("VisitorsPremiumDialog"), R.id.btn_go_premium);
        assertEquals("[premium]", heard.toString());
    }

    @Test
    public void gridLimitUpsellOpensPremium() {
        DialogLauncher.showPremiumDialog(activity, () -> heard.add("premium"));
        click(shown("GridLimitDialog"), R.id.btn_go_premium);
        assertEquals("[premium]", heard.toString());
    }

    @Test
    public void trialOfferShowsThePriceAndStartsTheTrial() {
        DialogLauncher.showTrialDialog(activity, "$", "4.99", () -> heard.add("trial"));
        Dialog dialog = shown("FreeTrialDialog");
        String text = ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString();
        // The description puts the price before the symbol, "4.99 $", from the arguments "$" and
        // "4.99"; the text goes into the failure message.
        assertTrue(text, text.contains("4.99 $ per week"));
        click(dialog, R.id.btn_continue);
        assertEquals("[trial]", heard.toString());
    }

    @Test
    public void ratingPromptNotReallyLeadsToTheFeedbackPromptAndYesToTheStore() {
        FeedbackDialog.FeedbackListener listener = new FeedbackDialog.FeedbackListener() {
            @Override
            public void onPrimaryAction() {
                DialogLauncher.showFeedbackPrompt(activity, () -> heard.add("email"));
            }

            @Override
            public void onSecondaryAction() {
                DialogLauncher.showStoreReviewPrompt(activity, () -> heard.add("store"));
            }
        };
        DialogLauncher.showRatingPrompt(activity, listener);
        // "Not really" calls onPrimaryAction, which opens the feedback prompt; the click idles, so
        // shown() then finds that second dialog.
        click(shown("FeedbackDialog"), R.id.btn_not_really);
        click(shown("FeedbackEmailDialog"), R.id.btn_yes);
        assertEquals("[email]", heard.toString());

        // A second rating prompt under the same tag, this time answered "yes", goes through
        // onSecondaryAction to the store prompt, so "store" is added after "email".
        DialogLauncher.showRatingPrompt(activity, listener);
        click(shown("FeedbackDialog"), R.id.btn_yes);
        click(shown("RatingDialog"), R.id.btn_yes);
        assertEquals("[email, store]", heard.toString());
    }

    @Test
    public void mutualFavouriteNamesTheOtherUserAndOpensTheChat() {
        DialogLauncher.showMutualFavoriteDialog(activity, "Bruno", () -> heard.add("chat"));
        Dialog dialog = shown("MutualFavoritesDialog");
        assertEquals(activity.getString(R.string.favorites_mutual_dialog_title, "Bruno"),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        click(dialog, R.id.btn_chat);
        assertEquals("[chat]", heard.toString());
    }

    @Test
    public void verificationPromptVerifyOrDecline() {
        VerificationDialog.VerificationListener listener = new VerificationDialog.VerificationListener() {
            @Override
            public void onPrimaryAction() {
                heard.add("verify");
            }

            @Override
            public void onSecondaryAction() {
                heard.add("later");
            }
        };
        DialogLauncher.showVerificationDialog(activity, listener);
        click(shown("VerificationDialog"), R.id.btn_verify);
        // The first click dismissed the earlier dialog, so this show adds a fresh fragment under
        // the same tag and the second lookup finds it.
        DialogLauncher.showVerificationDialog(activity, listener);
        click(shown("VerificationDialog"), R.id.btn_no_thanks);
        assertEquals("[verify, later]", heard.toString());
    }

    @Test
    public void requiredVerificationBackIsACancel() {
        DialogLauncher.showVerificationRequiredDialog(activity, new VerificationRequiredDialog.VerificationRequiredListener() {
            @Override
            public void onConfirm() {
                heard.add("verify");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        // cancel() stands for the back key; it must reach onCancel and never onConfirm.
        shown("VerificationRequiredDialog").cancel();
        // The cancel callback is posted, so heard is still empty until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", heard.toString());
    }

    @Test
    public void confirmDialogReportsConfirmAndBack() {
        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        };
        DialogLauncher.showConfirmDialog(activity, "Block", "Block Bruno?", "Block", listener);
        press(shown("ConfirmDialog"), DialogInterface.BUTTON_POSITIVE);
        DialogLauncher.showConfirmDialog(activity, "Block", "Block Bruno?", "Block", listener);
        // Cancelling the second dialog must add only "cancel", after the "confirm" from the first.
        shown("ConfirmDialog").cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[confirm, cancel]", heard.toString());
    }

    @Test
    public void inputDialogConfirmsOnlyTextWithinTheLimitsTrimmed() {
        DialogLauncher.showInputDialog(activity, "Report", null, "Report", InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 5, 256, 3,
                (value, cancelled) -> heard.add(value + "/" + cancelled));
        AlertDialog dialog = (AlertDialog) shown("TextInputDialog");
        EditText input = dialog.findViewById(R.id.et_input);
        Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // The text watcher runs as the text is set, so the button state can be read without
        // idling; "  abc " trims to 3 characters, too short for the limits passed.
        input.setText("  abc ");
        assertFalse(confirm.isEnabled());
        // Trimmed to "spam spam", 9 characters, which is within the limits, so confirm is enabled
        // and the callback receives the trimmed text with cancelled false.
        input.setText("  spam spam ");
        assertTrue(confirm.isEnabled());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[spam spam/false]", heard.toString());
    }

    @Test
    public void inputDialogCancelReportsCancelled() {
        DialogLauncher.showUsernameDialog(activity, "bruno", (value, cancelled) -> heard.add(value + "/" + cancelled));
        AlertDialog dialog = (AlertDialog) shown("TextInputDialog");
        // The username dialog opens already filled with the current name.
        assertEquals("bruno", ((EditText) dialog.findViewById(R.id.et_input)).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling reports a null value with cancelled true, not the text in the field.
        assertEquals("[null/true]", heard.toString());
    }

    @Test
    public void optionsListReportsTheTappedIndex() {
        DialogLauncher.showTextMessageActionsDialog(activity, index -> heard.add("option " + index));
        AlertDialog dialog = (AlertDialog) shown("OptionsListDialog");
        // An options list has no confirm button: the tap itself reports index 1.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[option 1]", heard.toString());
    }

    @Test
    public void blurHintShowMeRevealsThePhotos() {
        DialogLauncher.showBlurHintDialog(activity, () -> heard.add("show"));
        click(shown("PrivatePhotosDialog"), R.id.btn_show_me);
        assertEquals("[show]", heard.toString());
    }

    @Test
    public void birthdayPickedIsReportedAsThatDayInUtc() {
        DialogLauncher.showDateDialog(activity, null, date -> heard.add(String.valueOf(date.getTime())));
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) shown("BirthdayPickerDialog");
        // The month is zero-based, so this is 17 May 1990; 642902400000 ms is 7441 days after the
        // epoch, that date at 00:00 UTC, whatever the device time zone.
        dialog.updateDate(1990, 4, 17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(642902400000L), heard.get(0));
    }

    @Test
    public void nullActivityShowsNothing() {
        // Neither call may throw with a null activity; the assertion below checks only that no
        // ConfirmDialog was added.
        DialogLauncher.showGlobalErrorDialog(null);
        DialogLauncher.showNetworkOfflineDialog(null);
        assertNull(shown("ConfirmDialog"));
    }
}
