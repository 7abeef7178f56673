/*
 * Sends each app event to two analytics back ends at once: Firebase Analytics and the Google
 * Analytics tracker that GrizzlyApplication holds. A public track method with parameters builds a
 * string map and passes it to trackEvent, which hands it to sendFirebaseEvent and
 * sendTrackerEvent. A method without parameters calls the two NoParams senders directly. Each
 * sender wraps its work in a try/catch that only logs, so a failing analytics call does not reach
 * the caller; argument conversions in the public methods run before those try blocks. Beyond
 * sending, the only state changed is the tracker's user id, set on sign-in and sign-up.
 */
package com.selvevan.grizzly.utility;

import android.os.Bundle;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.enums.PhotoSourceEnum;
import com.selvevan.grizzly.enums.PremiumFeatureEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.enums.ProfileEditTypeEnum;
import com.selvevan.grizzly.fcm.FcmMessageHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnalyticsTracker {
    /**
     * Builds a Google Analytics event whose category and action are both the event name and whose
     * label is a single parameter value. With several entries, the label is whichever value the
     * HashMap iterator yields first. That follows hash order, not insertion order, and the other
     * values are not sent to this back end. An empty map leaves the label as the event name, which
     * matches sendTrackerEventNoParams.
     */
    private static void sendTrackerEvent(String eventName, Map<String, String> paramsMap) {
        try {
            String eventValue = eventName;

            Iterator<Map.Entry<String, String>> entries = paramsMap.entrySet().iterator();
            // Example: trackFavoriteProfile(true) builds a one-entry map, so the label is "add".
            if (entries.hasNext()) eventValue = entries.next().getValue();

            // getTracker() is fetched on every send; any exception from it or from send, including
            // one caused by a null tracker, is caught below and only logged.
            Tracker tracker = GrizzlyApplication.getInstance().getTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(eventName);
            eventBuilder.setAction(eventName);
            eventBuilder.setLabel(eventValue);

            tracker.send(eventBuilder.build());
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Events without parameters skip trackEvent and call both NoParams senders, so Firebase gets
     * an empty bundle and the tracker label repeats the event name.
     */
    public static void trackAccountDeleted() {
        sendFirebaseEventNoParams("Account Deleted");
        sendTrackerEventNoParams("Account Deleted");
    }

    /**
     * Each flag is sent as the text "true" or "false"; the Firebase event carries all three, while
     * the tracker label carries only one of them.
     */
    public static void trackAppRating(boolean gaveRating, boolean faveFeedback, boolean enjoy) {
        Map<String, String> params = new HashMap<>();
        params.put("gaveRating", Boolean.toString(gaveRating));
        params.put("faveFeedback", Boolean.toString(faveFeedback));
        params.put("enjoy", Boolean.toString(enjoy));
        trackEvent("Do you enjoy Grizzly", params);
    }

    public static void trackConversationDeleted() {
        sendFirebaseEventNoParams("Conversation Deleted");
        sendTrackerEventNoParams("Conversation Deleted");
    }

    public static void trackConversationStarted() {
        sendFirebaseEventNoParams("Conversation Start");
        sendTrackerEventNoParams("Conversation Start");
    }

    public static void trackDetailedInfoShown() {
        sendFirebaseEventNoParams("Detailed Info Shown");
        sendTrackerEventNoParams("Detailed Info Shown");
    }

    public static void trackFilterOnline() {
        sendFirebaseEventNoParams("Filter Online");
        sendTrackerEventNoParams("Filter Online");
    }

    /**
     * Each value is rounded to the nearest multiple of 5 before sending: 23 gives 23/5.0 = 4.6,
     * which rounds to 5, times 5 = 25; 22 gives 4.4, which rounds to 4, so 20. Distance is rounded
     * the same way, in whatever unit the caller passes.
     */
    public static void trackFilterSet(int minAge, int maxAge, int distance) {
        Map<String, String> params = new HashMap<>();
        params.put("minAge", Integer.toString(5 * Math.round(minAge / 5.0f)));
        params.put("maxAge", Integer.toString(5 * Math.round(maxAge / 5.0f)));
        params.put("distance", Integer.toString(5 * Math.round(distance / 5.0f)));
        trackEvent("Filter Set", params);
    }

    public static void trackFavoriteMeProfileOpened(boolean longPress) {
        Map<String, String> params = new HashMap<>();
        params.put("longPress", Boolean.toString(longPress));
        trackEvent("Favorite Me Profile Opened", params);
    }

    /**
     * The boolean becomes the word "add" or "remove", and that word is also the tracker label.
     */
    public static void trackFavoriteProfile(boolean added) {
        Map<String, String> params = new HashMap<>();
        params.put("action", added ? "add" : "remove");
        trackEvent("Favorite Profile", params);
    }

    public static void trackFaqOpened() {
        sendFirebaseEventNoParams("FAQ Open");
        sendTrackerEventNoParams("FAQ Open");
    }

    public static void trackFavoritesDialog(boolean premiumOpened) {
        Map<String, String> params = new HashMap<>();
        params.put("premium_opened", Boolean.toString(premiumOpened));
        trackEvent("Favorites Dialog", params);
    }

    public static void trackFingerprintBackup() {
        sendFirebaseEventNoParams("Fingerprint backup");
        sendTrackerEventNoParams("Fingerprint backup");
    }

    public static void trackFingerprintOpened() {
        sendFirebaseEventNoParams("Fingerprint opened");
        sendTrackerEventNoParams("Fingerprint opened");
    }

    public static void trackFacebookConnected() {
        sendFirebaseEventNoParams("Facebook Connected");
        sendTrackerEventNoParams("Facebook Connected");
    }

    /**
     * Firebase event names may not contain spaces, so they become underscores: "Do you enjoy
     * Grizzly" is logged as "Do_you_enjoy_Grizzly". Each map entry becomes a string parameter in
     * the bundle under the same key.
     */
    private static void sendFirebaseEvent(String eventName, Map<String, String> paramsMap) {
        try {
            // The FirebaseAnalytics instance is looked up on every call rather than kept in a
            // field.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(GrizzlyApplication.getContext());
            String formattedEventName = eventName.replace(" ", "_");
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }

            mFirebaseAnalytics.logEvent(formattedEventName, bundle);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Behaves like sendFirebaseEvent with an empty map: the same underscore renaming, and an empty
     * bundle.
     */
    private static void sendFirebaseEventNoParams(String eventName) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(GrizzlyApplication.getContext());
            String formattedEventName = eventName.replace(" ", "_");
            Bundle bundle = new Bundle();

            mFirebaseAnalytics.logEvent(formattedEventName, bundle);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Firebase is called first; because each sender catches its own exceptions, a failure in one
     * does not stop the other from sending.
     */
    private static void trackEvent(String eventName, Map<String, String> paramsMap) {
        sendFirebaseEvent(eventName, paramsMap);
        sendTrackerEvent(eventName, paramsMap);
    }

    private static void sendTrackerEventNoParams(String eventName) {
        try {
            Tracker tracker = GrizzlyApplication.getInstance().getTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(eventName);
            eventBuilder.setAction(eventName);
            eventBuilder.setLabel(eventName);

            tracker.send(eventBuilder.build());
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * sourceScreen is "chat" when fromChat is true and "profile" otherwise.
     */
    public static void trackGrrrrSent(boolean conversationStarter, boolean fromChat) {
        Map<String, String> params = new HashMap<>();
        params.put("conversationStarter", Boolean.toString(conversationStarter));
        params.put("sourceScreen", fromChat ? "chat" : "profile");
        trackEvent("Grrrr Sent", params);
    }

    /**
     * type must be non-null: getKey() runs here, outside the senders' try blocks, so a null would
     * throw to the caller. The same holds for the enum arguments of the other track methods.
     */
    public static void trackMessageSent(MessageEntity.MessageType type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type.getKey());
        trackEvent("Message Sent", params);
    }

    public static void trackMyFavoriteProfileOpened(boolean longPress) {
        Map<String, String> params = new HashMap<>();
        params.put("longPress", Boolean.toString(longPress));
        trackEvent("My Favorite Profile Opened", params);
    }

    public static void trackNotificationTapped(FcmMessageHandler.NotificationType type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type.toString());
        trackEvent("Notification Tapped", params);
    }

    public static void trackPasswordReset() {
        sendFirebaseEventNoParams("Reset Password");
        sendTrackerEventNoParams("Reset Password");
    }

    public static void trackPhotoDeleted() {
        sendFirebaseEventNoParams("Photo Deleted");
        sendTrackerEventNoParams("Photo Deleted");
    }

    public static void trackPrivacyPolicy() {
        sendFirebaseEventNoParams("Privacy Policy");
        sendTrackerEventNoParams("Privacy Policy");
    }

    public static void trackPrivatePhotoPermission(boolean granted) {
        Map<String, String> params = new HashMap<>();
        params.put("granted", Boolean.toString(granted));
        trackEvent("Private Photo Permission", params);
    }

    public static void trackProfileDetailOpened(boolean longPress) {
        Map<String, String> params = new HashMap<>();
        params.put("longPress", Boolean.toString(longPress));
        trackEvent("Profile Detail Opened", params);
    }

    public static void trackProfileShared() {
        sendFirebaseEventNoParams("Share Profile");
        sendTrackerEventNoParams("Share Profile");
    }

    public static void trackProfileUpdated(ProfileEditTypeEnum actionType) {
        Map<String, String> params = new HashMap<>();
        params.put("action", actionType.toString());
        trackEvent("Profile Updated", params);
    }

    public static void trackProfileVerificationOpened(boolean discreet) {
        Map<String, String> params = new HashMap<>();
        // The flag is sent as the word "discreet" or "regular" rather than true/false.
        params.put("discreet", discreet ? "discreet" : "regular");
        trackEvent("Profile verification open", params);
    }

    public static void trackSavedPhraseSent() {
        sendFirebaseEventNoParams("Saved Phrase Sent");
        sendTrackerEventNoParams("Saved Phrase Sent");
    }

    public static void trackSavedPhrasesUpdated() {
        sendFirebaseEventNoParams("Saved Phrases Updated");
        sendTrackerEventNoParams("Saved Phrases Updated");
    }

    public static void trackSearchByUsername(boolean success) {
        Map<String, String> params = new HashMap<>();
        params.put("success", Boolean.toString(success));
        trackEvent("Search By Username", params);
    }

    /**
     * The user id is set only after the Sign In hit has been sent, so that hit carries no user id
     * and only later tracker hits do; Firebase gets no user id from this method.
     */
    public static void trackSignIn(long userId, boolean registered) {
        sendFirebaseEventNoParams("Sign In");
        sendTrackerEventNoParams("Sign In");
        // "&uid" is the Measurement Protocol user id field; it stays on the tracker for every
        // later hit.
        GrizzlyApplication.getInstance().getTracker().set("&uid", String.valueOf(userId));
    }

    public static void trackSignOut() {
        sendFirebaseEventNoParams("Sign Out");
        sendTrackerEventNoParams("Sign Out");
    }

    public static void trackSignUp(long userId, boolean registered) {
        sendFirebaseEventNoParams("Sign Up");
        sendTrackerEventNoParams("Sign Up");
        GrizzlyApplication.getInstance().getTracker().set("&uid", String.valueOf(userId));
    }

    /**
     * The name already uses underscores, so the Firebase event name is unchanged.
     */
    public static void trackSignUpSms(long userId) {
        sendFirebaseEventNoParams("Sign_Up_sms");
        sendTrackerEventNoParams("Sign_Up_sms");
        GrizzlyApplication.getInstance().getTracker().set("&uid", String.valueOf(userId));
    }

    public static void trackSnapMessageViewed() {
        sendFirebaseEventNoParams("Snap Message Viewed");
        sendTrackerEventNoParams("Snap Message Viewed");
    }

    public static void trackSpamReported() {
        sendFirebaseEventNoParams("Spam Message Reported");
        sendTrackerEventNoParams("Spam Message Reported");
    }

    public static void trackSpamMessageShowed() {
        sendFirebaseEventNoParams("Spam Message Showed");
        sendTrackerEventNoParams("Spam Message Showed");
    }

    public static void trackTermsOfService() {
        sendFirebaseEventNoParams("Terms Of Service");
        sendTrackerEventNoParams("Terms Of Service");
    }

    public static void trackLocationChanged() {
        sendFirebaseEventNoParams("Location changed");
        sendTrackerEventNoParams("Location changed");
    }

    public static void trackUnitsChanged() {
        sendFirebaseEventNoParams("Units Changed");
        sendTrackerEventNoParams("Units Changed");
    }

    public static void trackUserBlocked() {
        sendFirebaseEventNoParams("User Blocked");
        sendTrackerEventNoParams("User Blocked");
    }

    public static void trackUserReported() {
        sendFirebaseEventNoParams("User Reported");
        sendTrackerEventNoParams("User Reported");
    }

    public static void trackVideoMessageViewed() {
        sendFirebaseEventNoParams("Video Message Viewed");
        sendTrackerEventNoParams("Video Message Viewed");
    }

    public static void trackVisitorsDialog(boolean premiumOpened) {
        Map<String, String> params = new HashMap<>();
        params.put("premium_opened", Boolean.toString(premiumOpened));
        trackEvent("Visitors Dialog", params);
    }

    public static void trackVisitorsProfileOpened(boolean longPress) {
        Map<String, String> params = new HashMap<>();
        params.put("longPress", Boolean.toString(longPress));
        trackEvent("Visitors Profile Opened", params);
    }

    public static void trackVisitorsTrialPurchased() {
        sendFirebaseEventNoParams("visitors_trial_purchased");
        sendTrackerEventNoParams("visitors_trial_purchased");
    }

    public static void trackVisitorsTrialShowed() {
        sendFirebaseEventNoParams("visitors_trial_showed");
        sendTrackerEventNoParams("visitors_trial_showed");
    }

    /**
     * With three entries, the tracker label is one of the source or flag values, chosen by hash
     * order.
     */
    public static void trackPhotoUploaded(PhotoSourceEnum source, boolean isPrivate, boolean isAlbum) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source.toString());
        params.put("private", Boolean.toString(isPrivate));
        params.put("album", Boolean.toString(isAlbum));
        trackEvent("Photo Uploaded", params);
    }

    /**
     * Both the source and the feature it reports are recorded; a null source, or a null from
     * getFeature(), would throw here outside the senders' try blocks.
     */
    public static void trackPremiumOpened(PremiumOpenedEnum source) {
        Map<String, String> params = new HashMap<>();
        params.put("source_screen", source.toString());
        params.put("feature", source.getFeature().toString());
        trackEvent("Premium Opened", params);
    }

    /**
     * Adds the feature actually bought as purchased_at, next to the opening source and that
     * source's feature.
     */
    public static void trackPremiumPurchased(PremiumOpenedEnum source, PremiumFeatureEnum purchased) {
        Map<String, String> params = new HashMap<>();
        params.put("source_screen", source.toString());
        params.put("feature", source.getFeature().toString());
        params.put("purchased_at", purchased.toString());
        trackEvent("Premium Purchased", params);
    }
}
