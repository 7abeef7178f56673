/*
 * Builds the app's dialog fragments and shows them on a given activity. Each public method returns
 * at once when the activity or host is null. Otherwise it creates the dialog through its
 * newInstance factory, attaches the caller's listener or callback, and hands it to showFragment.
 * showFragment shows the dialog through the activity's support fragment manager, tagged with the
 * dialog's simple class name. Most methods resolve text from string resources on the calling
 * activity. An IllegalStateException while showing is printed and reported to Crashlytics instead
 * of propagating.
 */
package com.selvevan.grizzly.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.dialogs.ConfirmDialog;
import com.selvevan.grizzly.dialogs.BirthdayPickerDialog;
import com.selvevan.grizzly.dialogs.DeleteReasonDialog;
import com.selvevan.grizzly.dialogs.FacebookPermissionDialog;
import com.selvevan.grizzly.dialogs.FavoritesPremiumDialog;
import com.selvevan.grizzly.dialogs.FeedbackDialog;
import com.selvevan.grizzly.dialogs.FeedbackEmailDialog;
import com.selvevan.grizzly.dialogs.FreeTrialDialog;
import com.selvevan.grizzly.dialogs.GridLimitDialog;
import com.selvevan.grizzly.dialogs.MutualFavoritesDialog;
import com.selvevan.grizzly.dialogs.NoticeDialog;
import com.selvevan.grizzly.dialogs.OptionsListDialog;
import com.selvevan.grizzly.dialogs.PrivatePhotosDialog;
import com.selvevan.grizzly.dialogs.RatingDialog;
import com.selvevan.grizzly.dialogs.ReportUserDialog;
import com.selvevan.grizzly.dialogs.TextInputDialog;
import com.selvevan.grizzly.dialogs.VerificationDialog;
import com.selvevan.grizzly.dialogs.VerificationRequiredDialog;
import com.selvevan.grizzly.dialogs.VisitorsPremiumDialog;
import com.selvevan.grizzly.callbacks.SelectionCallback;

import cz.kinst.jakub.viewmodelbinding.ViewInterface;

import java.util.Date;

public class DialogLauncher {

    /**
     * Launches the private photos dialog.
     *
     * @param activity calling activity
     */
    public static void showBlurHintDialog(@Nullable Activity activity, PrivatePhotosDialog.ConfirmListener listener) {
        // With a null activity there is nowhere to show the dialog, so the call is silently
        // dropped and the listener is never invoked.
        if (activity == null) return;

        // newInstance returns a new fragment on every call. The confirm listener is set on that
        // instance after creation rather than passed to the factory.
        PrivatePhotosDialog dialog = PrivatePhotosDialog.newInstance();
        dialog.setConfirmListener(listener);

        showFragment(activity, dialog);
    }

    /**
     * Each call creates and shows a new dialog; nothing checks whether one with the same tag is
     * already showing. This method shows RatingDialog, while showRatingPrompt shows
     * FeedbackDialog, so choose by the dialog class rather than the method name.
     */
    public static void showStoreReviewPrompt(@Nullable Activity activity, RatingDialog.ConfirmListener listener) {
        if (activity == null) return;

        RatingDialog dialog = RatingDialog.newInstance();
        dialog.setConfirmListener(listener);
        showFragment(activity, dialog);
    }

