/*
 * Gson-mapped wrapper whose "instagram_photos" array becomes a list of InstagramPhotoEntity. That
 * list is the only field, and it is stored and returned as the same reference, without copying.
 */
package com.selvevan.grizzly.entity.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstagramPhotosEntity {

    @Expose
    @SerializedName("instagram_photos")
    private List<InstagramPhotoEntity> mPhotoList;

    public InstagramPhotosEntity() {
    }

    public List<InstagramPhotoEntity> getPhotoList() {
        return mPhotoList;
    }

    public void setPhotoList(List<InstagramPhotoEntity> mPhotoList) {
        this.mPhotoList = mPhotoList;
    }
}
