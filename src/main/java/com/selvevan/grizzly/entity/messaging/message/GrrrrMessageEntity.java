/*
 * Chat message whose type is fixed to GRRRR; it has only the key, sent date and sender kept by
 * MessageEntity.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

/**
 * A message of type GRRRR; it carries nothing beyond the shared fields.
 */
public class GrrrrMessageEntity extends MessageEntity {

    /**
     * Both constructors end here, so the type cannot differ.
     */
    public GrrrrMessageEntity(String key, Date sentDate, long senderId) {
        super(key, MessageType.GRRRR, sentDate, senderId);
    }

    // no key and no sent date: a message about to be sent
    public GrrrrMessageEntity(long senderId) {
        this(null, null, senderId);
    }
}
