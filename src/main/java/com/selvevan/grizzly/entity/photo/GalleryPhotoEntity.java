/*
 * Holds the URL and optional caption of a photo to display in a gallery, and is passed between
 * Android components as a Parcelable. A PhotoEntity supplies its full-size URL and caption, while
 * an InstagramPhotoEntity supplies only its large URL, so the caption stays null. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, URL then caption.
 */
package com.selvevan.grizzly.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;

public class GalleryPhotoEntity implements Parcelable {

    private String mUrl;
    private String mCaption;

    public GalleryPhotoEntity() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUrl);
        dest.writeString(this.mCaption);
    }

    public GalleryPhotoEntity(PhotoEntity photo) {
        mUrl = photo.getFull();
        mCaption = photo.getCaption();
    }

    /**
     * No caption is taken here, so photos from this source are written to the parcel with a null
     * caption.
     */
    public GalleryPhotoEntity(InstagramPhotoEntity photo) {
        mUrl = photo.getLarge();
    }

    protected GalleryPhotoEntity(Parcel in) {
        this.mUrl = in.readString();
        this.mCaption = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GalleryPhotoEntity> CREATOR = new Creator<GalleryPhotoEntity>() {
        @Override
        public GalleryPhotoEntity createFromParcel(Parcel source) {
            return new GalleryPhotoEntity(source);
        }

        @Override
        public GalleryPhotoEntity[] newArray(int size) {
            return new GalleryPhotoEntity[size];
        }
    };
}
