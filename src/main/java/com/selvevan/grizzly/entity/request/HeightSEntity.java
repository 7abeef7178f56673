/*
 * Carries a height as a float together with a reward_sig string. The constructor sets both, and
 * Gson sends them under the height and reward_sig keys.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class HeightSEntity {

    @SerializedName("height")
    @Expose
    private float mHeight;

    @SerializedName("reward_sig")
    @Expose
    private String mRewardSig;

    /**
     * Stores both values unchanged, with no range or null check.
     */
    public HeightSEntity(final float height, final String rewardSig) {
        mHeight = height;
        mRewardSig = rewardSig;
    }

    public float getHeight() {
        return mHeight;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public void setHeight(final float height) {
        mHeight = height;
    }

    public void setRewardSig(final String rewardSig) {
        mRewardSig = rewardSig;
    }
}
