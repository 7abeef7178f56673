/*
 * Wraps a FirebaseMessageEntity with an HMAC signature string and optional sender and receiver
 * ids, and tags the whole object with the type "message". The constructor treats Long.MAX_VALUE as
 * "no id", which is also FirebaseUser's default id. A MAX_VALUE id therefore leaves the matching
 * field null instead of storing the sentinel.
 */
package com.selvevan.grizzly.entity.firebase;

public class FirebaseMessageTriggerEntity {

    private FirebaseMessageEntity message;

    /**
     * Defaults to "message" and changes only through setType.
     */
    private String type = "message";

    private String sig;

    /**
     * Null unless the constructor got a real id or setReceiver_id is called.
     */
    private Long receiver_id;

    private Long sender_id;

    /**
     * Ids equal to Long.MAX_VALUE are left unset.
     */
    public FirebaseMessageTriggerEntity(final Long senderId,
                                        final Long receiverId,
                                        final FirebaseMessageEntity firebaseMessage,
                                        final String hmac) {
        message = firebaseMessage;
        sig = hmac;
        // senderId and receiverId must be non-null, because equals is called on them. For example,
        // senderId 42 is stored, while Long.MAX_VALUE leaves sender_id null.
        if (!senderId.equals(Long.MAX_VALUE)) {
            sender_id = senderId;
        }
        if (!receiverId.equals(Long.MAX_VALUE)) {
            receiver_id = receiverId;
        }
    }

    public FirebaseMessageEntity getMessage() {
        return message;
    }

    public Long getReceiver_id() {
        return receiver_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public String getSig() {
        return sig;
    }

    public String getType() {
        return type;
    }

    public void setMessage(FirebaseMessageEntity message) {
        this.message = message;
    }

    public void setReceiver_id(Long receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setType(String type) {
        this.type = type;
    }
}
