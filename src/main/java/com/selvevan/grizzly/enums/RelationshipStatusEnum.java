/*
 * Maps relationship status values between server keys, Gson JSON names and localized titles. get
 * resolves a key without regard to case and falls back to UNSPECIFIED, so its result is never
 * null. getTitle returns the resolved text, while getTitleResId leaves resolution to the caller.
 */
package com.selvevan.grizzly.enums;

import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

public enum RelationshipStatusEnum {
    @SerializedName("Relationship_Unspecified")
    UNSPECIFIED("Relationship_Unspecified", R.string.global_unspecified),
    @SerializedName("Relationship_Single")
    SINGLE("Relationship_Single", R.string.relationship_status_single),
    @SerializedName("Relationship_InARelationship")
    IN_RELATIONSHIP("Relationship_InARelationship", R.string.relationship_status_in_a_relationship),
    @SerializedName("Relationship_OpenRelationship")
    OPEN_RELATIONSHIP("Relationship_OpenRelationship", R.string.relationship_status_open_relationship),
    @SerializedName("Relationship_Complicated")
    COMPLICATED("Relationship_Complicated", R.string.relationship_status_it_is_complicated);

    private String mKey;
    private final int mTitleResId;

    RelationshipStatusEnum(String key, int titleResId) {
        mKey = key;
        mTitleResId = titleResId;
    }

    /**
     * For example, "relationship_single" gives SINGLE, while null or "Relationship_Other" gives
     * UNSPECIFIED, which cannot be told apart from a genuine unspecified value.
     */
    public static RelationshipStatusEnum get(String key) {
        if (key == null) {
            return RelationshipStatusEnum.UNSPECIFIED;
        }
        for (RelationshipStatusEnum rse : RelationshipStatusEnum.values()) {
            if (rse.getKey().equalsIgnoreCase(key)) {
                return rse;
            }
        }
        return RelationshipStatusEnum.UNSPECIFIED;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Looks up the text through GrizzlyApplication's context on each call. It needs that context
     * to be ready and returns text for the locale at call time.
     */
    public String getTitle() {
        return GrizzlyApplication.getContext().getString(mTitleResId);
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
