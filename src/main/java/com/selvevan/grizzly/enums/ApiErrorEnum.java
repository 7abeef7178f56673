/*
 * Maps API error names to pairs of Android string resource ids, one for a title and one for a
 * description. fromString turns a received name into a constant and falls back to NONE. Callers
 * then read getTitleResId and getDescriptionResId, and toString hands back the API name rather
 * than the Java constant name.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.R;

public enum ApiErrorEnum {
    INVALID_CREDENTIALS("InvalidCredentials", R.string.error_invalid_credentials_title, R.string.error_invalid_credentials_description),
    /**
     * Shares the invalid-credentials title and description, so a wrong password and wrong
     * credentials show identical text.
     */
    INVALID_PASSWORD("InvalidPassword", R.string.error_invalid_credentials_title, R.string.error_invalid_credentials_description),
    EMAIL_EXISTS("EmailExists", R.string.error_email_exists_title, R.string.error_email_exists_description),
    USER_UNDERAGE("UserUnderage", R.string.error_underage_title, R.string.error_underage_description),
    SUSPENDED_DEVICE("SuspendedDevice", R.string.error_suspended_device_title, R.string.error_suspended_device_description),
    SUSPENDED_EMAIL("SuspendedEmail", R.string.error_suspended_email_title, R.string.error_suspended_email_description),
    FACEBOOK_PERMISSION("FacebookPermission", R.string.facebook_permission_title, R.string.facebook_permission_description),
    /**
     * Has no text of its own and shows the same generic title and message as NONE.
     */
    PROFILE_PHOTO_REQUIRED("ProfilePhotoRequired", R.string.error_global_title, R.string.error_global_message),
    INVALID_ACCESS_TOKEN("InvalidAccessToken", R.string.error_invalid_access_token_title, R.string.error_invalid_access_token_description),
    EMAIL_NOT_FOUND("EmailNotFound", R.string.error_email_not_found_title, R.string.error_email_not_found_description),
    INVALID_SNAP_TOKEN("InvalidSnapToken", R.string.error_invalid_snap_token_title, R.string.error_invalid_snap_token_description),
    INVALID_VIDEO_SNAP_TOKEN("InvalidVideoSnapToken", R.string.error_invalid_video_snap_token_title, R.string.error_invalid_video_snap_token_description),
    INVALID_PROMO("InvalidPromoCode", R.string.error_invalid_promo_title, R.string.error_invalid_promo_description),
    ALREADY_REDEEMED("PromoCodeAlreadyBeenRedeemed", R.string.error_already_redeemed_title, R.string.error_already_redeemed_description),
    INSTAGRAM("ErrorInstagram", R.string.error_instagram_title, R.string.error_instagram_description),
    FACEBOOK_LINKED("FacebookAlreadyLinked", R.string.error_facebook_linked_title, R.string.error_facebook_linked_description),
    MOOD_TIME_LIMIT_EXCEEDED_ERROR("MoodTimeLimitExceededError", R.string.error_mood_time_exceeded_title, R.string.error_mood_time_exceeded_description),
    LOCATION_TIME_LIMIT_EXCEEDED_ERROR("LocationTimeLimitExceededError", R.string.error_location_time_exceeded_title, R.string.error_location_time_exceeded_description),
    INVALID_PURCHASE("InvalidPurchase", R.string.error_invalid_purchase_title, R.string.error_invalid_purchase_description),
    USER_NOT_FOUND("UserNotFound", R.string.error_user_not_found_title, R.string.error_user_not_found_description),
    USERNAME_ALREADY_EXISTS("UsernameAlreadyExists", R.string.error_username_already_exists_title, R.string.error_username_already_exists_description),
    INVALID_PHONE_VERIFICATION("InvalidPhoneVerification", R.string.error_invalid_phone_verification_title, R.string.error_invalid_phone_verification_description),

    /**
     * Fallback for null and unknown names. Because matching ignores case, the input "none" or
     * "NONE" also lands here.
     */
    NONE("none", R.string.error_global_title, R.string.error_global_message);

    /**
     * API-side name, compared in fromString and returned by toString. It differs from name(), e.g.
     * "InvalidPromoCode" for INVALID_PROMO.
     */
    private final String mName;
    private final int mDescriptionResId;
    private final int mTitleResId;

    /**
     * Takes the title id before the description id, so each constant lists its title resource
     * second and its description resource third.
     */
    ApiErrorEnum(String name, int titleResId, int descriptionResId) {
        mName = name;
        mTitleResId = titleResId;
        mDescriptionResId = descriptionResId;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose name matches
     * ignoring case. For example, "invalidcredentials" gives INVALID_CREDENTIALS, while null or
     * "Foo" gives NONE, so the result is never null.
     */
    public static ApiErrorEnum fromString(String errorName) {
        if (errorName != null) {
            for (ApiErrorEnum error : ApiErrorEnum.values()) {
                if (errorName.equalsIgnoreCase(error.mName)) {
                    return error;
                }
            }
        }

        return NONE;
    }

    public int getDescriptionResId() {
        return mDescriptionResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    @Override
    public String toString() {
        return mName;
    }
}
