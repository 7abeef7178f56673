/*
 * Reads and writes the signed-in user's tokens, settings and search filters as key-value pairs in
 * the app's default shared preferences, and takes each key name from a string resource. Scalars
 * map directly to typed preferences. Coordinates are kept as the raw bits of a double in a long,
 * and enum lists are kept as Gson JSON strings. Getters fall back to fixed defaults when a key is
 * missing, and list getters report a missing list and an empty list alike as null. Writes use
 * apply, so the next read sees the value at once while the disk write happens later.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.event.ErrorEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppPreferences {

    private Context context;
    private SharedPreferences prefs;

    /**
     * Package-private, so only code in this package can create an instance. The preferences object
     * is fetched once here and reused by every accessor.
     */
    AppPreferences() {
        context = GrizzlyApplication.getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getAccessToken() {
        String key = context.getString(R.string.prefs_key_access_token);
        // Returns null when no token has been stored, and also after clear.
        return prefs.getString(key, null);
    }

    public void setAccessToken(String accessToken) {
        String key = context.getString(R.string.prefs_key_access_token);
        prefs.edit().putString(key, accessToken).apply();
    }

    public String getDeviceId() {
        String key = context.getString(R.string.prefs_key_device_id);
        return prefs.getString(key, null);
    }

    public void setDeviceId(String deviceId) {
        String key = context.getString(R.string.prefs_key_device_id);
        prefs.edit().putString(key, deviceId).apply();
    }

    public String getFcmToken() {
        String key = context.getString(R.string.prefs_key_fcm_token);
        return prefs.getString(key, null);
    }

    public void setFcmToken(String fcmToken) {
        String key = context.getString(R.string.prefs_key_fcm_token);
        prefs.edit().putString(key, fcmToken).apply();
    }

    public boolean isMetric() {
        String key = context.getString(R.string.prefs_key_metric_units);
        // An unset key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void setMetricUnits(boolean metricUnits) {
        String key = context.getString(R.string.prefs_key_metric_units);
        prefs.edit().putBoolean(key, metricUnits).apply();
    }

    public boolean isFingerprintEnabled() {
        String key = context.getString(R.string.prefs_key_fingerprint_enabled);
        return prefs.getBoolean(key, false);
    }

    public void setFingerprintEnabled(boolean fingerprintEnabled) {
        String key = context.getString(R.string.prefs_key_fingerprint_enabled);
        prefs.edit().putBoolean(key, fingerprintEnabled).apply();
    }

    public long getFingerprintTimestamp() {
        String key = context.getString(R.string.prefs_key_fingerprint_timestamp);
        // 0 when never written.
        return prefs.getLong(key, 0);
    }

    public void setFingerprintTimestamp(long fingerprintTimestamp) {
        String key = context.getString(R.string.prefs_key_fingerprint_timestamp);
        prefs.edit().putLong(key, fingerprintTimestamp).apply();
    }

    public String getProfilePhotoUrl() {
        String key = context.getString(R.string.prefs_key_profile_photo_url);
        return prefs.getString(key, null);
    }

    public void setProfilePhotoUrl(String profilePhotoUrl) {
        String key = context.getString(R.string.prefs_key_profile_photo_url);
        prefs.edit().putString(key, profilePhotoUrl).apply();
    }

    /**
     * An unset key reads as false.
     */
    public boolean isPremium() {
        String key = context.getString(R.string.prefs_key_premium);
        return prefs.getBoolean(key, false);
    }

    public boolean isBlurHintShown() {
        String key = context.getString(R.string.prefs_key_dialog_private_photos_showed);
        return prefs.getBoolean(key, false);
    }

    public void setPremium(boolean premium) {
        // When premium is switched off, the filters are reset before the flag is written.
        if (!premium) {
            resetFilters();
        }

        String key = context.getString(R.string.prefs_key_premium);
        prefs.edit().putBoolean(key, premium).apply();

        // Posted for both true and false, after both writes, so a subscriber that reads the
        // preferences sees the new flag and any reset filters.
        EventBus.getDefault().post(new ErrorEvent());
    }

    public void setBlurHintShown(boolean showed) {
        String key = context.getString(R.string.prefs_key_dialog_private_photos_showed);
        prefs.edit().putBoolean(key, showed).apply();
    }

    public boolean isPhotoReviewPending() {
        String key = context.getString(R.string.prefs_key_photo_review);
        // Defaults to true, unlike most flags here, so a fresh or cleared store reads as pending.
        return prefs.getBoolean(key, true);
    }

    public void setPhotoReviewPending(boolean photoReview) {
        String key = context.getString(R.string.prefs_key_photo_review);
        prefs.edit().putBoolean(key, photoReview).apply();
    }

    public boolean shouldPromptVerification() {
        String key = context.getString(R.string.prefs_key_verification);
        // Also defaults to true when the key is missing.
        return prefs.getBoolean(key, true);
    }

    public void setPromptVerification(boolean verification) {
        String key = context.getString(R.string.prefs_key_verification);
        prefs.edit().putBoolean(key, verification).apply();
    }

    public long getUserId() {
        String key = context.getString(R.string.prefs_key_user_id);
        // A missing id reads as Long.MAX_VALUE rather than 0.
        return prefs.getLong(key, Long.MAX_VALUE);
    }

    public void setUserId(long userId) {
        String key = context.getString(R.string.prefs_key_user_id);
        prefs.edit().putLong(key, userId).apply();
    }

    public long getOnlineTimestamp() {
        String key = context.getString(R.string.prefs_key_online_timestamp);
        // 0 when missing, so a caller that adds an interval to it and compares the result with the
        // current time treats the value as long past.
        return prefs.getLong(key, 0);
    }

    public void setOnlineTimestamp(long onlineTimestamp) {
        String key = context.getString(R.string.prefs_key_online_timestamp);
        prefs.edit().putLong(key, onlineTimestamp).apply();
    }

    // Coordinates are stored as the bits of the double in a long preference
    public double getLatitude() {
        String key = context.getString(R.string.prefs_key_filter_latitude);
        // The default is the bit pattern of Double.MIN_VALUE, the smallest positive double. An
        // unset coordinate and one written by resetFilters therefore both read back as
        // Double.MIN_VALUE.
        long longValue = prefs.getLong(key, Double.doubleToLongBits(Double.MIN_VALUE));
        return Double.longBitsToDouble(longValue);
    }

    public void setLatitude(double latitude) {
        String key = context.getString(R.string.prefs_key_filter_latitude);
        // doubleToRawLongBits keeps the exact bits, NaN payloads included, and longBitsToDouble in
        // the getter turns them back into the same double.
        prefs.edit().putLong(key, Double.doubleToRawLongBits(latitude)).apply();
    }

    public double getLongitude() {
        String key = context.getString(R.string.prefs_key_filter_longitude);
        long longValue = prefs.getLong(key, Double.doubleToLongBits(Double.MIN_VALUE));
        return Double.longBitsToDouble(longValue);
    }

    public void setLongitude(double longitude) {
        String key = context.getString(R.string.prefs_key_filter_longitude);
        prefs.edit().putLong(key, Double.doubleToRawLongBits(longitude)).apply();
    }

    public int getDistance() {
        String key = context.getString(R.string.prefs_key_filter_distance);
        // Defaults to 200. resetFilters does not write this key, so it keeps its last value across
        // a reset.
        return prefs.getInt(key, 200);
    }

    public void setDistance(int distance) {
        String key = context.getString(R.string.prefs_key_filter_distance);
        prefs.edit().putInt(key, distance).apply();
    }

    public boolean isShowActive() {
        String key = context.getString(R.string.prefs_key_filter_by_active);
        return prefs.getBoolean(key, false);
    }

    public void setShowActive(boolean filterByActive) {
        String key = context.getString(R.string.prefs_key_filter_by_active);
        prefs.edit().putBoolean(key, filterByActive).apply();
    }

    public boolean isShowNew() {
        String key = context.getString(R.string.prefs_key_filter_by_new);
        return prefs.getBoolean(key, false);
    }

    public void setShowNew(boolean filterByNew) {
        String key = context.getString(R.string.prefs_key_filter_by_new);
        prefs.edit().putBoolean(key, filterByNew).apply();
    }

    public boolean isShowTop() {
        String key = context.getString(R.string.prefs_key_filter_by_top);
        return prefs.getBoolean(key, false);
    }

    public void setShowTop(boolean filterByTop) {
        String key = context.getString(R.string.prefs_key_filter_by_top);
        prefs.edit().putBoolean(key, filterByTop).apply();
    }

    public boolean isShowVerified() {
        String key = context.getString(R.string.prefs_key_filter_by_verified);
        return prefs.getBoolean(key, false);
    }

    public void setShowVerified(boolean filterByVerified) {
        String key = context.getString(R.string.prefs_key_filter_by_verified);
        prefs.edit().putBoolean(key, filterByVerified).apply();
    }

    public List<LookingForEnum> getLookingFor() {
        String key = context.getString(R.string.prefs_key_filter_looking_for);
        String json = prefs.getString(key, null);
        // Gson returns null for a null JSON string, so a missing key gives null. A stored empty
        // array gives an empty list, which is also turned into null, so callers see a single value
        // for "no filter". The anonymous TypeToken subclass carries the generic element type, so
        // Gson builds enum values rather than plain strings.
        List<LookingForEnum> list = new Gson().fromJson(json, new TypeToken<List<LookingForEnum>>() {
        }.getType());
        return list == null || list.isEmpty() ? null : list;
    }

    public void setLookingFor(List<LookingForEnum> filterLookingFor) {
        String key = context.getString(R.string.prefs_key_filter_looking_for);
        // Gson writes a null list as "null" and an empty list as "[]", and the getter reads both
        // back as null.
        String json = new Gson().toJson(filterLookingFor);
        prefs.edit().putString(key, json).apply();
    }

    public List<TypeEnum> getTypes() {
        String key = context.getString(R.string.prefs_key_filter_type);
        String json = prefs.getString(key, null);
        List<TypeEnum> list = new Gson().fromJson(json, new TypeToken<List<TypeEnum>>() {
        }.getType());
        return list == null || list.isEmpty() ? null : list;
    }

    public void setTypes(List<TypeEnum> filterType) {
        String key = context.getString(R.string.prefs_key_filter_type);
        String json = new Gson().toJson(filterType);
        prefs.edit().putString(key, json).apply();
    }

    public int getMinAge() {
        String key = context.getString(R.string.prefs_key_filter_min_age);
        // The minimum age defaults to 18 and the maximum to Integer.MIN_VALUE. resetFilters writes
        // neither, so the age bounds survive a reset.
        return prefs.getInt(key, 18);
    }

    public void setMinAge(int filterMinAge) {
        String key = context.getString(R.string.prefs_key_filter_min_age);
        prefs.edit().putInt(key, filterMinAge).apply();
    }

    public int getMaxAge() {
        String key = context.getString(R.string.prefs_key_filter_max_age);
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    public void setMaxAge(int filterMaxAge) {
        String key = context.getString(R.string.prefs_key_filter_max_age);
        prefs.edit().putInt(key, filterMaxAge).apply();
    }

    public int getMinHeight() {
        String key = context.getString(R.string.prefs_key_filter_min_height);
        // Integer.MIN_VALUE is the unset value for height and weight bounds, both as the default
        // here and in resetFilters.
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    public void setMinHeight(int filterMinHeight) {
        String key = context.getString(R.string.prefs_key_filter_min_height);
        prefs.edit().putInt(key, filterMinHeight).apply();
    }

    public int getMaxHeight() {
        String key = context.getString(R.string.prefs_key_filter_max_height);
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    public void setMaxHeight(int filterMaxHeight) {
        String key = context.getString(R.string.prefs_key_filter_max_height);
        prefs.edit().putInt(key, filterMaxHeight).apply();
    }

    public int getMinWeight() {
        String key = context.getString(R.string.prefs_key_filter_min_weight);
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    public void setMinWeight(int filterMinWeight) {
        String key = context.getString(R.string.prefs_key_filter_min_weight);
        prefs.edit().putInt(key, filterMinWeight).apply();
    }

    public int getMaxWeight() {
        String key = context.getString(R.string.prefs_key_filter_max_weight);
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    public void setMaxWeight(int filterMaxWeight) {
        String key = context.getString(R.string.prefs_key_filter_max_weight);
        prefs.edit().putInt(key, filterMaxWeight).apply();
    }

    public List<BodyHairEnum> getBodyHair() {
        String key = context.getString(R.string.prefs_key_filter_body_hair);
        String json = prefs.getString(key, null);
        List<BodyHairEnum> list = new Gson().fromJson(json, new TypeToken<List<BodyHairEnum>>() {
        }.getType());
        return list == null || list.isEmpty() ? null : list;
    }

    public void setBodyHair(List<BodyHairEnum> filterBodyHair) {
        String key = context.getString(R.string.prefs_key_filter_body_hair);
        String json = new Gson().toJson(filterBodyHair);
        prefs.edit().putString(key, json).apply();
    }

    public List<RelationshipStatusEnum> getRelationshipStatuses() {
        String key = context.getString(R.string.prefs_key_filter_relationship);
        String json = prefs.getString(key, null);
        List<RelationshipStatusEnum> list = new Gson().fromJson(json, new TypeToken<List<RelationshipStatusEnum>>() {
        }.getType());
        return list == null || list.isEmpty() ? null : list;
    }

    public void setRelationshipStatuses(List<RelationshipStatusEnum> filterRelationship) {
        String key = context.getString(R.string.prefs_key_filter_relationship);
        String json = new Gson().toJson(filterRelationship);
        prefs.edit().putString(key, json).apply();
    }

    public List<HandkerchiefCodeEnum> getHandkerchiefCodes() {
        String key = context.getString(R.string.prefs_key_filter_handkerchief_code);
        String json = prefs.getString(key, null);
        List<HandkerchiefCodeEnum> list = new Gson().fromJson(json, new TypeToken<List<HandkerchiefCodeEnum>>() {
        }.getType());
        return list == null || list.isEmpty() ? null : list;
    }

    public void setHandkerchiefCodes(List<HandkerchiefCodeEnum> filterHandkerchiefCode) {
        String key = context.getString(R.string.prefs_key_filter_handkerchief_code);
        String json = new Gson().toJson(filterHandkerchiefCode);
        prefs.edit().putString(key, json).apply();
    }

    /**
     * Writes every location, flag, list, height and weight filter back to the value its getter
     * treats as unset, and leaves distance and the age bounds as they are. Each setter applies its
     * own edit, so this makes fifteen separate apply calls.
     */
    public void resetFilters() {
        setLatitude(Double.MIN_VALUE);
        setLongitude(Double.MIN_VALUE);
        setShowActive(false);
        setShowNew(false);
        setShowTop(false);
        setShowVerified(false);
        // Empty lists are stored as "[]", which the list getters turn into null.
        setLookingFor(new ArrayList<>());
        setTypes(new ArrayList<>());
        setMinHeight(Integer.MIN_VALUE);
        setMaxHeight(Integer.MIN_VALUE);
        setMinWeight(Integer.MIN_VALUE);
        setMaxWeight(Integer.MIN_VALUE);
        setBodyHair(new ArrayList<>());
        setRelationshipStatuses(new ArrayList<>());
        setHandkerchiefCodes(new ArrayList<>());
    }

    public void setNotificationHubId(String notificationHubId) {
        String key = context.getString(R.string.prefs_key_notification_hub_id);
        prefs.edit().putString(key, notificationHubId).apply();
    }

    public String getNotificationHubId() {
        String key = context.getString(R.string.prefs_key_notification_hub_id);
        return prefs.getString(key, null);
    }

    /**
     * Whether the chat offers sharing; on unless the key was stored as false.
     */
    public boolean isShareEnabled() {
        return prefs.getBoolean(context.getString(R.string.prefs_key_share_enabled), true);
    }

    public void setAdmin(boolean admin) {
        String key = context.getString(R.string.prefs_key_admin);
        prefs.edit().putBoolean(key, admin).apply();
    }

    public void clear() {
        // Removes every key in the default preferences file at once, tokens and ids as well as
        // filters.
        prefs.edit().clear().apply();
    }
}
