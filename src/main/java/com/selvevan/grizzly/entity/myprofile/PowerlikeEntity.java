/*
 * Tracks a paid count and the time of a free redemption, stored as a string that
 * getFreeRedeemedDate parses as ISO 8601 with DateHelper on each call. It maps from the Firebase
 * database, which ignores unknown keys. The copy constructor turns a null source into a zero count
 * with no redemption time.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.firebase.database.IgnoreExtraProperties;
import com.selvevan.grizzly.utility.DateHelper;

import java.util.Date;

@IgnoreExtraProperties
public class PowerlikeEntity {
    private long mPaidCount = 0;
    private String mFreeRedeemed;

    public PowerlikeEntity() {
    }

    public PowerlikeEntity(long paidCount, String freeRedeemed) {
        mPaidCount = paidCount;
        mFreeRedeemed = freeRedeemed;
    }

    public PowerlikeEntity(PowerlikeEntity entity) {
        if (entity != null) {
            mPaidCount = entity.getPaidCount();
            mFreeRedeemed = entity.getFreeRedeemed();
        } else {
            mPaidCount = 0;
        }
    }

    public String getFreeRedeemed() {
        return mFreeRedeemed;
    }

    public Date getFreeRedeemedDate() {
        return DateHelper.parseIso8601(mFreeRedeemed);
    }

    public long getPaidCount() {
        return mPaidCount;
    }

    public void setFreeRedeemed(String freeRedeemed) {
        mFreeRedeemed = freeRedeemed;
    }

    public void setPaidCount(long paidCount) {
        mPaidCount = paidCount;
    }
}
