/*
 * Builds the request body that saves the filter settings, copying every filter from the session
 * store when constructed, whatever the account's premium status. Unlike FilterSEntity, it sends
 * the store's own coordinates as nullable values and adds the distance unit. It uses show_only_
 * keys for the active, new and top flags and has no GMT offset, custom location or mock location
 * field. Integer.MIN_VALUE in the store becomes a null bound, Double.MIN_VALUE a null coordinate,
 * and the stored distance is multiplied by 1000. Setters then replace fields unchanged.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.enums.UnitsEnum;
import com.selvevan.grizzly.utility.SessionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class FilterSettingsSEntity {

    /**
     * Copied from the store with no sentinel check.
     */
    @SerializedName("min_age")
    @Expose
    private int mMinAge;

    /**
     * Null when the store holds Integer.MIN_VALUE, meaning no maximum.
     */
    @SerializedName("max_age")
    @Expose
    private Integer mMaxAge;

    /**
     * Holds the stored distance times 1000, so 10 is sent as 10000; setDistance stores its
     * argument without that conversion.
     */
    @SerializedName("distance")
    @Expose
    private Integer mDistance;

    /**
     * Null when the store has no latitude. It is checked separately from the longitude, so one
     * coordinate can be null while the other is set.
     */
    @SerializedName("latitude")
    @Expose
    private Double mLatitude;

    @SerializedName("longitude")
    @Expose
    private Double mLongitude;

    /**
     * Derived from the store's metric flag, giving KM when it is true and MILE otherwise, so it is
     * never null after construction.
     */
    @SerializedName("units")
    @Expose
    private UnitsEnum mUnits;

    /**
     * Serialized as show_only_active, not as the active key that FilterSEntity uses for the same
     * store flag.
     */
    @SerializedName("show_only_active")
    @Expose
    private boolean mShowOnlyActive;

    @SerializedName("show_only_new")
    @Expose
    private boolean mShowOnlyNew;

    @SerializedName("show_only_top")
    @Expose
    private boolean mShowOnlyTop;

    @SerializedName("verified_profiles")
    @Expose
    private boolean mShowOnlyVerified;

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
     * Each scalar field is read from the store once, here, so later store changes do not reach
     * this object.
     */
    public FilterSettingsSEntity() {

        // Age
        mMinAge = SessionManager.getInstance().getStore().getMinAge();
        mMaxAge = SessionManager.getInstance().getStore().getMaxAge() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMaxAge();

        // Distance - save in meters
        mDistance = SessionManager.getInstance().getStore().getDistance() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getDistance() * 1000;

        // Location
        mLatitude = SessionManager.getInstance().getStore().getLatitude() == Double.MIN_VALUE? null : SessionManager.getInstance().getStore().getLatitude();
        // Compared against Double.MIN_VALUE; any other value, including 0.0, is sent as a real
        // coordinate.
        mLongitude = SessionManager.getInstance().getStore().getLongitude() == Double.MIN_VALUE ? null : SessionManager.getInstance().getStore().getLongitude();

        // Units
        mUnits = SessionManager.getInstance().getStore().isMetric() ? UnitsEnum.KM : UnitsEnum.MILE;

        // Show only
        mShowOnlyActive = SessionManager.getInstance().getStore().isShowActive();
        // All four flags are copied regardless of premium status, unlike the search request.
        mShowOnlyNew = SessionManager.getInstance().getStore().isShowNew();
        mShowOnlyTop = SessionManager.getInstance().getStore().isShowTop();
        mShowOnlyVerified = SessionManager.getInstance().getStore().isShowVerified();

        // Looking for
        mLookingForKeys =  SessionManager.getInstance().getStore().getLookingFor();

        // Weight
        mWeightMin = SessionManager.getInstance().getStore().getMinWeight() == Integer.MIN_VALUE ? null : SessionManager.getInstance().getStore().getMinWeight();
        // Integer.MIN_VALUE in the store gives a null bound, so a stored minimum of 60 with an
        // unset maximum gives weight_min 60 and a null weight_max.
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
        // Unboxes the Double, which the constructor leaves null when no latitude is stored.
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
        // Unboxes mMaxAge, which is null when the store has no maximum.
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

    /**
     *
     * @return UnitsEnum
     */
    public UnitsEnum getUnits() {
        return mUnits;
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
     * @param distance int
     */
    public void setDistance(final int distance) {
        mDistance = distance;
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
        // Primitive overload; a Double argument, including null, selects setLatitude(Double)
        // instead.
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

    public void setTypeKeys(final List<TypeEnum> guy_type_keys) {
        mTypeKeys = guy_type_keys;
    }

    /**
     * @param units UnitsEnum
     */
    public void setUnits(final UnitsEnum units) {
        // Replaces the unit derived from the metric flag without recomputing the distance value.
        mUnits = units;
    }

    public void setWeightMax(final Integer weight_max) {
        mWeightMax = weight_max;
    }

    public void setWeightMin(final Integer weight_min) {
        mWeightMin = weight_min;
    }

    /**
     * @param latitude Double
     */
    public void setLatitude(final Double latitude) {
        // Boxed overload and the only way to set the latitude back to null.
        mLatitude = latitude;
    }

    /**
     * @param longitude Double
     */
    public void setLongitude(final Double longitude) {
        mLongitude = longitude;
    }

    /**
     * @param max_age Integer
     */
    public void setMaxAge(final Integer max_age) {
        // Boxed overload of setMaxAge; passing null restores the no-maximum state.
        mMaxAge = max_age;
    }

}
