/*
 * A video message with a boxed video id and a URL; the full constructor fixes the type to VIDEO.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

public class VideoMessageEntity extends MessageEntity {
    private Long mVideoId;
    private String mVideoUrl;

    public VideoMessageEntity() {
        // The default id here is Long.MAX_VALUE, unlike the Integer.MIN_VALUE defaults used for
        // the other ids. Because the field is a boxed Long, the constructor or the setter can also
        // set it to null.
        this.mVideoId = Long.MAX_VALUE;
    }

    public VideoMessageEntity(String key, Date sentDate, long senderId, Long videoId, String videoUrl) {
        super(key, MessageType.VIDEO, sentDate, senderId);
        this.mVideoUrl = videoUrl;
        this.mVideoId = videoId;
    }

    public Long getVideoId() {
        return mVideoId;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoId(Long videoId) {
        this.mVideoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }
}
