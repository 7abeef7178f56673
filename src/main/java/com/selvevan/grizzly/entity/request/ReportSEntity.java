/*
 * Assembles a report about another user: the reported user's id, a key, a free-text comment and a
 * Firebase message id. Gson writes each under its snake_case key. All four values come from the
 * constructor and are stored as given.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportSEntity {
    @Expose
    @SerializedName("reported_user_id")
    private long mReportedUserId;

    @Expose
    @SerializedName("key")
    private String mKey;

    @Expose
    @SerializedName("comment")
    private String mComment;

    /**
     * Called a key in Java but sent as firebase_message_id; if it is null, Gson's default null
     * handling drops it.
     */
    @Expose
    @SerializedName("firebase_message_id")
    private String mFirebaseMessageKey;

    /**
     * No argument is checked; the comment and message id may be null, and the id is always written
     * because it is a primitive long.
     */
    public ReportSEntity(long reportedUserId, String key, String comment, String firebaseMessageKey) {
        this.mReportedUserId = reportedUserId;
        this.mKey = key;
        this.mComment = comment;
        this.mFirebaseMessageKey = firebaseMessageKey;
    }

    public String getComment() {
        return mComment;
    }

    public String getFirebaseMessageKey() {
        return mFirebaseMessageKey;
    }

    public String getKey() {
        return mKey;
    }

    public long getReportedUserId() {
        return mReportedUserId;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public void setFirebaseMessageKey(String firebaseMessageKey) {
        this.mFirebaseMessageKey = firebaseMessageKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setReportedUserId(long reportedUserId) {
        this.mReportedUserId = reportedUserId;
    }
}
