/*
 * Wraps one photo caption string that Gson writes into a request body under the caption key; the
 * constructor and setter store it unchanged.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoCaptionSEntity {
    public PhotoCaptionSEntity(String caption) {
        mCaption = caption;
    }

    @Expose
    @SerializedName("caption")
    private String mCaption;

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }
}
