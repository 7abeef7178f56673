/*
 * A voice message that holds an audio URL and a duration, plus mutable playback state. That state
 * is a current position and a playing flag, which both constructors set to 0 and false; after that
 * only the setters change it. The full constructor fixes the type to VOICE.
 */
package com.selvevan.grizzly.entity.messaging.message;

import java.util.Date;

public class VoiceMessageEntity extends MessageEntity {
    private String mAudioUrl;
    private double mDuration;
    /**
     * Playback state lives on the message itself, so anything holding this instance sees the
     * latest position and flag set through the setters.
     */
    private long mCurrentPosition;
    private boolean mPlayback;

    public VoiceMessageEntity() {
        this.mCurrentPosition = 0;
        this.mPlayback = false;
    }

    public VoiceMessageEntity(String key, Date sentDate, long senderId, String audioUrl, double duration) {
        super(key, MessageType.VOICE, sentDate, senderId);
        this.mAudioUrl = audioUrl;
        this.mDuration = duration;
        this.mCurrentPosition = 0;
        this.mPlayback = false;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public double getDuration() {
        return mDuration;
    }

    public boolean isPlayback() {
        return mPlayback;
    }

    public void setAudioUrl(String audioUrl) {
        this.mAudioUrl = audioUrl;
    }

    public void setCurrentPosition(long currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public void setDuration(double duration) {
        this.mDuration = duration;
    }

    public void setPlayback(boolean playback) {
        this.mPlayback = playback;
    }
}
