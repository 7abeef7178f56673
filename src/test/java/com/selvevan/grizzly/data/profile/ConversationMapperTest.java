/*
 * Covers ConversationMapper.fromMap and ReceiptHelper.getLastMessageName using plain maps shaped
 * like a conversation entry from the realtime database. entry() supplies a full entry with a
 * nested other user, thumbnail and last message. Each test takes a copy and removes or replaces
 * fields to check one rule. The rules are the field mapping, sentinel values for missing numbers,
 * null for input that is not a map, and a null receipt name when the last message is absent.
 */
package com.selvevan.grizzly.data.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules by which a conversation entry (msg_conversations/user-&lt;me&gt;/other-user-&lt;id&gt;) becomes a
 * conversation row, and by which the read receipt finds the entry's last message.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMapperTest {

    /**
     * Builds a new map on each call, so tests can remove keys without affecting each other. Whole
     * numbers are Longs, matching what the database client hands back.
     */
    private static Map<String, Object> entry() {
        Map<String, Object> thumbnail = new HashMap<>();
        thumbnail.put("id", 31L);
        thumbnail.put("private", false);
        thumbnail.put("square", "https://example.org/31-square.jpg");
        Map<String, Object> otherUser = new HashMap<>();
        otherUser.put("id", 12L);
        otherUser.put("display_name", "Bruno");
        // thumbnails holds a single map here, and the mapper must read the thumbnail id from it.
        otherUser.put("thumbnails", thumbnail);
        Map<String, Object> lastMessage = new HashMap<>();
        lastMessage.put("type", "text");
        lastMessage.put("name", "-Nlast");
        lastMessage.put("sender_id", 12L);
        lastMessage.put("text", "Hi");
        Map<String, Object> entry = new HashMap<>();
        entry.put("other_user", otherUser);
        entry.put("last_message", lastMessage);
        entry.put("unread", true);
        // receipt names an earlier message that differs from last_message's name, so the two
        // fields cannot be mixed up unnoticed.
        entry.put("receipt", "-Nearlier");
        entry.put("receipt_date", 1_700_000_000_000L);
        return entry;
    }

    @Test
    public void anEntryGivesTheOtherUserTheLastMessageAndTheFlags() {
        ConversationEntity conversation = ConversationMapper.fromMap(entry());

        assertEquals(12L, conversation.getOtherUser().getId());
        assertEquals("Bruno", conversation.getOtherUser().getDisplayName());
        assertEquals(31L, conversation.getOtherUser().getThumbnails().getId());
        assertEquals("-Nlast", conversation.getLastMessage().getKey());
        assertEquals("Hi", ((TextMessageEntity) conversation.getLastMessage()).getText());
        assertTrue(conversation.isUnread());
        assertEquals("-Nearlier", conversation.getReceipt());
        assertEquals(1_700_000_000_000L, conversation.getReceiptDate());
        // No favorite key is set, so the flag defaults to false.
        assertFalse(conversation.isFavorite());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMissingReceiptDateIsMarkedUnsetAndAMissingUserIdToo() {
        Map<String, Object> entry = entry();
        // Both removals act on the same new entry, and each absent number must map to its own
        // sentinel.
        entry.remove("receipt_date");
        ((Map<String, Object>) entry.get("other_user")).remove("id");

        ConversationEntity conversation = ConversationMapper.fromMap(entry);

        // A missing receipt date gives Integer.MIN_VALUE and a missing user id gives
        // Long.MAX_VALUE, so "unset" is detected by these values, not by zero.
        assertEquals(Integer.MIN_VALUE, conversation.getReceiptDate());
        assertEquals(Long.MAX_VALUE, conversation.getOtherUser().getId());
    }

    @Test
    public void somethingElseThanAnEntryGivesNoConversation() {
        // Both null and a value that is not a map give null instead of an exception.
        assertNull(ConversationMapper.fromMap(null));
        assertNull(ConversationMapper.fromMap("not an entry"));
    }

    @Test
    public void theReceiptReadsTheLastMessagesNameAndNothingFromAnIncompleteEntry() {
        // The receipt name comes from the last message's name field, not from the entry's receipt
        // field.
        assertEquals("-Nlast", ReceiptHelper.getLastMessageName(entry()));

        Map<String, Object> noLastMessage = entry();
        noLastMessage.remove("last_message");
        // The helper returns null when last_message is missing, and likewise for null or an
        // argument that is not a map.
        assertNull(ReceiptHelper.getLastMessageName(noLastMessage));
        assertNull(ReceiptHelper.getLastMessageName(null));
        assertNull(ReceiptHelper.getLastMessageName("not an entry"));
    }
}
