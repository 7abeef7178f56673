/*
 * A sticker message whose type is always STICKER and whose sticker is one of the
 * StickerMessageType constants. Each constant pairs a string key with a drawable resource id. A
 * sticker can be passed directly or resolved from a key string. That lookup returns null for a
 * null or unknown key, unlike MessageType.get, which falls back to NONE.
 */
package com.selvevan.grizzly.entity.messaging.message;

import com.selvevan.grizzly.R;

import java.util.Date;

public class StickerMessageEntity extends MessageEntity {

    public enum StickerMessageType {
        GRRRR("grrrr", R.drawable.sticker_04),
        WOOF("woof", R.drawable.sticker_07),
        CLAW("claw", R.drawable.sticker_05),
        LOVE("love", R.drawable.sticker_03),
        SMILE("smile", R.drawable.sticker_01),
        /**
         * The key here is "thumbup", so get("thumbsup") finds no match and returns null.
         */
        THUMBSUP("thumbup", R.drawable.sticker_06),
        SAD("sad", R.drawable.sticker_02);

        private String mKey;
        private int mResId;

        StickerMessageType(String key, int resId) {
            this.mKey = key;
            this.mResId = resId;
        }

        /**
         * Matches keys ignoring case, so "LOVE" gives LOVE. Any other input yields null, and
         * callers must check for it.
         */
        public static StickerMessageType get(String value) {
            if (value == null) {
                return null;
            }

            for (StickerMessageType type : values()) {
                if (type.getKey().equalsIgnoreCase(value)) {
                    return type;
                }
            }

            return null;
        }

        public String getKey() {
            return this.mKey;
        }

        public int getResId() {
            return this.mResId;
        }
    }

    private StickerMessageType mStickerType;

    public StickerMessageEntity(String key, Date sentDate, long senderId, String stickerKey) {
        super(key, MessageType.STICKER, sentDate, senderId);
        // mStickerType ends up null when stickerKey is null or matches no constant, so
        // getStickerType can return null for messages built this way.
        this.mStickerType = StickerMessageType.get(stickerKey);
    }

    public StickerMessageEntity(String key, Date sentDate, long senderId, StickerMessageType stickerType) {
        super(key, MessageType.STICKER, sentDate, senderId);
        this.mStickerType = stickerType;
    }

    // no key and no sent date
    public StickerMessageEntity(long senderId, StickerMessageType stickerType) {
        // With a null date, getSentDateText on this message returns an empty string.
        super(null, MessageType.STICKER, null, senderId);
        this.mStickerType = stickerType;
    }

    public StickerMessageType getStickerType() {
        return mStickerType;
    }

    public void setStickerType(StickerMessageType stickerType) {
        this.mStickerType = stickerType;
    }
}
