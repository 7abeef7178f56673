/*
 * Flattens a MessageEntity into one flat object for the Firebase Realtime Database. The database
 * mapper takes property names from the public getters, so getSender_id becomes the key
 * "sender_id". The constructor copies the common fields and then runs at most one instanceof
 * branch, which fills only the fields for that message kind. Every other type-specific field stays
 * null, so a single class can hold every message kind. The setters let a caller change any value
 * after construction.
 */
package com.selvevan.grizzly.entity.firebase;

import com.google.firebase.database.ServerValue;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RatingMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;

import java.util.Map;

public class FirebaseMessageEntity {

    /**
     * Key string of the message's type enum. Readers use it to tell which of the optional fields
     * are set.
     */
    private String type;

    private Long sender_id;

    /**
     * Holds the message's key, not a person's name.
     */
    private String name;

    /**
     * Map-typed so that it can hold ServerValue.TIMESTAMP instead of a client clock value.
     */
    private Map<String, String> sent_date;

    /* Message Text */
    private String text;

    /* Message Location */
    private Double latitude;

    private Double longitude;

    /* Message Snap */
    private Long snap_id;

    private String snap_url;

    /* Message Video */
    private String video_url;

    private Long video_id;

    /* Message Giphy */
    private String giphy_id;

    private String giphy_url;

    private Long giphy_width;

    private Long giphy_height;

    /* Message System */
    private String system_message_type;

    /* Message Sticker */
    private String sticker_id;

    /* Message Voice */
    private String voice_url;

    private Double duration;

    /**
     * The message must be non-null, because getType().getKey() runs before any branch. Its type
     * must also be non-null.
     */
    public FirebaseMessageEntity(MessageEntity message) {
        type = message.getType().getKey();
        sender_id = message.getSenderId();
        name = message.getKey();
        // Server-side timestamp placeholder
        sent_date = ServerValue.TIMESTAMP;

        // Only the first matching branch runs. For example, a LocationMessageEntity sets latitude
        // and longitude, and text, snap, video, giphy, system, sticker and voice fields all remain
        // null.
        if (message instanceof TextMessageEntity) {
            TextMessageEntity textMessage = (TextMessageEntity) message;
            text = textMessage.getText();
        } else if (message instanceof LocationMessageEntity) {
            LocationMessageEntity locationMessage = (LocationMessageEntity) message;
            latitude = locationMessage.getLatitude();
            longitude = locationMessage.getLongitude();
        } else if (message instanceof SnapMessageEntity) {
            SnapMessageEntity snapMessage = (SnapMessageEntity) message;
            snap_id = snapMessage.getSnapId();
            snap_url = snapMessage.getSnapUrl();
        } else if (message instanceof VideoMessageEntity) {
            VideoMessageEntity videoMessageEntity = (VideoMessageEntity) message;
            video_url = videoMessageEntity.getVideoUrl();
            video_id = videoMessageEntity.getVideoId();
        } else if (message instanceof GiphyMessageEntity) {
            GiphyMessageEntity giphyMessageEntity = (GiphyMessageEntity) message;
            giphy_id = giphyMessageEntity.getGiphyId();
            giphy_url = giphyMessageEntity.getGiphyUrl();
            giphy_width = giphyMessageEntity.getGiphyWidth();
            giphy_height = giphyMessageEntity.getGiphyHeight();
        } else if (message instanceof SystemMessageEntity) {
            SystemMessageEntity systemMessageEntity = (SystemMessageEntity) message;
            // getSystemType() must return non-null because its key is read directly. The stored
            // value is the enum key, not the enum itself.
            system_message_type = systemMessageEntity.getSystemType().getKey();
        } else if (message instanceof StickerMessageEntity) {
            StickerMessageEntity stickerMessageEntity = (StickerMessageEntity) message;
            // sticker_id is filled from the sticker type's key, so it is the same string as that
            // enum's getKey().
            sticker_id = stickerMessageEntity.getStickerType().getKey();
        } else if (message instanceof VoiceMessageEntity) {
            VoiceMessageEntity voiceMessageEntity = (VoiceMessageEntity) message;
            voice_url = voiceMessageEntity.getAudioUrl();
            // Boxed Double, so a non-voice message leaves duration null rather than 0.0.
            duration = voiceMessageEntity.getDuration();
        } else if (message instanceof RatingMessageEntity) {
            // Rating messages carry no extra fields
        } else if (message instanceof GrrrrMessageEntity) {
            // Grrrr messages carry no extra fields
        }

    }

    /**
     * The snake_case getter names are what fix the database keys. Renaming one changes the stored
     * key and breaks readers of existing data.
     */
    public Double getDuration() {
        return duration;
    }

    public Long getGiphy_height() {
        return giphy_height;
    }

    public String getGiphy_id() {
        return giphy_id;
    }

    public String getGiphy_url() {
        return giphy_url;
    }

    public Long getGiphy_width() {
        return giphy_width;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Long getSender_id() {
        return sender_id;
    }

    /**
     * Returns the ServerValue.TIMESTAMP placeholder until a caller replaces it through
     * setSent_date.
     */
    public Map<String, String> getSent_date() {
        return sent_date;
    }

    public Long getSnap_id() {
        return snap_id;
    }

    public String getSnap_url() {
        return snap_url;
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public String getSystem_message_type() {
        return system_message_type;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public Long getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVoice_url() {
        return voice_url;
    }

    /**
     * The setters overwrite constructor-derived values. For example, setSent_date with a fixed map
     * replaces the server timestamp placeholder.
     */
    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setGiphy_height(Long giphy_height) {
        this.giphy_height = giphy_height;
    }

    public void setGiphy_id(String giphy_id) {
        this.giphy_id = giphy_id;
    }

    public void setGiphy_url(String giphy_url) {
        this.giphy_url = giphy_url;
    }

    public void setGiphy_width(Long giphy_width) {
        this.giphy_width = giphy_width;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSent_date(Map<String, String> sent_date) {
        this.sent_date = sent_date;
    }

    public void setSnap_id(Long snap_id) {
        this.snap_id = snap_id;
    }

    public void setSnap_url(String snap_url) {
        this.snap_url = snap_url;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }

    public void setSystem_message_type(String system_message_type) {
        this.system_message_type = system_message_type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_id(Long video_id) {
        this.video_id = video_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

}
