/*
 * Builds the JSON body for a photo request: its URL, a privacy flag, crop rectangles for an HD and
 * a square version, a caption, an album flag and an optional sticker, each under a snake_case key.
 * One constructor takes the privacy flag with HD and square crops; the other takes a square crop
 * and caption and marks the photo as a public album photo. Each crop arrives as an int array of
 * top-left x, top-left y, width and height. It is copied into a PhotoCoordinates object, which
 * Gson writes as a nested JSON object.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProcessPhotoSEntity {
    @Expose
    @SerializedName("photo_url")
    private String mPhotoUrl;

    @Expose
    @SerializedName("private")
    private boolean mPrivate;

    /**
     * Filled only by the four-argument constructor; the album constructor leaves it null, so under
     * Gson's default null handling no hd object is sent.
     */
    @Expose
    @SerializedName("hd")
    private PhotoCoordinates mHd;

    @Expose
    @SerializedName("square")
    private PhotoCoordinates mSquare;

    @Expose
    @SerializedName("caption")
    private String mCaption;

    @Expose
    @SerializedName("is_album_photo")
    private boolean mAlbumPhoto;

    /**
     * Neither constructor sets this; it stays null unless setSticker is called.
     */
    @Expose
    @SerializedName("sticker")
    private PhotoDecorationEntity sticker;

    public String getCaption() {
        return mCaption;
    }

    public PhotoCoordinates getHd() {
        return mHd;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public PhotoCoordinates getSquare() {
        return mSquare;
    }

    public PhotoDecorationEntity getSticker() {
        return sticker;
    }

    public boolean isAlbumPhoto() {
        return mAlbumPhoto;
    }

    public boolean isPrivate() {
        return mPrivate;
    }

    public void setAlbumPhoto(boolean albumPhoto) {
        this.mAlbumPhoto = albumPhoto;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    public void setHd(PhotoCoordinates hd) {
        this.mHd = hd;
    }

    public void setPhotoUrl(String photoUrl) {
        this.mPhotoUrl = photoUrl;
    }

    public void setPrivate(boolean aPrivate) {
        this.mPrivate = aPrivate;
    }

    public void setSquare(PhotoCoordinates square) {
        this.mSquare = square;
    }

    public void setSticker(PhotoDecorationEntity sticker) {
        this.sticker = sticker;
    }

    /**
     * Each array must hold at least four ints in the order x, y, width, height; a shorter array
     * throws ArrayIndexOutOfBoundsException and a null one NullPointerException. For example, hd
     * {10, 20, 800, 600} becomes top_left_x 10, top_left_y 20, width 800, height 600. Caption and
     * album flag keep their defaults, null and false.
     */
    public ProcessPhotoSEntity(String photoUrl, boolean aPrivate, int[] hd, int[] square) {
        mPhotoUrl = photoUrl;
        mPrivate = aPrivate;
        PhotoCoordinates hdPhotoCoordinates = new PhotoCoordinates();
        hdPhotoCoordinates.setTopLeftX(hd[0]);
        hdPhotoCoordinates.setTopLeftY(hd[1]);
        hdPhotoCoordinates.setWidth(hd[2]);
        hdPhotoCoordinates.setHeight(hd[3]);
        PhotoCoordinates squarePhotoCoordinates = new PhotoCoordinates();
        squarePhotoCoordinates.setTopLeftX(square[0]);
        squarePhotoCoordinates.setTopLeftY(square[1]);
        squarePhotoCoordinates.setWidth(square[2]);
        squarePhotoCoordinates.setHeight(square[3]);
        mHd = hdPhotoCoordinates;
        mSquare = squarePhotoCoordinates;
    }

    /**
     * This album variant forces private to false and album to true, sends no HD crop, and reads
     * the square array with the same four-int layout as the other constructor.
     */
    public ProcessPhotoSEntity(String photoUrl, int[] square, String caption) {
        mPhotoUrl = photoUrl;
        mPrivate = false;
        PhotoCoordinates squarePhotoCoordinates = new PhotoCoordinates();
        squarePhotoCoordinates.setTopLeftX(square[0]);
        squarePhotoCoordinates.setTopLeftY(square[1]);
        squarePhotoCoordinates.setWidth(square[2]);
        squarePhotoCoordinates.setHeight(square[3]);
        mSquare = squarePhotoCoordinates;
        mCaption = caption;
        mAlbumPhoto = true;
    }

    /**
     * A non-static inner class holding one crop rectangle in pixels; the constructors create its
     * instances and copy the int array values into them.
     */
    private class PhotoCoordinates {
        @Expose
        @SerializedName("top_left_x")
        private int mTopLeftX;

        @Expose
        @SerializedName("top_left_y")
        private int mTopLeftY;

        @Expose
        @SerializedName("width")
        private int mWidth;

        @Expose
        @SerializedName("height")
        private int mHeight;

        public int getHeight() {
            return mHeight;
        }

        public int getTopLeftX() {
            return mTopLeftX;
        }

        public int getTopLeftY() {
            return mTopLeftY;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setHeight(int height) {
            this.mHeight = height;
        }

        public void setTopLeftX(int topLeftX) {
            this.mTopLeftX = topLeftX;
        }

        public void setTopLeftY(int topLeftY) {
            this.mTopLeftY = topLeftY;
        }

        public void setWidth(int width) {
            this.mWidth = width;
        }
    }
}
