/*
 * Builds chat message and sender objects from the JSON strings carried in a push. parseMessage
 * reads the common fields, then switches on the type to read that type's own fields and construct
 * the matching MessageEntity subclass; parseUser fills a user with id, display name and an
 * optional single photo. Each method returns null when the JSON cannot be read, and absent or null
 * fields fall back to fixed defaults instead of failing.
 */
package com.selvevan.grizzly.fcm;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RatingMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.utility.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class MessageParser {

    /**
     * Returns null on any parsing exception, and also when the type is absent or matches none of
     * the cases, since message is only assigned inside the switch. For example a payload with a
     * type and a "key" but no "sender_id" or "sent_date" yields a message with that key, sender id
     * Long.MAX_VALUE and a null sent date.
     */
    public static MessageEntity parseMessage(String messageJson) {
        MessageEntity message = null;
        try {
            JSONObject jsonObject = new JSONObject(messageJson);

            // Long.MAX_VALUE marks an unknown sender when "sender_id" is absent or null.
            long senderId = Long.MAX_VALUE;
            String key = null;
            Date sentDate = null;
            // Stays NONE when "type" is absent; NONE has no case below, so the result is then
            // null.
            MessageEntity.MessageType messageType = MessageEntity.MessageType.NONE;

            /* Message sender */
            if (jsonObject.has("sender_id") && !jsonObject.isNull("sender_id")) {
                // optLong yields 0 when the value is present but cannot be read as a number.
                senderId = jsonObject.optLong("sender_id");
            }

            /* Message key */
            if (jsonObject.has("key") && !jsonObject.isNull("key")) {
                key = jsonObject.optString("key");
            }

            /* Message send date */
            if (jsonObject.has("sent_date") && !jsonObject.isNull("sent_date")) {
                // Read as milliseconds since the epoch; sentDate stays null when the field is
                // missing, and the handler then uses the current time.
                Long sentDateUnix = jsonObject.optLong("sent_date");
                sentDate = new Date(sentDateUnix);
            }

            /* Message type */
            if (jsonObject.has("type") && !jsonObject.isNull("type")) {
                messageType = MessageEntity.MessageType.get(jsonObject.optString("type"));
            }

            switch (messageType) {
                case LOCATION:
                    // Double.MIN_VALUE, the smallest positive double, is kept for any coordinate
                    // the payload lacks.
                    double latitude = Double.MIN_VALUE;
                    double longitude = Double.MIN_VALUE;

                    if (jsonObject.has("latitude") && !jsonObject.isNull("latitude")) {
                        latitude = jsonObject.optDouble("latitude");
                    }
                    if (jsonObject.has("longitude") && !jsonObject.isNull("longitude")) {
                        longitude = jsonObject.optDouble("longitude");
                    }

                    message = new LocationMessageEntity(key, sentDate, senderId, latitude, longitude);
                    break;
                case SNAP:
                    // Snap id defaults to Long.MAX_VALUE and url to an empty string when absent.
                    long id = Long.MAX_VALUE;
                    String url = "";

                    if (jsonObject.has("snap_id") && !jsonObject.isNull("snap_id")) {
                        id = jsonObject.optLong("snap_id");
                    }
                    if (jsonObject.has("snap_url") && !jsonObject.isNull("snap_url")) {
                        url = jsonObject.optString("snap_url");
                    }

                    message = new SnapMessageEntity(key, sentDate, senderId, id, url);
                    break;
                case VIDEO:
                    String videoUrl = "";
                    // Boxed so that a missing "video_id" reaches the constructor as null rather
                    // than a number.
                    Long videoId = null;

                    if (jsonObject.has("video_url") && !jsonObject.isNull("video_url")) {
                        videoUrl = jsonObject.optString("video_url");
                    }
                    if (jsonObject.has("video_id") && !jsonObject.isNull("video_id")) {
                        videoId = jsonObject.optLong("video_id");
                    }

                    message = new VideoMessageEntity(key, sentDate, senderId, videoId, videoUrl);
                    break;
                case VOICE:
                    String voiceUrl = "";
                    Double duration = null;

                    if (jsonObject.has("voice_url") && !jsonObject.isNull("voice_url")) {
                        voiceUrl = jsonObject.optString("voice_url");
                    }
                    if (jsonObject.has("duration") && !jsonObject.isNull("duration")) {
                        duration = jsonObject.optDouble("duration");
                    }

                    // A missing duration is passed on as Double.MIN_VALUE, because the constructor
                    // is given a primitive value here.
                    message = new VoiceMessageEntity(key, sentDate, senderId, voiceUrl, duration != null ? duration : Double.MIN_VALUE);
                    break;
                case RATING:
                    message = new RatingMessageEntity(key, sentDate, senderId);
                    break;
                case TEXT:
                    // Stays null when "text" is absent; the handler then shows the generic
                    // new-message string instead of a preview.
                    String text = null;

                    if (jsonObject.has("text") && !jsonObject.isNull("text")) {
                        text = jsonObject.optString("text");
                    }

                    message = new TextMessageEntity(key, sentDate, senderId, text, false);
                    break;
                case GIPHY:
                    String giphyId = "";
                    String giphyUrl = "";
                    // Width and height default to Long.MAX_VALUE when absent; id and url default
                    // to empty strings.
                    long giphyWidth = Long.MAX_VALUE;
                    long giphyHeight = Long.MAX_VALUE;

                    if (jsonObject.has("giphy_id") && !jsonObject.isNull("giphy_id")) {
                        giphyId = jsonObject.optString("giphy_id");
                    }
                    if (jsonObject.has("giphy_url") && !jsonObject.isNull("giphy_url")) {
                        giphyUrl = jsonObject.optString("giphy_url");
                    }
                    if (jsonObject.has("giphy_width") && !jsonObject.isNull("giphy_width")) {
                        giphyWidth = jsonObject.optLong("giphy_width");
                    }
                    if (jsonObject.has("giphy_height") && !jsonObject.isNull("giphy_height")) {
                        giphyHeight = jsonObject.optLong("giphy_height");
                    }

                    message = new GiphyMessageEntity(key, sentDate, senderId, giphyId, giphyUrl, giphyWidth, giphyHeight);
                    break;
                case STICKER:
                    String stickerId = null;

                    if (jsonObject.has("sticker_id") && !jsonObject.isNull("sticker_id")) {
                        stickerId = jsonObject.optString("sticker_id");
                    }

                    message = new StickerMessageEntity(key, sentDate, senderId, stickerId);
                    break;
                case REQUEST_INFO:
                    message = new RequestInfoMessageEntity(key, sentDate, senderId);
                    break;
                case SYSTEM:
                    // Passed on as the raw string; the entity's constructor decides which system
                    // subtype it maps to, and the handler only reacts to the two private-photo
                    // subtypes.
                    String systemMessageType = null;

                    if (jsonObject.has("system_message_type") && !jsonObject.isNull("system_message_type")) {
                        systemMessageType = jsonObject.optString("system_message_type");
                    }

                    message = new SystemMessageEntity(key, sentDate, senderId, systemMessageType);
                    break;
                case GRRRR:
                    message = new GrrrrMessageEntity(key, sentDate, senderId);
                    break;
            }

        } catch (Exception e) {
            Logger.error("parseUser: " + e.toString());
            return null;
        }

        return message;
    }

    /**
     * Returns null on any exception, so a missing or malformed sender payload makes the handler
     * skip the chat notification. Fields that are absent are left at whatever
     * EncounterUserEntity's constructor sets.
     */
    public static EncounterUserEntity parseUser(String userJson) {
        try {
            JSONObject jsonObject = new JSONObject(userJson);

            EncounterUserEntity user = new EncounterUserEntity();

            /* User photo*/
            if (jsonObject.has("thumbnails") && !jsonObject.isNull("thumbnails")) {
                // optJSONObject returns null when "thumbnails" is not an object, and the has call
                // below then throws, which the catch turns into a null user.
                JSONObject thumbnails = jsonObject.optJSONObject("thumbnails");
                PhotoEntity photoEntity = new PhotoEntity(0L, false, true, null, null, null);
                if (thumbnails.has("full") && !thumbnails.isNull("full")) {
                    photoEntity.setFull(thumbnails.optString("full"));
                }
                if (thumbnails.has("square") && !thumbnails.isNull("square")) {
                    photoEntity.setSquare(thumbnails.optString("square"));
                }

                // Replaces any photo list with one holding only this thumbnail photo, whose full
                // and square urls stay null when their keys are absent.
                user.setPhotos(new ArrayList<>());
                user.getPhotos().add(photoEntity);
            }

            /* User id*/
            if (jsonObject.has("id") && !jsonObject.isNull("id")) {
                user.setId(jsonObject.optLong("id"));
            }

            /* User display name */
            if (jsonObject.has("display_name") && !jsonObject.isNull("display_name")) {
                user.setDisplayName(jsonObject.optString("display_name"));
            }

            return user;
        } catch (Exception e) {
            Logger.error("parseUser: " + e.toString());
            return null;
        }
    }
}
