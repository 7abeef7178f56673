/*
 * Pairs a photo URL with a numeric id in one Gson request body under photo_url and id. Both values
 * are set through the constructor or setters and are stored unchanged, with no validation.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileVerificationSEntity {
    public ProfileVerificationSEntity(String photoUrl, long id) {
        this.mPhotoUrl = photoUrl;
        this.mId = id;
    }

    @Expose
    @SerializedName("photo_url")
    private String mPhotoUrl;

    @Expose
    @SerializedName("id")
    private long mId;

    public long getId() {
        return mId;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.mPhotoUrl = photoUrl;
    }
}
