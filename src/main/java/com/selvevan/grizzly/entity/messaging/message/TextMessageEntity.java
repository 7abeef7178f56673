/*
 * Chat message of type TEXT holding the text and a spam flag. The full constructor takes key, date
 * and flag as given; the short one builds a message being composed.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

/**
 * A message of type TEXT. The spam flag is set by the backend on messages it judged to be spam.
 */
public class TextMessageEntity extends MessageEntity {
    private String mText;
    private boolean mSpam;

    public TextMessageEntity(String key, Date sentDate, long senderId, String text, boolean spam) {
        super(key, MessageType.TEXT, sentDate, senderId);
        this.mText = text;
        this.mSpam = spam;
    }

    // no key and no sent date: a message about to be sent
    public TextMessageEntity(long senderId, String text) {
        // An outgoing message always starts with spam set to false.
        this(null, null, senderId, text, false);
    }

    public String getText() {
        return mText;
    }

    public boolean isSpam() {
        return mSpam;
    }
}
