/*
 * Gson model holding the single "sas_url" string of a response; the getter returns null when the
 * field is absent.
 */
package com.selvevan.grizzly.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SasEntity {

    @Expose
    @SerializedName("sas_url")
    private String mSasUrl;

    public String getSasUrl() {
        return mSasUrl;
    }

    public void setSasUrl(String sasUrl) {
        mSasUrl = sasUrl;
    }
}
