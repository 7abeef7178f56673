/*
 * Request body pairing a free-text comment with a feeling type; the feeling type is sent under the
 * JSON key "mood_type", so the Java and JSON names differ.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeelingSEntity {

    @Expose
    @SerializedName("comment")
    private String mComment;

    @Expose
    @SerializedName("mood_type")
    private String mFeelingType;

    public FeelingSEntity(String comment, String feelingType) {
        mComment = comment;
        mFeelingType = feelingType;
    }

    public String getComment() {
        return mComment;
    }

    public String getFeelingType() {
        return mFeelingType;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setFeelingType(String feelingType) {
        mFeelingType = feelingType;
    }
}
