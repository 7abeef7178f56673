/*
 * Builds a ConversationEntity from an untyped map of conversation fields, returning null when the
 * input is null or not a Map. Each key is read and cast on its own, so a missing or wrongly typed
 * value is logged and leaves only that field at its default. The other user and last message are
 * then handed to UserMapper and MessageMapper.
 */
package com.selvevan.grizzly.data.profile;

import com.selvevan.grizzly.entity.firebase.FirebaseUser;
import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.utility.Logger;

import java.util.Map;

public class ConversationMapper {

    public static ConversationEntity fromMap(Object object) {
        if (object == null) {
            return null;
        }

        boolean unread = false;
        FirebaseUser otherUser = null;
        MessageEntity lastMessage = null;
        // Integer.MIN_VALUE is widened to long, so a conversation without a usable receipt_date
        // gets -2147483648, not Long.MIN_VALUE.
        long receiptDate = Integer.MIN_VALUE;
        String receipt = null;
        String unreadReceipt = null;
        boolean favorite = false;
        boolean hideReadStatus = false;

        Map map;
        // Only a value that is not a Map makes the whole conversation unparseable.
        try {
            map = (Map) object;
        } catch (ClassCastException e) {
            Logger.error(e.toString());
            return null;
        }

        Object otherUserObject = null;
        Object lastMessageObject = null;

        try {
            otherUserObject = map.get("other_user");
        } catch (Exception e){
            Logger.error(e.toString());
        }

        try {
            // An absent key yields null, and unboxing it throws NullPointerException, which is
            // caught so the default above is kept.
            receiptDate = ((Long) map.get("receipt_date"));
        } catch(Exception e){
            Logger.error(e.toString());
        }

        try {
            receipt = ((String) map.get("receipt"));
        } catch(Exception e){
            Logger.error(e.toString());
        }

        try {
            lastMessageObject = map.get("last_message");
        } catch (Exception e){
            Logger.error(e.toString());
        }

        try {
            // Casting an Object to boolean casts to Boolean and unboxes, so an absent key throws
            // NullPointerException and a non-Boolean throws ClassCastException; both leave unread
            // false.
            unread = (boolean) map.get("unread");
        } catch(Exception e){
            Logger.error(e.toString());
        }

        try {
            favorite = (boolean) map.get("favorite");
        } catch (Exception e){
            Logger.error(e.toString());
        }

        try {
            hideReadStatus = (boolean) map.get("hide_seen");
        } catch (Exception e){
            Logger.error(e.toString());
        }

        try {
            unreadReceipt = (String) map.get("unreadReceipt");
        } catch (Exception e){
            Logger.error(e.toString());
        }

        // Nested objects are parsed only after all reads, and only when present; exceptions from
        // these parsers are not caught here.
        if (otherUserObject != null) {
            otherUser = UserMapper.parseUser(otherUserObject);
        }

        if (lastMessageObject != null) {
            lastMessage = MessageMapper.parse(lastMessageObject, null);
        }

        return new ConversationEntity(unread, otherUser, lastMessage, receiptDate, receipt, unreadReceipt, favorite, hideReadStatus);
    }

}
