/*
 * Chat message whose type is fixed to REQUEST_INFO; only the shared key, sent date and sender are
 * stored.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

/**
 * A message of type REQUEST_INFO: the sender asks the other user to fill in the profile.
 */
public class RequestInfoMessageEntity extends MessageEntity {

    /**
     * Every constructor passes through here, so the type is always REQUEST_INFO.
     */
    public RequestInfoMessageEntity(String key, Date sentDate, long senderId) {
        super(key, MessageType.REQUEST_INFO, sentDate, senderId);
    }

    // no key and no sent date: a message about to be sent
    public RequestInfoMessageEntity(long senderId) {
        this(null, null, senderId);
    }
}
