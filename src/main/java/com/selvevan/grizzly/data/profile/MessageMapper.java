/*
 * Turns a loosely typed map value into a typed MessageEntity. parse casts the input to a map,
 * reads the fields every message shares (name, type, sent_date, sender_id) and then switches on
 * the message type to a private helper that reads that type's own keys and builds the matching
 * subclass. Each field read is wrapped in its own try/catch that logs the exception and
 * substitutes a fallback, so a bad field gives a default value instead of failing the whole
 * message. A null or non-map input makes parse return null.
 */
package com.selvevan.grizzly.data.profile;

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
import com.selvevan.grizzly.utility.Logger;

import java.util.Date;
import java.util.Map;

public class MessageMapper {
    /**
     * The name argument wins over the map: the "name" key is read only when the caller passes
     * null, so a caller that already knows the node's key can pass it in directly.
     */
    @SuppressWarnings("unchecked")
    public static MessageEntity parse(Object obj, String name) {
        if (obj == null)
            return null;

        Map<String, Object> map;
        try {
            // The unchecked cast only verifies that the object is a Map; the value types are not
            // checked here, which is why every later read casts and guards its own value.
            map = (Map<String, Object>) obj;
        } catch (ClassCastException e) {
            Logger.log(e.toString());
            return null;
        }

        if (name == null) {
            try {
                name = (String) map.get("name");
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }

        String typeText;
        try {
            // A missing key gives null (casting null to String succeeds), while a value of another
            // type throws and becomes the empty string.
            typeText = (String) map.get("type");
        } catch (Exception e) {
            typeText = "";
            Logger.log(e.toString());
        }
        MessageEntity.MessageType type = MessageEntity.MessageType.get(typeText);

        Date sentDate;
        try {
            // A missing sent_date makes the Long null, and unboxing it for the Date constructor
            // throws a NullPointerException that the catch turns into a null date; an Integer
            // value fails the cast the same way.
            Long sentDateLong = (Long) map.get("sent_date");
            sentDate = new Date(sentDateLong);
        } catch (Exception e) {
            sentDate = null;
            Logger.log(e.toString());
        }

        // Integer.MIN_VALUE marks a missing id
        long senderId;
        // The int sentinel is widened to the long -2147483648, not Long.MIN_VALUE, so code
        // checking for a missing sender must compare against Integer.MIN_VALUE.
        try {
            Long senderIdObj = (Long) map.get("sender_id");
            if (senderIdObj != null)
                senderId = senderIdObj.longValue();
            else
                senderId = Integer.MIN_VALUE;
        } catch (Exception e) {
            senderId = Integer.MIN_VALUE;
            Logger.log(e.toString());
        }

        MessageEntity messageEntity;
        // Each listed type gets its own helper, except RATING, which is built inline because it
        // carries nothing beyond the shared fields.
        switch (type) {
            case GIPHY:
                messageEntity = parseGiphy(map, name, senderId, sentDate);
                break;
            case GRRRR:
                messageEntity = parseGrrrr(map, name, senderId, sentDate);
                break;
            case LOCATION:
                messageEntity = parseLocation(map, name, senderId, sentDate);
                break;
            case REQUEST_INFO:
                messageEntity = parseRequestInfo(map, name, senderId, sentDate);
                break;
            case SNAP:
                messageEntity = parseSnap(map, name, senderId, sentDate);
                break;
            case STICKER:
                messageEntity = parseSticker(map, name, senderId, sentDate);
                break;
            case SYSTEM:
                messageEntity = parseSystem(map, name, senderId, sentDate);
                break;
            case TEXT:
                messageEntity = parseText(map, name, senderId, sentDate);
                break;
            case VIDEO:
                messageEntity = parseVideo(map, name, senderId, sentDate);
                break;
            case VOICE:
                messageEntity = parseVoice(map, name, senderId, sentDate);
                break;
            case RATING:
                messageEntity = new RatingMessageEntity(name, sentDate, senderId);
                break;
            case NONE:
            default:
                // Any type without its own case falls through to a plain MessageEntity whose type
                // is forced to NONE, so the shared fields are still kept.
                messageEntity = new MessageEntity(name, MessageEntity.MessageType.NONE, sentDate, senderId);
                break;
        }

        return messageEntity;
    }

    /**
     * Reads the id and url as strings, which become null when missing or of another type, and the
     * width and height as longs, which fall back to Integer.MIN_VALUE.
     */
    private static MessageEntity parseGiphy(Map<String, Object> map, String name, long senderId, Date sentDate) {
        String giphyId;
        try {
            giphyId = (String) map.get("giphy_id");
        } catch (Exception e) {
            giphyId = null;
            Logger.log(e.toString());
        }

        String giphyUrl;
        try {
            giphyUrl = (String) map.get("giphy_url");
        } catch (Exception e) {
            giphyUrl = null;
            Logger.log(e.toString());
        }

        long giphyWidth;
        try {
            // Only a Long is accepted here; a width stored as Integer or Double fails the cast and
            // takes the sentinel, just as a missing one does.
            Long giphyWidthLong = (Long) map.get("giphy_width");
            if (giphyWidthLong != null) {
                giphyWidth = giphyWidthLong.longValue();
            } else {
                giphyWidth = Integer.MIN_VALUE;
            }
        } catch (Exception e) {
            giphyWidth = Integer.MIN_VALUE;
            Logger.log(e.toString());
        }

        long giphyHeight;
        try {
            Long giphyHeightLong = (Long) map.get("giphy_height");
            if (giphyHeightLong != null) {
                giphyHeight = giphyHeightLong.longValue();
            } else {
                giphyHeight = Integer.MIN_VALUE;
            }
        } catch (Exception e) {
            giphyHeight = Integer.MIN_VALUE;
            Logger.log(e.toString());
        }

        return new GiphyMessageEntity(name, sentDate, senderId, giphyId, giphyUrl, giphyWidth, giphyHeight);
    }

    /**
     * The map is not read, because this type keeps only the shared fields; the parameter keeps the
     * signature the same as the other helpers.
     */
    private static MessageEntity parseGrrrr(Map<String, Object> map, String name, long senderId, Date sentDate) {
        return new GrrrrMessageEntity(name, sentDate, senderId);
    }

    private static MessageEntity parseLocation(Map<String, Object> map, String name, long senderId, Date sentDate) {
        double latitude;
        try {
            // The database hands whole numbers back as Long (a coordinate of exactly 50.0), others
            // as Double; a missing or non-numeric value becomes Double.MAX_VALUE, which is outside
            // any valid latitude or longitude range.
            Number latitudeDouble = (Number) map.get("latitude");
            if (latitudeDouble != null) {
                latitude = latitudeDouble.doubleValue();
            } else {
                latitude = Double.MAX_VALUE;
            }
        } catch (Exception e) {
            latitude = Double.MAX_VALUE;
            Logger.log(e.toString());
        }

        double longitude;
        try {
            Number longitudeDouble = (Number) map.get("longitude");
            if (longitudeDouble != null)
                longitude = longitudeDouble.doubleValue();
            else
                longitude = Double.MAX_VALUE;
        } catch (Exception e) {
            longitude = Double.MAX_VALUE;
            Logger.log(e.toString());
        }

        return new LocationMessageEntity(name, sentDate, senderId, latitude, longitude);
    }

    /**
     * Like parseGrrrr, this builds the entity from the shared fields only.
     */
    private static MessageEntity parseRequestInfo(Map<String, Object> map, String name, long senderId, Date sentDate) {
        return new RequestInfoMessageEntity(name, sentDate, senderId);
    }

    /**
     * snap_id follows the same Integer.MIN_VALUE convention as sender_id, and snap_url is null
     * when missing or not a string.
     */
    private static MessageEntity parseSnap(Map<String, Object> map, String name, long senderId, Date sentDate) {
        long snapId;
        try {
            Long snapIdLong = (Long) map.get("snap_id");
            if (snapIdLong != null)
                snapId = snapIdLong.longValue();
            else
                snapId = Integer.MIN_VALUE;
        } catch (Exception e) {
            snapId = Integer.MIN_VALUE;
            Logger.log(e.toString());
        }

        String snapUrl;
        try {
            snapUrl = (String) map.get("snap_url");
        } catch (Exception e) {
            snapUrl = null;
            Logger.log(e.toString());
        }

        return new SnapMessageEntity(name, sentDate, senderId, snapId, snapUrl);
    }

    private static MessageEntity parseSticker(Map<String, Object> map, String name, long senderId, Date sentDate) {
        String stickerId;
        try {
            // A missing sticker_id gives null, but a value of the wrong type gives the empty
            // string, so callers may see either one for an unusable id; the text, system type,
            // video url and voice url fields behave the same way.
            stickerId = (String) map.get("sticker_id");
        } catch (Exception e) {
            stickerId = "";
            Logger.log(e.toString());
        }
        return new StickerMessageEntity(name, sentDate, senderId, stickerId);
    }

    private static MessageEntity parseSystem(Map<String, Object> map, String name, long senderId, Date sentDate) {
        String systemMessageType;
        try {
            systemMessageType = (String) map.get("system_message_type");
        } catch (Exception e) {
            systemMessageType = "";
            Logger.log(e.toString());
        }
        return new SystemMessageEntity(name, sentDate, senderId, systemMessageType);
    }

    private static MessageEntity parseText(Map<String, Object> map, String name, long senderId, Date sentDate) {
        String text;
        try {
            text = (String) map.get("text");
        } catch (Exception e) {
            text = "";
            Logger.log(e.toString());
        }

        boolean spam;
        try {
            // Casting to a primitive boolean unboxes, so a missing key throws a
            // NullPointerException and a non-boolean value throws a ClassCastException; both end
            // up as false.
            spam = (boolean) map.get("spam_message");
        } catch (Exception e) {
            spam = false;
            Logger.log(e.toString());
        }

        return new TextMessageEntity(name, sentDate, senderId, text, spam);
    }

    private static MessageEntity parseVideo(Map<String, Object> map, String name, long senderId, Date sentDate) {
        String videoUrl;
        try {
            videoUrl = (String) map.get("video_url");
        } catch (Exception e) {
            videoUrl = "";
            Logger.log(e.toString());
        }

        Long videoId;
        try {
            // The id stays a boxed Long, so unlike snap_id it is null rather than a sentinel when
            // missing or of another type.
            videoId = (Long) map.get("video_id");
        } catch (Exception e) {
            videoId = null;
            Logger.log(e.toString());
        }
        return new VideoMessageEntity(name, sentDate, senderId, videoId, videoUrl);
    }

    private static MessageEntity parseVoice(Map<String, Object> map, String name, long senderId, Date sentDate) {
        String voiceUrl;
        try {
            // voice_url gets the same treatment as the other string fields: null when missing,
            // empty when of the wrong type.
            voiceUrl = (String) map.get("voice_url");
        } catch (Exception e) {
            voiceUrl = "";
            Logger.log(e.toString());
        }

        double voiceDuration;
        try {
            // A whole number of seconds comes back from the database as Long. A missing value falls
            // back to Double.MIN_VALUE, the smallest positive double (about 4.9e-324), not a
            // negative number, so the fallback is barely above zero.
            voiceDuration = ((Number) map.get("duration")).doubleValue();
        } catch (Exception e) {
            voiceDuration = Double.MIN_VALUE;
            Logger.log(e.toString());
        }
        return new VoiceMessageEntity(name, sentDate, senderId, voiceUrl, voiceDuration);
    }
}
