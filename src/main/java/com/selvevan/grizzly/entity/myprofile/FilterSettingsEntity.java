/*
 * Holds search filter values: flags for active, new, top and verified members, a distance with a
 * latitude and longitude, age, height and weight ranges, a unit system and five lists of enum
 * choices. The list setters take string keys and turn them into enum values through each enum's
 * get lookup, while the matching getters return the enum lists. Numeric and boolean fields keep
 * Java's defaults of zero and false until set, and the object fields stay null.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.enums.TypeEnum;
import com.selvevan.grizzly.enums.UnitsEnum;

import java.util.ArrayList;
import java.util.List;

public class FilterSettingsEntity {

    /**
     * All four flags start false, so a fresh filter restricts nothing until a setter turns one on.
     */
    private boolean mShowOnlyActive;

    private boolean mShowOnlyNew;

    private boolean mShowOnlyTop;

    private boolean mShowOnlyVerified;

    private int mDistance;

    /**
     * Latitude and longitude default to 0.0, so an unset position reads as the point 0,0 rather
     * than as missing.
     */
    private double mLatitude;

    private double mLongitude;

    /**
     * No setter checks that a minimum is at most its maximum for age, height or weight; a min age
     * of 40 with a max of 30 is stored as given.
     */
    private int mMinAge;

    private int mMaxAge;

    private int mHeightMin;

    private int mHeightMax;

    private int mWeightMin;

    private int mWeightMax;

    /**
     * Stays null until setUnits is called, and changing it converts none of the stored height,
     * weight or distance numbers.
     */
    private UnitsEnum mUnits;

    /**
     * Each enum list stays null until its setter receives a non-empty list of keys.
     */
    private List<BodyHairEnum> mBodyHairKeys;

    private List<HandkerchiefCodeEnum> mHandkerchiefCodeKeys;

    private List<LookingForEnum> mLookingForKeys;

    private List<RelationshipStatusEnum> mRelationshipKeys;

    private List<TypeEnum> mTypeKeys;

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this filter
     * directly; the other list getters behave the same way.
     */
    public List<BodyHairEnum> getBodyHairKeys() {
        return mBodyHairKeys;
    }

    public int getDistance() {
        return mDistance;
    }

    public List<HandkerchiefCodeEnum> getHandkerchiefCodeKeys() {
        return mHandkerchiefCodeKeys;
    }

    public int getHeightMax() {
        return mHeightMax;
    }

    public int getHeightMin() {
        return mHeightMin;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public List<LookingForEnum> getLookingForKeys() {
        return mLookingForKeys;
    }

    public int getMaxAge() {
        return mMaxAge;
    }

    public int getMinAge() {
        return mMinAge;
    }

    public List<RelationshipStatusEnum> getRelationshipKeys() {
        return mRelationshipKeys;
    }

    public List<TypeEnum> getTypeKeys() {
        return mTypeKeys;
    }

    public UnitsEnum getUnits() {
        return mUnits;
    }

    public int getWeightMax() {
        return mWeightMax;
    }

    public int getWeightMin() {
        return mWeightMin;
    }

    public boolean isShowOnlyActive() {
        return mShowOnlyActive;
    }

    public boolean isShowOnlyNew() {
        return mShowOnlyNew;
    }

    public boolean isShowOnlyTop() {
        return mShowOnlyTop;
    }

    public boolean isShowOnlyVerified() {
        return mShowOnlyVerified;
    }

    /**
     * A null or empty argument returns without touching mBodyHairKeys, so an earlier selection
     * survives instead of being cleared. Otherwise a new list replaces the old one, keys whose
     * lookup gives null are dropped, and duplicates are kept in order: three keys where only the
     * first and third are known give a list of two. If no key is known, the result is an empty
     * list, not null.
     */
    public void setBodyHairKeys(List<String> bodyHairKeys) {
        if (bodyHairKeys != null && !bodyHairKeys.isEmpty()) {
            mBodyHairKeys = new ArrayList<>();
            for (String key : bodyHairKeys) {
                // The lookup runs twice for each accepted key, once for the test and once for the
                // value that is added.
                if (BodyHairEnum.get(key) != null) {
                    mBodyHairKeys.add(BodyHairEnum.get(key));
                }
            }
        }
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    /**
     * Same conversion as setBodyHairKeys using HandkerchiefCodeEnum.get: null or empty input keeps
     * the previous list, and unknown keys are skipped.
     */
    public void setHandkerchiefCodeKeys(List<String> handkerchiefCodeKeys) {
        if (handkerchiefCodeKeys != null && !handkerchiefCodeKeys.isEmpty()) {
            mHandkerchiefCodeKeys = new ArrayList<>();
            for (String key : handkerchiefCodeKeys) {
                if (HandkerchiefCodeEnum.get(key) != null) {
                    mHandkerchiefCodeKeys.add(HandkerchiefCodeEnum.get(key));
                }
            }
        }
    }

    public void setHeightMax(int heightMax) {
        mHeightMax = heightMax;
    }

    public void setHeightMin(int heightMin) {
        mHeightMin = heightMin;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    /**
     * Same conversion using LookingForEnum.get; unknown keys are skipped, and null or empty input
     * leaves the old list.
     */
    public void setLookingForKeys(List<String> lookingForKeys) {
        if (lookingForKeys != null && !lookingForKeys.isEmpty()) {
            mLookingForKeys = new ArrayList<>();
            for (String key : lookingForKeys) {
                if (LookingForEnum.get(key) != null) {
                    mLookingForKeys.add(LookingForEnum.get(key));
                }
            }
        }
    }

    public void setMaxAge(int maxAge) {
        mMaxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        mMinAge = minAge;
    }

    /**
     * Same conversion using RelationshipStatusEnum.get, with the same keep-on-empty rule.
     */
    public void setRelationshipKeys(List<String> relationshipKeys) {
        if (relationshipKeys != null && !relationshipKeys.isEmpty()) {
            mRelationshipKeys = new ArrayList<>();
            for (String key : relationshipKeys) {
                if (RelationshipStatusEnum.get(key) != null) {
                    mRelationshipKeys.add(RelationshipStatusEnum.get(key));
                }
            }
        }
    }

    public void setShowOnlyActive(boolean showOnlyActive) {
        mShowOnlyActive = showOnlyActive;
    }

    public void setShowOnlyNew(boolean showOnlyNew) {
        mShowOnlyNew = showOnlyNew;
    }

    public void setShowOnlyTop(boolean showOnlyTop) {
        mShowOnlyTop = showOnlyTop;
    }

    public void setShowOnlyVerified(boolean showOnlyVerified) {
        mShowOnlyVerified = showOnlyVerified;
    }

    /**
     * Same conversion using TypeEnum.get, with the same keep-on-empty rule.
     */
    public void setTypeKeys(List<String> typeKeys) {
        if (typeKeys != null && !typeKeys.isEmpty()) {
            mTypeKeys = new ArrayList<>();
            for (String key : typeKeys) {
                if (TypeEnum.get(key) != null) {
                    mTypeKeys.add(TypeEnum.get(key));
                }
            }
        }
    }

    public void setUnits(UnitsEnum units) {
        mUnits = units;
    }

    public void setWeightMax(int weightMax) {
        mWeightMax = weightMax;
    }

    public void setWeightMin(int weightMin) {
        mWeightMin = weightMin;
    }

}
