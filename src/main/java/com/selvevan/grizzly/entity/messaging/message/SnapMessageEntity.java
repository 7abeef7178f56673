/*
 * A snap message that carries a snap id and a snap URL; its full constructor fixes the type to
 * SNAP.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

public class SnapMessageEntity extends MessageEntity {
    private long mSnapId;
    private String mSnapUrl;

    public SnapMessageEntity() {
        // The snap id defaults to Integer.MIN_VALUE widened to long, like the base sender id. The
        // implicit super() call leaves the type null on this path.
        this.mSnapId = (long)(Integer.MIN_VALUE);
    }

    public SnapMessageEntity(String key, Date sentDate, long senderId, long snapId, String snapUrl) {
        super(key, MessageType.SNAP, sentDate, senderId);
        this.mSnapId = snapId;
        this.mSnapUrl = snapUrl;
    }

    public long getSnapId() {
        return mSnapId;
    }

    public String getSnapUrl() {
        return mSnapUrl;
    }

    public void setSnapId(long snapId) {
        this.mSnapId = snapId;
    }

    public void setSnapUrl(String snapUrl) {
        this.mSnapUrl = snapUrl;
    }
}
