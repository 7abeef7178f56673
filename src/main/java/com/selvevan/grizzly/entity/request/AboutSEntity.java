/*
 * Request body pairing an "about" text with a "reward_sig" string, both set in the constructor.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutSEntity {

    @Expose
    @SerializedName("about")
    private String mAbout;

    /**
     * No custom adapter is attached here, so whether a null reward_sig appears in the output
     * depends on the Gson instance's null setting.
     */
    @Expose
    @SerializedName("reward_sig")
    private String mRewardSig;

    public AboutSEntity(String about, String rewardSig) {
        mAbout = about;
        mRewardSig = rewardSig;
    }

    public String getAbout() {
        return mAbout;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public void setAbout(String about) {
        mAbout = about;
    }

    public void setRewardSig(String rewardSig) {
        mRewardSig = rewardSig;
    }
}
