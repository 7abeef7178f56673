/*
 * Holds the fields every chat message shares: a key, a sender id, a sent date and a type. Subclass
 * constructors pass their own fixed type through the four-argument constructor. MessageType.get
 * maps a string to a type without regard to case and falls back to NONE, so it never returns null.
 * getSentDateText formats the date through DateHelper with the application context, and it returns
 * an empty string when no date is set.
 */
package com.selvevan.grizzly.entity.messaging.message;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.utility.DateHelper;

import java.util.Date;

public class MessageEntity {

    public enum MessageType {
        TEXT("text"), LOCATION("location"), SNAP("snap"), RATING("rating"), VIDEO("video"), GIPHY("giphy"), SYSTEM("system"), NONE("none"), GRRRR("grrrr"), REQUEST_INFO("request_info"), STICKER("sticker"), VOICE("voice");

        private String key;

        MessageType(String key) {
            this.key = key;
        }

        /**
         * Compares each constant's key ignoring case, so "Text" and "TEXT" both give TEXT. Null,
         * or a string that matches no key, such as "audio", gives NONE.
         */
        public static MessageType get(String value) {
            if (value == null) {
                return NONE;
            }

            for (MessageType type : values()) {
                if (type.getKey().equalsIgnoreCase(value)) {
                    return type;
                }
            }

            return NONE;
        }

        public String getKey() {
            return this.key;
        }
    }

    private String mKey;
    private long mSenderId;
    private Date mSentDate;
    private MessageType mType;

    public MessageEntity() {
        // The sender id starts at Integer.MIN_VALUE widened to long, that is -2147483648, rather
        // than 0. The key, date and type stay null until set.
        this.mSenderId = (long)(Integer.MIN_VALUE);
    }

    public MessageEntity(String key, MessageType type, Date sentDate, long senderId) {
        this.mKey = key;
        this.mType = type;
        this.mSentDate = sentDate;
        this.mSenderId = senderId;
    }

    public String getKey() {
        return this.mKey;
    }

    public long getSenderId() {
        return this.mSenderId;
    }

    public Date getSentDate() {
        return this.mSentDate;
    }

    /**
     * The context is fetched only when a date exists, so a message without a date never touches
     * DateHelper.
     */
    public String getSentDateText() {
        if (getSentDate() != null) {
            return DateHelper.formatTimeOrNow(GrizzlyApplication.getContext(), getSentDate());
        }

        return "";
    }

    public MessageType getType() {
        return this.mType;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setSenderId(long senderId) {
        this.mSenderId = senderId;
    }

    public void setSentDate(Date sentDate) {
        this.mSentDate = sentDate;
    }

    public void setType(MessageType type) {
        this.mType = type;
    }
}
