/*
 * Wraps one reward signature string that Gson sends as reward_sig, the same key the role and
 * relationship status bodies add when they carry a signature.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardSEntity {

    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    public RewardSEntity(String rewardSig) {
        this.mRewardSig = rewardSig;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public void setRewardSig(String rewardSig) {
        this.mRewardSig = rewardSig;
    }

}
