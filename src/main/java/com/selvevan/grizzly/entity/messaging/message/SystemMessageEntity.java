/*
 * Chat message of type SYSTEM carrying one conversation event. The string constructor resolves the
 * wire key through SystemMessageType.get and delegates to the enum constructor, which stores the
 * result.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

/**
 * A message of type SYSTEM: an event in the conversation, such as private photo access granted or revoked.
 */
public class SystemMessageEntity extends MessageEntity {

    /**
     * Each constant carries its lower-case wire key.
     */
    public enum SystemMessageType {
        PRIVATE_PHOTOS_ACCESS_GRANTED("private_photos_access_granted"),
        PRIVATE_PHOTOS_ACCESS_REVOKED("private_photos_access_revoked");

        private final String key;

        SystemMessageType(String key) {
            this.key = key;
        }

        /**
         * Matching ignores case; null or an unknown key gives null.
         */
        public static SystemMessageType get(String value) {
            if (value == null) {
                return null;
            }
            // Linear scan of the constants, e.g. "PRIVATE_PHOTOS_ACCESS_REVOKED" matches
            // PRIVATE_PHOTOS_ACCESS_REVOKED regardless of case.
            for (SystemMessageType type : values()) {
                if (type.key.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * May be null, when the key was null or unknown, or when null was passed directly.
     */
    private SystemMessageType mSystemType;

    /**
     * The wire key is resolved here; an unknown key leaves the system type null.
     */
    public SystemMessageEntity(String key, Date sentDate, long senderId, String systemType) {
        this(key, sentDate, senderId, SystemMessageType.get(systemType));
    }

    public SystemMessageEntity(String key, Date sentDate, long senderId, SystemMessageType systemType) {
        super(key, MessageType.SYSTEM, sentDate, senderId);
        this.mSystemType = systemType;
    }

    public SystemMessageType getSystemType() {
        return mSystemType;
    }
}
