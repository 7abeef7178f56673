/*
 * Sends another user's id with a signature over it, recomputed through RequestSigner each time the
 * id is set.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.RequestSigner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedMatchSEntity {
    @Expose
    @SerializedName("other_user_id")
    private long mOtherUserId;

    @Expose
    @SerializedName("sig")
    private String mSig;

    public FeaturedMatchSEntity(long otherUserId) {
        setOtherUserId(otherUserId);
    }

    public long getOtherUserId() {
        return mOtherUserId;
    }

    public void setOtherUserId(long otherUserId) {
        mOtherUserId = otherUserId;

        try {
            // Signed message has the form "<digit count>-<id>"
            String numBytes = Long.toString(otherUserId);
            // For id 12345 the message is "5-12345"; a minus sign counts toward the length, so -7
            // gives "2--7".
            String message = String.valueOf(numBytes.length()) + "-" + numBytes;
            mSig = RequestSigner.sign(message);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

}