    public static void showReportReasonDialog(@Nullable Activity activity, ReportUserDialog.ReportListener listener) {
        if (activity == null) return;

        ReportUserDialog dialog = ReportUserDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showNoticeDialog(@Nullable Activity activity) {
        if (activity == null) return;

        // NoticeDialog gets no listener, so the caller is not told how it was closed.
        NoticeDialog dialog = NoticeDialog.newInstance();

        showFragment(activity, dialog);
    }

    public static void showUsernameDialog(@Nullable Activity activity, String initialText, SelectionCallback<String> listener) {
        if (activity == null) return;

        // Passes minLength 1, maxLength 32 and maxLines 1, so an empty name cannot be saved and a
        // 33-character name is rejected.
        showInputDialog(activity, activity.getString(R.string.edit_profile_label_username), initialText, activity.getString(R.string.global_save),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, 1, 32, 1, listener);
    }

    public static void showAboutDialog(@Nullable Activity activity, String text, SelectionCallback<String> listener) {
        if (activity == null) return;

        // Passes minLength 0, so the about text can be saved empty. It allows up to 500 characters
        // with maxLines 6 and sentence capitalization.
        showInputDialog(activity, activity.getString(R.string.edit_profile_label_about), text, activity.getString(R.string.global_save),
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0, 500, 6, listener);
    }

    public static void showVerificationDialog(@Nullable Activity activity, VerificationDialog.DismissListener listener) {
        if (activity == null) return;

        VerificationDialog dialog = VerificationDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showUpgradeDialog(@Nullable Activity activity, VisitorsPremiumDialog.VisitorsPremiumListener listener) {
        if (activity == null) return;

        // A fresh dialog is built on every call, and the listener set here is its only link back
        // to the caller.
        VisitorsPremiumDialog dialog = VisitorsPremiumDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    /**
     * Launches a dialog to notify the user about unknown error.
     *
     * @param activity calling activity
     */
    public static void showGlobalErrorDialog(@Nullable Activity activity) {
        if(activity == null) return;

        // Both strings come from the activity, so they follow its current locale and
        // configuration.
        showMessageDialog(activity,
                activity.getString(R.string.error_global_title),
                activity.getString(R.string.error_global_message));
    }


    /**
     * Launches a confirm dialog with the specified title, message and buttons.
     *
     * @param activity        calling activity
     * @param titleResId      Title resource ID
     * @param descriptionResId Message resource ID
     * @param confirmResId    'Confirm' button resource ID
     * @param callback        confirm dialog handler
     */
    public static void showConfirmDialogByResIds(@Nullable Activity activity,
                                                 @StringRes int titleResId,
                                                 @StringRes int descriptionResId,
                                                 @StringRes int confirmResId,
                                                 @Nullable ConfirmDialog.ConfirmDialogListener callback) {
        // Checks the activity before it is dereferenced, as @Nullable allows, so a null activity
        // returns here.
        if (activity == null) return;

        // Resolves the resources here and leaves the dialog work to the string overload. An
        // unknown resource ID throws Resources.NotFoundException before any dialog is built.
        String title = activity.getString(titleResId);
        String description = activity.getString(descriptionResId);
        String confirm = activity.getString(confirmResId);

        showConfirmDialog(activity, title, description, confirm, callback);
    }

    /**
     * Launches a confirm dialog with the specified title, message and buttons.
     *
     * @param activity    calling activity
     * @param title       dialog title
     * @param description  dialog message
     * @param confirm     'Confirm' button text
     * @param callback    confirm dialog handler
     */
    public static void showConfirmDialog(@Nullable Activity activity,
                                         String title,
                                         String description,
                                         String confirm,
                                         @Nullable ConfirmDialog.ConfirmDialogListener callback) {
        if (activity == null) return;

        // The cancel label is always the shared global_cancel string; only the title, message and
        // confirm text vary.
        ConfirmDialog dialog = ConfirmDialog.newInstance(title, description, confirm, activity.getString(R.string.global_cancel));
        // callback may be null, as annotated; it is passed to the dialog as is.
        dialog.setListener(callback);

        showFragment(activity, dialog);
    }

    public static void showDateDialog(Activity activity, Date initialDate, BirthdayPickerDialog.DateListener listener) {
        if(activity == null) return;

        BirthdayPickerDialog dialog = BirthdayPickerDialog.newInstance(initialDate);
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showDeleteReasonsDialog(Activity activity, DeleteReasonDialog.DeleteReasonListener listener) {
        if (activity == null) return;

        DeleteReasonDialog dialog = DeleteReasonDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    /**
     * Shows a dialog fragment using the activity's support fragment manager.
     * Failures are reported to Crashlytics.
     */
    private static void showFragment(@Nullable Activity activity, AppCompatDialogFragment dialog) {
        try {
            // The cast requires an AppCompatActivity; any other Activity throws
            // ClassCastException, which this catch does not handle. Only IllegalStateException is
            // caught, which FragmentManager throws, for example, once the activity has saved its
            // state.
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), dialog.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Recorded as a non-fatal exception; the caller gets no signal that showing failed.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows a dialog fragment using the support fragment manager of the host's activity.
     * Failures are reported to Crashlytics.
     */
    private static void showFragmentFromHost(@Nullable ViewInterface<?> host, AppCompatDialogFragment dialog) {
        try {
            // Same contract as showFragment but goes through the host's getActivity(); callers must check
            // the host and its activity first.
            dialog.show(((AppCompatActivity) host.getActivity()).getSupportFragmentManager(), dialog.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            // Handles the failure the same way as showFragment: prints it, records it as
            // non-fatal, then returns normally.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Launches a dialog to notify the user about an error.
     *
     * @param activity to be passed to the dialog
     * @param titleId String resource id for the title
     * @param messageId String resource id for the message
     */
    public static void showErrorDialogByResIds(@Nullable Activity activity,  @StringRes int titleId, @StringRes int messageId) {
        if (activity == null) return;

        // Routes through showMessageDialog, so the result is the two-string ConfirmDialog with no
        // listener attached.
        showMessageDialog(activity, activity.getString(titleId), activity.getString(messageId));
    }

    /**
     * Launches a dialog to display arbitrary message.
     * @param activity to be passed to the dialog
     * @param title dialog title
     * @param description dialog description
     */
    public static void showMessageDialog(@Nullable Activity activity, String title, String description) {
        if (activity == null) return;

        // No listener is attached here, so the caller gets no callback from this dialog.
        ConfirmDialog dialog = ConfirmDialog.newInstance(title, description);
        showFragment(activity, dialog);
    }

    public static void showPermissionsDialog(Activity activity, Runnable onRetry) {
        if (activity == null) return;

        FacebookPermissionDialog dialog = FacebookPermissionDialog.newInstance();
        // onRetry::run adapts the plain Runnable to the dialog's listener type. Because the method
        // reference binds its receiver at once, a null onRetry throws NullPointerException here,
        // after the dialog is created but before it is shown.
        dialog.setListener(onRetry::run);

        showFragment(activity, dialog);
    }

    public static void showMutualFavoriteDialog(Activity activity, String otherName, MutualFavoritesDialog.MutualFavoritesListener listener) {
        if (activity == null) return;

        MutualFavoritesDialog dialog = MutualFavoritesDialog.newInstance(otherName);
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showPremiumRequiredDialog(Activity activity, FavoritesPremiumDialog.FavoritesPremiumListener listener) {
        if(activity == null) return;

        // This method shows FavoritesPremiumDialog, while showPremiumDialog further down shows
        // GridLimitDialog; pick by the dialog class, not the method name.
        FavoritesPremiumDialog dialog = FavoritesPremiumDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showRatingPrompt(Activity activity, FeedbackDialog.FeedbackListener listener) {
        if (activity == null) return;

        // FeedbackDialog is shown here and FeedbackEmailDialog in showFeedbackPrompt, which does
        // not match the method names, so check which class a caller really needs.
        FeedbackDialog dialog = FeedbackDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showFeedbackPrompt(Activity activity, FeedbackEmailDialog.FeedbackEmailListener listener) {
        if (activity == null) return;

        FeedbackEmailDialog dialog = FeedbackEmailDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showVerificationRequiredDialog(Activity activity, VerificationRequiredDialog.VerificationRequiredListener listener) {
        if(activity == null) return;

        VerificationRequiredDialog dialog = VerificationRequiredDialog.newInstance();
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    /**
     * One-line or multi-line text input. The value is trimmed; confirm is enabled only while its
     * length is within [minLength, maxLength]. The callback gets (text, false) on confirm and
     * (null, true) on cancel.
     */
    public static void showInputDialog(Activity activity, String title, String initialText, String confirmText, int inputType,
                                       int minLength, int maxLength, int maxLines, SelectionCallback<String> callback) {
        if(activity == null) return;

        // The limits go straight into the dialog's factory. This method checks nothing beyond a
        // null activity, so a minLength above maxLength, for example, is not rejected here.
        TextInputDialog dialog = TextInputDialog.newInstance(title, initialText, confirmText, inputType, minLength, maxLength, maxLines);
        dialog.setCallback(callback);

        showFragment(activity, dialog);
    }

    public static void showNetworkOfflineDialog(Activity activity) {
        if(activity == null) return;

        // The one-argument factory gets only the offline message, and no listener is attached.
        ConfirmDialog dialog = ConfirmDialog.newInstance(activity.getString(R.string.global_network_offline));
        showFragment(activity, dialog);
    }

    public static void showTextMessageActionsDialog(Activity activity, OptionsListDialog.OptionSelectListener listener) {
        if(activity == null) return;

        Resources resources = activity.getResources();
        // The labels are read from resources on every call, so they follow the activity's current
        // locale.
        String[] items = resources.getStringArray(R.array.chat_message_options);
        OptionsListDialog dialog = OptionsListDialog.newInstance(activity.getString(R.string.global_message_option), items);
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showNoProfilePicturesDialog(Activity activity) {
        if(activity == null) return;

        // Unlike the other launchers, this one takes its strings from the application context
        // rather than the activity.
        ConfirmDialog dialog = ConfirmDialog.newInstance(GrizzlyApplication.getContext().getString(R.string.no_profile_pictures), GrizzlyApplication.getContext().getString(R.string.no_profile_picture_message));
        showFragment(activity, dialog);
    }

    public static void showEditPhotoOptions(String[] options, Activity activity, OptionsListDialog.OptionSelectListener listener) {
        if(activity == null) return;

        // Callers supply the option labels; only the title comes from resources.
        OptionsListDialog dialog = OptionsListDialog.newInstance(activity.getString(R.string.global_edit_photo), options);
        dialog.setListener(listener);

        showFragment(activity, dialog);
    }

    public static void showChooseMediaOptions(String[] options, ViewInterface<?> host, OptionsListDialog.OptionSelectListener listener) {
        // getActivity() is checked here as well because its string lookup and showFragmentFromHost both
        // depend on it.
        if(host == null || host.getActivity() == null) return;

        // host.getActivity() is called again here and inside showFragmentFromHost, each time
        // expecting the same non-null activity the guard checked.
        OptionsListDialog dialog = OptionsListDialog.newInstance(host.getActivity().getString(R.string.global_choose_media), options);
        dialog.setListener(listener);

        showFragmentFromHost(host, dialog);
    }

    public static void showPhotoReviewDialog(Activity activity, ConfirmDialog.ConfirmDialogListener listener) {
        if(activity == null){
            return;
        }
        // The four-argument form labels the buttons with the review and skip strings in place of
        // caller-chosen confirm text and the shared cancel label.
        ConfirmDialog dialog = ConfirmDialog.newInstance(
                activity.getString(R.string.photo_review_title),
                activity.getString(R.string.photo_review_description),
                activity.getString(R.string.global_review),
                activity.getString(R.string.global_skip));
        dialog.setListener(listener);
        showFragment(activity, dialog);
    }

    public static void showPremiumDialog(Activity activity, GridLimitDialog.ConfirmListener listener) {
        if (activity == null) return;

        GridLimitDialog dialog = GridLimitDialog.newInstance();
        dialog.setConfirmListener(listener);
        showFragment(activity, dialog);
    }

    public static void showTrialDialog(Activity activity, String currencySymbol, String price, FreeTrialDialog.ConfirmListener listener) {
        if (activity == null) return;

        // currencySymbol and price go to the dialog as separate strings; this method does no
        // formatting or joining.
        FreeTrialDialog dialog = FreeTrialDialog.newInstance(currencySymbol, price);
        dialog.setConfirmListener(listener);
        showFragment(activity, dialog);
    }

    /**
     * Offers the system's settings page of this app (permissions, notifications).
     */
    public static void showAppSettingsDialog(Activity activity) {
        if (activity == null) return;

        // Reuses the resource-ID confirm path, so the dialog gets the app-settings title, message
        // and open button plus the shared cancel label.
        showConfirmDialogByResIds(activity, R.string.app_settings_title, R.string.app_settings_message, R.string.app_settings_open,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI naming this app
                        // opens the system's details page for this package. The anonymous listener
                        // captures activity, so the activity passed in is the one that starts it.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }

                    // Cancel needs no action, so the body is empty.
                    @Override
                    public void onCancel() {
                    }
                });
    }
}
