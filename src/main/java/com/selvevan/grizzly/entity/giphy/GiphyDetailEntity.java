/*
 * Gson-mapped model for one Giphy result: the JSON "id" string and the "images" object, which
 * GiphyImageEntity unpacks. GiphyListEntity holds a list of these under its "data" key.
 */
package com.selvevan.grizzly.entity.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiphyDetailEntity {

    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("images")
    private GiphyImageEntity mImage;

    public GiphyDetailEntity() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public GiphyImageEntity getImage() {
        return mImage;
    }

    public void setImage(GiphyImageEntity mImage) {
        this.mImage = mImage;
    }
}
