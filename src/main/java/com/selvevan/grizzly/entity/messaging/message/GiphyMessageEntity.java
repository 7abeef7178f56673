/*
 * Chat message holding a Giphy GIF. The constructor fixes the message type to GIPHY through
 * MessageEntity and stores the id, URL, width and height, with no range check on the sizes.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

/**
 * A message of type GIPHY: a GIF by its Giphy id, URL and pixel size.
 */
public class GiphyMessageEntity extends MessageEntity {
    private String mGiphyId;
    private String mGiphyUrl;
    private long mGiphyWidth;
    private long mGiphyHeight;

    /**
     * All fields are set once here; the class has no setters.
     */
    public GiphyMessageEntity(String key, Date sentDate, long senderId, String giphyId, String giphyUrl, long giphyWidth, long giphyHeight) {
        super(key, MessageType.GIPHY, sentDate, senderId);
        this.mGiphyId = giphyId;
        this.mGiphyUrl = giphyUrl;
        this.mGiphyWidth = giphyWidth;
        this.mGiphyHeight = giphyHeight;
    }

    public String getGiphyId() {
        return mGiphyId;
    }

    public String getGiphyUrl() {
        return mGiphyUrl;
    }

    public long getGiphyWidth() {
        return mGiphyWidth;
    }

    public long getGiphyHeight() {
        return mGiphyHeight;
    }
}
