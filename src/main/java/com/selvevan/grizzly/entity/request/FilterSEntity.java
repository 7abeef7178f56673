/*
 * Builds the JSON request body for a filtered search from the values held in the session store
 * when it is constructed, with Gson mapping each field to the key in its SerializedName. The
 * constructor picks the search point: the stored latitude and longitude when both are set and the
 * account is premium, otherwise the coordinates passed in. Age and distance are always copied. The
 * show-only flags, the weight and height bounds and the enum key lists are copied only for premium
 * accounts. A store value of Integer.MIN_VALUE becomes a null field, and the setters later
 * overwrite single fields with no conversion or checks.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.DisplayUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class FilterSEntity {

    /**
     * Copied from the store as is, with no sentinel check, unlike the maximum age.
     */
    @SerializedName("min_age")
    @Expose
    private int mMinAge;

    /**
     * Boxed so that an unset store value can be held as null.
     */
    @SerializedName("max_age")
    @Expose
    private Integer mMaxAge;

    /**
     * Held in meters because the constructor multiplies the stored value by 1000, so a stored 25
     * becomes 25000; setDistance stores its argument with no such conversion.
     */
    @SerializedName("distance")
    @Expose
    private Integer mDistance;

    @SerializedName("latitude")
    @Expose
    private Double mLatitude;

    @SerializedName("longitude")
    @Expose
    private Double mLongitude;

    /**
     * True only when the stored search point was used instead of the coordinates passed to the
     * constructor.
     */
    @SerializedName("custom_location")
    @Expose
    private boolean mCustomLocation;

    /**
     * Taken straight from the constructor argument; nothing here checks it against the chosen
     * coordinates.
     */
    @SerializedName("mock_location")
    @Expose
    private boolean mMockLocation;

    /**
     * Read once at construction, so a later time zone change is not reflected unless setGMTOffset
     * is called.
     */
    @SerializedName("gmt_offset")
    @Expose
    private int mGMTOffset;

    @SerializedName("active")
    @Expose
    private boolean mShowOnlyActive;

    @SerializedName("new_users")
    @Expose
    private boolean mShowOnlyNew;

    @SerializedName("top_users")
    @Expose
    private boolean mShowOnlyTop;

    @SerializedName("verified_profiles")
    @Expose
    private boolean mShowOnlyVerified;

    /**
     * Like the other enum key lists below, this is assigned only for premium accounts and
     * otherwise keeps its null default.
     */
    @SerializedName("looking_for_keys")
    @Expose
    private List<LookingForEnum> mLookingForKeys;

    @SerializedName("weight_min")
    @Expose
    private Integer mWeightMin;

    @SerializedName("weight_max")
    @Expose
    private Integer mWeightMax;

    @SerializedName("height_min")
    @Expose
    private Integer mHeightMin;

    @SerializedName("height_max")
    @Expose
    private Integer mHeightMax;

    @SerializedName("body_hair_keys")
    @Expose
    private List<BodyHairEnum> mBodyHair;

    @SerializedName("relationship_status_keys")
    @Expose
    private List<RelationshipStatusEnum> mRelationship;

    @SerializedName("guy_type_keys")
    @Expose
    private List<TypeEnum> mTypeKeys;

    @SerializedName("handkerchief_code_keys")
    @Expose
    private List<HandkerchiefCodeEnum> mHandkerchiefCode;

    /**
     * The coordinates passed in are the fallback search point. They are used whenever the store
     * lacks a complete location or the account is not premium.
     */
    public FilterSEntity(final double location_latitude, final double location_longitude, final boolean mockLocation) {
        mMockLocation = mockLocation;

        // Location
        double latitude;
        double longitude;
        boolean customLocationEnabled;

        // Use the stored location if it is set and filters are enabled
        if (SessionManager.getInstance().getStore().getLatitude() != Double.MIN_VALUE &&
                SessionManager.getInstance().getStore().getLongitude() != Double.MIN_VALUE &&
                SessionManager.getInstance().getStore().isPremium()) {

            // Reached only when neither stored coordinate equals Double.MIN_VALUE, the sentinel
            // this code treats as unset. A store with only one coordinate set falls through to the
            // arguments.
            latitude = SessionManager.getInstance().getStore().getLatitude();
            longitude = SessionManager.getInstance().getStore().getLongitude();
            customLocationEnabled = true;

        } else {
            // Also reached for a non-premium account that has a stored location, so stored
            // coordinates never apply without premium.
            latitude = location_latitude;
            longitude = location_longitude;
            customLocationEnabled = false;
        }

        // Age
        mMinAge = SessionManager.getInstance().getStore().getMinAge();
        // Integer.MIN_VALUE means no maximum and becomes null; any other value, including zero, is
        // sent as given.
        mMaxAge = SessionManager.getInstance().getStore().getMaxAge() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMaxAge();

        // Distance - save in meters
        mDistance = SessionManager.getInstance().getStore().getDistance() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getDistance() * 1000;

        // Location
        mLatitude = latitude;
        // Both are assigned from primitives here, so neither is null after construction.
        mLongitude = longitude;
        mCustomLocation = customLocationEnabled;

        // GMT
        mGMTOffset = DisplayUtils.getGmtOffset();

        // Apply stored filters only when enabled
        if (SessionManager.getInstance().getStore().isPremium()) {

            // Show only
            mShowOnlyActive = SessionManager.getInstance().getStore().isShowActive();
            // These flags are copied exactly as stored; the non-premium branch forces all four to
            // false instead.
            mShowOnlyNew = SessionManager.getInstance().getStore().isShowNew();
            mShowOnlyTop = SessionManager.getInstance().getStore().isShowTop();
            mShowOnlyVerified = SessionManager.getInstance().getStore().isShowVerified();

            // Looking for
            mLookingForKeys = SessionManager.getInstance().getStore().getLookingFor();

            // Weight
            mWeightMin = SessionManager.getInstance().getStore().getMinWeight() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMinWeight();
            // Uses the same sentinel rule as the age, so an unset minimum and a stored maximum of
            // 90 give a null weight_min and a weight_max of 90.
            mWeightMax = SessionManager.getInstance().getStore().getMaxWeight() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMaxWeight();

            // Height
            mHeightMin = SessionManager.getInstance().getStore().getMinHeight() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMinHeight();
            mHeightMax = SessionManager.getInstance().getStore().getMaxHeight() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMaxHeight();

            // Body hair
            mBodyHair = SessionManager.getInstance().getStore().getBodyHair();

            // Relationship
            mRelationship = SessionManager.getInstance().getStore().getRelationshipStatuses();

            // Type
            mTypeKeys = SessionManager.getInstance().getStore().getTypes();

            // Handkerchief type
            mHandkerchiefCode = SessionManager.getInstance().getStore().getHandkerchiefCodes();

        } else {
            // Default values
            mShowOnlyActive = false;
            // Only the flags and the weight and height bounds are reset here; the enum key lists
            // are not assigned and stay null.
            mShowOnlyNew = false;
            mShowOnlyTop = false;
            mShowOnlyVerified = false;
            mWeightMin = null;
            mWeightMax = null;
            mHeightMin = null;
            mHeightMax = null;
        }

    }

    public List<BodyHairEnum> getBodyHair() {
        return mBodyHair;
    }

    /**
     * @return int
     */
    public int getDistance() {
        // Unboxes mDistance, which holds meters from the constructor unless setDistance replaced
        // it.
        return mDistance;
    }

    /**
     * @return int
     */
    public int getGMTOffset() {
        return mGMTOffset;
    }

    public List<HandkerchiefCodeEnum> getHandkerchiefCode() {
        return mHandkerchiefCode;
    }

    public Integer getHeightMax() {
        return mHeightMax;
    }

    public Integer getHeightMin() {
        return mHeightMin;
    }

    /**
     * @return double
     */
    public double getLatitude() {
        // Unboxes the Double, which the constructor always sets but setLatitude(Double) may later
        // replace with null.
        return mLatitude;
    }

    /**
     * @return double
     */
    public double getLongitude() {
        return mLongitude;
    }

    public List<LookingForEnum> getLookingForKeys() {
        return mLookingForKeys;
    }

    /**
     * @return int
     */
    public int getMaxAge() {
        // Unboxes mMaxAge, which the constructor leaves null when the store has no maximum.
        return mMaxAge;
    }

    /**
     * @return int
     */
    public int getMinAge() {
        return mMinAge;
    }

    public List<RelationshipStatusEnum> getRelationship() {
        return mRelationship;
    }

    public List<TypeEnum> getTypeKeys() {
        return mTypeKeys;
    }

    public Integer getWeightMax() {
        return mWeightMax;
    }

    public Integer getWeightMin() {
        return mWeightMin;
    }

    /**
     * @return boolean
     */
    public boolean isCustomLocation() {
        return mCustomLocation;
    }

    /**
     * @return boolean
     */
    public boolean isShowOnlyActive() {
        return mShowOnlyActive;
    }

    /**
     * @return boolean
     */
    public boolean isShowOnlyNew() {
        return mShowOnlyNew;
    }

    /**
     * @return boolean
     */
    public boolean isShowOnlyTop() {
        return mShowOnlyTop;
    }

    /**
     * @return boolean
     */
    public boolean isShowOnlyVerified() {
        return mShowOnlyVerified;
    }

    public void setBodyHair(final List<BodyHairEnum> body_hair_keys) {
        mBodyHair = body_hair_keys;
    }

    /**
     * @param custom_location boolean
     */
    public void setCustomLocation(final boolean custom_location) {
        mCustomLocation = custom_location;
    }

    /**
     * @param distance int
     */
    public void setDistance(final int distance) {
        // Stored with no conversion, so callers have to pass meters to stay consistent with the
        // value the constructor computes.
        mDistance = distance;
    }

    /**
     * @param gmt_offset int
     */
    public void setGMTOffset(final int gmt_offset) {
        mGMTOffset = gmt_offset;
    }

    public void setHandkerchiefCode(final List<HandkerchiefCodeEnum> handkerchief_code_keys) {
        mHandkerchiefCode = handkerchief_code_keys;
    }

    public void setHeightMax(final Integer height_max) {
        mHeightMax = height_max;
    }

    public void setHeightMin(final Integer height_min) {
        mHeightMin = height_min;
    }

    /**
     * @param latitude double
     */
    public void setLatitude(final double latitude) {
        mLatitude = latitude;
    }

    /**
     * @param longitude double
     */
    public void setLongitude(final double longitude) {
        mLongitude = longitude;
    }

    public void setLookingForKeys(final List<LookingForEnum> looking_for_keys) {
        mLookingForKeys = looking_for_keys;
    }

    /**
     * @param max_age int
     */
    public void setMaxAge(final int max_age) {
        mMaxAge = max_age;
    }

    /**
     * @param min_age int
     */
    public void setMinAge(final int min_age) {
        mMinAge = min_age;
    }

    public void setRelationship(final List<RelationshipStatusEnum> relationship_status_keys) {
        mRelationship = relationship_status_keys;
    }

    /**
     * @param active boolean
     */
    public void setShowOnlyActive(final boolean active) {
        mShowOnlyActive = active;
    }

    /**
     * @param new_users boolean
     */
    public void setShowOnlyNew(final boolean new_users) {
        mShowOnlyNew = new_users;
    }

    /**
     * @param top_users boolean
     */
    public void setShowOnlyTop(final boolean top_users) {
        mShowOnlyTop = top_users;
    }

    /**
     * @param verified_profiles boolean
     */
    public void setShowOnlyVerified(final boolean verified_profiles) {
        mShowOnlyVerified = verified_profiles;
    }

    public void setTypeKeys(final List<TypeEnum> type_keys) {
        mTypeKeys = type_keys;
    }

    public void setWeightMax(final Integer weight_max) {
        mWeightMax = weight_max;
    }

    public void setWeightMin(final Integer weight_min) {
        mWeightMin = weight_min;
    }

    /**
     * Java chooses this boxed overload for a Double argument, including null; a primitive double
     * argument selects setLatitude(double) instead.
     */
    public void setLatitude(final Double mCurrentLatitude) {
        this.mLatitude = mCurrentLatitude;
    }

    /**
     * Uses the same overload split as setLatitude: a Double argument, null included, lands here.
     */
    public void setLongitude(final Double mCurrentLongitude) {
        this.mLongitude = mCurrentLongitude;
    }

    /**
     * @param mMaxAge Integer
     */
    public void setMaxAge(final Integer mMaxAge) {
        // Boxed overload of setMaxAge and the only one that can store null, which restores the
        // no-maximum state the constructor uses.
        this.mMaxAge = mMaxAge;
    }

}
