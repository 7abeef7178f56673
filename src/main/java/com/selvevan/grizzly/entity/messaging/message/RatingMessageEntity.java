/*
 * Chat message whose type is fixed to RATING; only the shared key, sent date and sender are
 * stored.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

/**
 * A message of type RATING (the prompt to rate the app); it carries nothing beyond the shared fields.
 */
public class RatingMessageEntity extends MessageEntity {

    public RatingMessageEntity(String key, Date sentDate, long senderId) {
        super(key, MessageType.RATING, sentDate, senderId);
    }
}
