/*
 * Checks MessageMapper.parse, which turns a realtime database message map plus an optional child
 * key into a typed MessageEntity. node() builds the fields every message shares, and each test
 * adds fields for one type. Together they confirm which subclass the type selects, which key wins,
 * how Long values convert to numbers, and how a missing or mistyped value falls back for that
 * field alone.
 */
package com.selvevan.grizzly.data.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules by which a message node of the realtime database becomes a message entity.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMapperTest {

    /**
     * Returns a new mutable map on each call, holding the type, name, sender and sent date.
     */
    private static Map<String, Object> node(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("name", "-Nkey");
        map.put("sender_id", 7L);
        map.put("sent_date", 1_700_000_000_000L);
        return map;
    }

    @Test
    public void aTextNodeKeepsItsTextSpamFlagSenderAndDate() {
        Map<String, Object> map = node("text");
        map.put("text", "hello");
        map.put("spam_message", true);

        // With a null key the mapper uses the map's name field, here -Nkey.
        TextMessageEntity text = (TextMessageEntity) MessageMapper.parse(map, null);

        assertEquals("hello", text.getText());
        assertTrue(text.isSpam());
        assertEquals("-Nkey", text.getKey());
        assertEquals(7L, text.getSenderId());
        // sent_date is read as epoch milliseconds for the Date.
        assertEquals(1_700_000_000_000L, text.getSentDate().getTime());
    }

    @Test
    public void theNodesKeyGivenByTheListenerWinsOverItsNameField() {
        // A non-null key replaces the name field's -Nkey; the unknown type shows key handling does
        // not depend on a known type.
        assertEquals("-Nchild", MessageMapper.parse(node("grrrr"), "-Nchild").getKey());
    }

    @Test
    public void anUnknownTypeGivesAPlainMessageTypedNone() {
        // An unknown type does not fail: the base entity comes back typed NONE, with the common
        // fields still read.
        MessageEntity message = MessageMapper.parse(node("hologram"), null);

        assertSame(MessageEntity.MessageType.NONE, message.getType());
        assertEquals(7L, message.getSenderId());
    }

    @Test
    public void aVideoNodeIsTypedVideo() {
        Map<String, Object> map = node("video");
        map.put("video_url", "https://example.org/v.mp4");

        assertSame(MessageEntity.MessageType.VIDEO, MessageMapper.parse(map, null).getType());
    }

    @Test
    public void wholeNumberCoordinatesAndDurationsAsTheDatabaseReturnsThemAreRead() {
        Map<String, Object> location = node("location");
        // The database client returns whole numbers as Long, so 50L stands for a latitude of 50.0;
        // the Double longitude shows both numeric kinds are accepted.
        location.put("latitude", 50L);
        location.put("longitude", 8.25);
        LocationMessageEntity place = (LocationMessageEntity) MessageMapper.parse(location, null);
        assertEquals(50.0, place.getLatitude(), 0);
        assertEquals(8.25, place.getLongitude(), 0);

        Map<String, Object> voice = node("voice");
        // Durations work the same way: 3L reads as 3.0.
        voice.put("duration", 3L);
        assertEquals(3.0, ((VoiceMessageEntity) MessageMapper.parse(voice, null)).getDuration(), 0);
    }

    @Test
    public void aMissingOrMistypedFieldFallsBackOnlyForThatField() {
        Map<String, Object> map = node("location");
        // A String latitude cannot be read as a number, and an Integer sent date is not taken, so
        // each field gets its fallback value.
        map.put("latitude", "north");
        map.put("sent_date", 1_700_000_000);

        LocationMessageEntity place = (LocationMessageEntity) MessageMapper.parse(map, null);

        // Double.MAX_VALUE is the not-set value for coordinates, and the absent longitude gets it
        // too.
        assertEquals(Double.MAX_VALUE, place.getLatitude(), 0);
        assertEquals(Double.MAX_VALUE, place.getLongitude(), 0);
        assertNull(place.getSentDate());
        // Valid fields such as the sender are still read despite the bad ones.
        assertEquals(7L, place.getSenderId());
    }

    @Test
    public void aSystemNodeNamesItsEvent() {
        Map<String, Object> map = node("system");
        map.put("system_message_type", "private_photos_access_revoked");

        SystemMessageEntity system = (SystemMessageEntity) MessageMapper.parse(map, null);

        // The snake_case system_message_type value maps to the enum constant of the same name.
        assertSame(SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_REVOKED, system.getSystemType());
    }
}
