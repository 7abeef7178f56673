/*
 * Gson body describing one placed decoration. The id and rotation are fixed at construction, while
 * position and size have setters, so the placement can be adjusted before the body is sent.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * The sticker or frame placed on a photo (ProcessPhotoSEntity "sticker"): which one, and where on
 * the cropped photo in photo pixels, turned by rotation degrees.
 */
public class PhotoDecorationEntity {

    @SerializedName("id")
    private final String mId;

    @SerializedName("x")
    private int mX;

    @SerializedName("y")
    private int mY;

    @SerializedName("rotation")
    private final int mRotation;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    public PhotoDecorationEntity(String id, int x, int y, int rotation, int width, int height) {
        mId = id;
        mX = x;
        mY = y;
        mRotation = rotation;
        mWidth = width;
        mHeight = height;
    }

    public String getId() {
        return mId;
    }

    /**
     * The getter and setter names differ from the JSON keys; only the field annotations decide the
     * wire names x and y.
     */
    public int getxPosition() {
        return mX;
    }

    public void setxPosition(int x) {
        mX = x;
    }

    public int getyPosition() {
        return mY;
    }

    public void setyPosition(int y) {
        mY = y;
    }

    public int getRotation() {
        return mRotation;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
