/*
 * Reads and writes message receipt fields in Firebase Realtime Database data. getLastMessageName
 * pulls the name out of a node's nested last_message map. The two setters write a message name,
 * plus either an unread flag or a date, into child nodes of a MutableData, the type handed to
 * transaction handlers.
 */
package com.selvevan.grizzly.data.profile;

import com.google.firebase.database.MutableData;
import com.selvevan.grizzly.utility.Logger;

import java.util.Map;

public class ReceiptHelper {
    /**
     * Walks value, then "last_message", then "name". A null or non-map at any level, or a name
     * that is not a string, makes the method return null.
     */
    @SuppressWarnings("unchecked")
    public static String getLastMessageName(Object children) {
        if (children == null)
            return null;

        Map<String, Object> value;
        try {
            value = (Map<String, Object>) children;
        } catch (Exception e) {
            Logger.log(e.toString());
            return null;
        }

        Map<String, Object> lastMessageChildren;
        try {
            lastMessageChildren = (Map<String, Object>) value.get("last_message");
        } catch (Exception e) {
            lastMessageChildren = null;
            Logger.log(e.toString());
        }

        if (lastMessageChildren == null)
            return null;

        String messageName = null;
        try {
            messageName = (String) lastMessageChildren.get("name");
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return messageName;
    }

    /**
     * Marks the node as read up to messageName by storing it under unreadReceipt and setting
     * unread to false. Both child references are taken before any write, and because both writes
     * share one try, a failure in the first write skips the second.
     */
    public static void setUnreadReceipt(MutableData firebaseDatabaseReference, String messageName) {
        if (firebaseDatabaseReference == null)
            return;
        try {
            MutableData unreadReceiptRef = firebaseDatabaseReference.child("unreadReceipt");
            MutableData unreadRef = firebaseDatabaseReference.child("unread");
            unreadReceiptRef.setValue(messageName);
            unreadRef.setValue(false);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    /**
     * Stores messageName under receipt and the date map under receipt_date; as in
     * setUnreadReceipt, a failure in the first write skips the second, and a null reference does
     * nothing.
     */
    public static void setReceipt(MutableData firebaseDatabaseReference, String messageName, Map<String, String> date) {
        if (firebaseDatabaseReference == null)
            return;
        try {
            MutableData receiptRef = firebaseDatabaseReference.child("receipt");
            MutableData receiptDateRef = firebaseDatabaseReference.child("receipt_date");
            receiptRef.setValue(messageName);
            receiptDateRef.setValue(date);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }
}
