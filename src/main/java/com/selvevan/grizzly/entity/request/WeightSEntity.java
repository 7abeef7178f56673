/*
 * Request body carrying a float weight and a reward signature string, which Gson writes as weight
 * and reward_sig. The constructor sets both values together, and the setters can replace either
 * one later.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeightSEntity {

    @Expose
    @SerializedName("weight")
    private float mWeight;

    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    public WeightSEntity(float weight, String rewardSig) {
        mWeight = weight;
        mRewardSig = rewardSig;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setRewardSig(String rewardSig) {
        mRewardSig = rewardSig;
    }

    public void setWeight(float weight) {
        mWeight = weight;
    }
}
