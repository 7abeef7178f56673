/*
 * Pairs a headline with an int background resource for one premium feature item; it has no Gson
 * annotations, so its fields carry no JSON names.
 */
package com.selvevan.grizzly.entity.premium;

public class PremiumFeatureItemEntity {
    private String headline;

    private int backgroundDrawableRes;

    public PremiumFeatureItemEntity(String headline, int backgroundDrawableRes) {
        this.headline = headline;
        this.backgroundDrawableRes = backgroundDrawableRes;
    }

    public int getBackgroundDrawableRes() {
        return backgroundDrawableRes;
    }

    public String getHeadline() {
        return headline;
    }

    public void setBackgroundDrawableRes(int backgroundDrawableRes) {
        this.backgroundDrawableRes = backgroundDrawableRes;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }
}
