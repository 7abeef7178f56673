/*
 * Request body for account deletion, carrying a reason key taken from a DeleteReasonsEnum and a
 * free-form comment.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.DeleteReasonsEnum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteAccountSEntity {

    @Expose
    @SerializedName("comment")
    private String mComment;

    @Expose
    @SerializedName("reason")
    private String mReason;

    public DeleteAccountSEntity(DeleteReasonsEnum deleteReasonsEnum, String comment) {
        // The enum argument must be non-null; only its key string is kept, so later changes go
        // through setReason with a raw string.
        mReason = deleteReasonsEnum.getKey();
        mComment = comment;
    }

    public String getComment() {
        return mComment;
    }

    public String getReason() {
        return mReason;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setReason(String reason) {
        mReason = reason;
    }
}
