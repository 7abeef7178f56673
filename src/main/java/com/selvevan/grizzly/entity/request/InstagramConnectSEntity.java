/*
 * Pairs an Instagram access token with a reward_sig string. The constructor sets both, and Gson
 * sends them under the instagram_access_token and reward_sig keys.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class InstagramConnectSEntity {

    @SerializedName("instagram_access_token")
    @Expose
    private String mInstagramToken;

    @SerializedName("reward_sig")
    @Expose
    private String mRewardSig;

    /**
     * Both strings are stored as given, so a null token or signature passes through unchanged.
     */
    public InstagramConnectSEntity(final String instagramToken, final String rewardSig) {
        mInstagramToken = instagramToken;
        mRewardSig = rewardSig;
    }

    public String getInstagramToken() {
        return mInstagramToken;
    }

    public String getRewardSig() {
        return mRewardSig;
    }

    public void setInstagramToken(final String instagramToken) {
        mInstagramToken = instagramToken;
    }

    public void setRewardSig(final String rewardSig) {
        mRewardSig = rewardSig;
    }
}
