/*
 * Feeds raw JSON strings to MessageParser.parseMessage and checks which concrete message class it
 * returns, chosen by the type field, and the fields it copies over. Each result is cast straight
 * to the expected subclass, so a wrong type shows up as a ClassCastException rather than a failed
 * assertion.
 */
package com.selvevan.grizzly.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which a push's "message" JSON becomes the message a notification describes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageParserTest {

    @Test
    public void aVoicePushWithoutDurationStillGivesAVoiceMessage() {
        // The JSON has no duration field, yet the parser must still build a voice message instead
        // of rejecting it. It takes the audio URL from voice_url and the sender id as a long.
        VoiceMessageEntity voice = (VoiceMessageEntity) MessageParser.parseMessage(
                "{\"type\":\"voice\",\"key\":\"-Nv\",\"sender_id\":7,\"voice_url\":\"https://example.org/v.aac\"}");

        assertEquals("https://example.org/v.aac", voice.getAudioUrl());
        assertEquals(7L, voice.getSenderId());
    }

    @Test
    public void aGiphyPushKeepsItsSizeAndASystemPushItsEvent() {
        GiphyMessageEntity giphy = (GiphyMessageEntity) MessageParser.parseMessage(
                "{\"type\":\"giphy\",\"giphy_id\":\"g1\",\"giphy_url\":\"https://example.org/g.gif\",\"giphy_width\":200,\"giphy_height\":150,\"sent_date\":1700000000000}");
        // Width and height come back as longs, and sent_date becomes a Date whose getTime returns
        // the same millisecond count that went in.
        assertEquals(200L, giphy.getGiphyWidth());
        assertEquals(150L, giphy.getGiphyHeight());
        assertEquals(1_700_000_000_000L, giphy.getSentDate().getTime());

        SystemMessageEntity system = (SystemMessageEntity) MessageParser.parseMessage(
                "{\"type\":\"system\",\"system_message_type\":\"private_photos_access_granted\"}");
        // The snake_case system_message_type value maps to its enum constant; assertSame works
        // because each enum constant is a single instance.
        assertSame(SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_GRANTED, system.getSystemType());
    }

    @Test
    public void malformedJsonOrAnUnknownTypeGivesNoMessage() {
        // Both a parse failure and an unrecognised type give null instead of an exception, so a
        // caller must check for null before building a notification.
        assertNull(MessageParser.parseMessage("{not json"));
        assertNull(MessageParser.parseMessage("{\"type\":\"hologram\"}"));
    }
}
