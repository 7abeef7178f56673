/*
 * Gson model for a verification response: the "images" list, each with an id and image URL, plus
 * the "sas_url" string. Only fields marked @Expose take part when Gson is set to require that
 * annotation.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileVerificationEntity {
    @Expose
    @SerializedName("images")
    private List<ImageEntity> mImageList;
    @Expose
    @SerializedName("sas_url")
    private String mSasUrl;

    public List<ImageEntity> getImageList() {
        return mImageList;
    }

    public String getSasUrl() {
        return mSasUrl;
    }

    public void setImageList(List<ImageEntity> imageList) {
        mImageList = imageList;
    }

    public void setSasUrl(String sasUrl) {
        mSasUrl = sasUrl;
    }

    /**
     * ImageEntity is a non-static inner class, so code creating one directly needs an enclosing
     * ProfileVerificationEntity instance.
     */
    public class ImageEntity {
        @Expose
        @SerializedName("id")
        private long mId;
        @Expose
        @SerializedName("image_url")
        private String mImageUrl;

        public long getId() {
            return mId;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setId(long id) {
            mId = id;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }
}
