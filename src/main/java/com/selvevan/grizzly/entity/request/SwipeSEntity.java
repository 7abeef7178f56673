/*
 * Holds one swipe decision: a like flag, a powerlike flag and an id, written by Gson under like,
 * powerlike and id. The two flags are set independently of each other. SwipesSEntity batches these
 * objects into its swipes array.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwipeSEntity {
    @Expose
    @SerializedName("like")
    private boolean mLike;

    @Expose
    @SerializedName("powerlike")
    private boolean mPowerlike;

    @Expose
    @SerializedName("id")
    private long mId;

    public SwipeSEntity(boolean like, boolean powerlike, long id) {
        this.mLike = like;
        this.mPowerlike = powerlike;
        this.mId = id;
    }

    public long getId() {
        return mId;
    }

    public boolean isLike() {
        return mLike;
    }

    public boolean isPowerlike() {
        return mPowerlike;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setLike(boolean like) {
        this.mLike = like;
    }

    public void setPowerlike(boolean powerlike) {
        this.mPowerlike = powerlike;
    }
}
