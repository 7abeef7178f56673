/*
 * Wraps a promo code string that Gson sends under the JSON key code, not promo_code; the value is
 * stored unchanged, without trimming or checks.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeSEntity {
    public PromoCodeSEntity(String promoCode) {
        this.mPromoCode = promoCode;
    }

    @Expose
    @SerializedName("code")
    private String mPromoCode;

    public String getPromoCode() {
        return mPromoCode;
    }

    public void setPromoCode(String promoCode) {
        this.mPromoCode = promoCode;
    }
}
