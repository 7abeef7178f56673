/*
 * Models one row of the conversation list as mapped from the Firebase Realtime Database: the other
 * participant, the last message, unread and receipt state, and favorite and hide-seen flags.
 * Besides plain accessors, it derives display values. getDisplayLastMessage turns the last
 * message's subtype into a preview string from app resources. getDisplayTimestamp and
 * isTodaysConversation read that message's sent date, and getOtherUserPhotoUrl digs out the square
 * thumbnail. These helpers guard their reads with null checks and fall back to "", null or false.
 */
package com.selvevan.grizzly.entity.messaging;

import android.text.format.DateUtils;

import com.google.firebase.database.IgnoreExtraProperties;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.firebase.FirebaseUser;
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
import com.selvevan.grizzly.utility.SessionManager;

import java.util.Date;

/**
 * Lets Firebase skip database keys that have no matching property here, instead of warning about
 * them, when it maps a snapshot onto this class.
 */
@IgnoreExtraProperties
public class ConversationEntity {

    private boolean mUnread;
    private FirebaseUser mOtherUser;
    private MessageEntity mLastMessage;
    private String mReceipt;
    private String mUnreadReceipt;
    /**
     * Epoch milliseconds, fed to new Date(long) in getReceiptDateDate; the sentinel
     * Integer.MIN_VALUE widens to -2147483648 as a long.
     */
    private long mReceiptDate;
    private boolean mFavorite;
    private boolean mHideSeen;

    /**
     * Picks the preview by testing the runtime type with instanceof in a fixed order, and the
     * first match wins. Only the text branch returns message content; every other branch returns a
     * string resource. Most branches compare getSenderId with the session store's user id to
     * choose sent or received wording, while rating and grrrr messages use one wording either way.
     * A subtype that matches no branch gives error_unknown_message.
     */
    public String getDisplayLastMessage() {
        if (getLastMessage() != null) {
            if (getLastMessage() instanceof TextMessageEntity) {
                return ((TextMessageEntity) getLastMessage()).getText();
            } else if (getLastMessage() instanceof SystemMessageEntity) {

                // Only the grant and the revoke of private photo access have their own texts. Each
                // has a you-form and an other-form that inserts the other user's display name; any
                // other system subtype gives error_unknown_message.
                if (((SystemMessageEntity) getLastMessage()).getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_GRANTED) {
                    if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                        return GrizzlyApplication.getContext().getString(R.string.chat_private_photo_you_granted);
                    }
                    return GrizzlyApplication.getContext().getString(R.string.chat_private_photo_other_granted, getDisplayOtherUserName());
                } else if (((SystemMessageEntity) getLastMessage()).getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_REVOKED) {
                    if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                        return GrizzlyApplication.getContext().getString(R.string.chat_private_photo_you_revoked);
                    }
                    return GrizzlyApplication.getContext().getString(R.string.chat_private_photo_other_revoked, getDisplayOtherUserName());
                } else {
                    return GrizzlyApplication.getContext().getString(R.string.error_unknown_message);
                }
            } else if (getLastMessage() instanceof LocationMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    return GrizzlyApplication.getContext().getString(R.string.conversations_sent_location);
                }
                return GrizzlyApplication.getContext().getString(R.string.conversations_receive_location);
            } else if (getLastMessage() instanceof RatingMessageEntity) {
                return GrizzlyApplication.getContext().getString(R.string.conversations_rating_message);
            } else if (getLastMessage() instanceof SnapMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    return GrizzlyApplication.getContext().getString(R.string.conversations_photo_sent);
                }
                return GrizzlyApplication.getContext().getString(R.string.conversations_photo_received);
            } else if (getLastMessage() instanceof VideoMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    return GrizzlyApplication.getContext().getString(R.string.conversations_video_sent);
                }
                return GrizzlyApplication.getContext().getString(R.string.conversations_video_received);
            } else if (getLastMessage() instanceof GiphyMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    return GrizzlyApplication.getContext().getString(R.string.conversations_gif_sent);
                }
                return GrizzlyApplication.getContext().getString(R.string.conversations_gif_received);
            } else if (getLastMessage() instanceof GrrrrMessageEntity) {
                return GrizzlyApplication.getContext().getString(R.string.global_grrrr);
            } else if (getLastMessage() instanceof RequestInfoMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    // Like the photo-access branches, this reads the name through
                    // getDisplayOtherUserName, so a null other user gives "".
                    return GrizzlyApplication.getContext().getString(R.string.chat_request_info_sent, getDisplayOtherUserName());
                }
                return GrizzlyApplication.getContext().getString(R.string.conversation_request_info_received, getDisplayOtherUserName());
            } else if (getLastMessage() instanceof StickerMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    return GrizzlyApplication.getContext().getString(R.string.conversations_sticker_sent);
                }
                return GrizzlyApplication.getContext().getString(R.string.conversations_sticker_received);
            } else if (getLastMessage() instanceof VoiceMessageEntity) {
                if (getLastMessage().getSenderId() == SessionManager.getInstance().getStore().getUserId()) {
                    return GrizzlyApplication.getContext().getString(R.string.conversations_voice_sent);
                }
                return GrizzlyApplication.getContext().getString(R.string.conversations_voice_received);
            } else {
                return GrizzlyApplication.getContext().getString(R.string.error_unknown_message);

            }
        } else {
            return "";
        }
    }

    /**
     * Also serves as the format argument of several preview strings, which therefore read "" in
     * place of the name when no other user is set.
     */
    public String getDisplayOtherUserName() {
        if (getOtherUser() != null) {
            return getOtherUser().getDisplayName();
        } else {
            return "";
        }
    }

    /**
     * Formats the sent time relative to the current clock, giving a phrase such as "2 hours ago"
     * for a message sent two hours earlier. A minResolution of 0 lets the result go down to
     * seconds.
     */
    public String getDisplayTimestamp() {
        if (getLastMessage() != null && getLastMessage().getSentDate() != null) {
            return DateUtils.getRelativeTimeSpanString(getLastMessage().getSentDate().getTime(), new Date().getTime(), 0).toString();
        }
        return "";
    }

    public MessageEntity getLastMessage() {
        return mLastMessage;
    }

    public FirebaseUser getOtherUser() {
        return mOtherUser;
    }

    /**
     * Walks other user, then thumbnails, then square, stopping at the first null. Unlike the
     * display helpers, it returns null rather than "".
     */
    public String getOtherUserPhotoUrl() {
        if (getOtherUser() != null && getOtherUser().getThumbnails() != null && getOtherUser().getThumbnails().getSquare() != null) {
            return getOtherUser().getThumbnails().getSquare();
        }
        return null;
    }

    public String getReceipt() {
        return mReceipt;
    }

    public long getReceiptDate() {
        return mReceiptDate;
    }

    /**
     * Returns null only for the exact sentinel value; 0 or any other negative value still becomes
     * a Date.
     */
    public Date getReceiptDateDate() {
        if (mReceiptDate != Integer.MIN_VALUE) {
            return new Date(mReceiptDate);
        } else {
            return null;
        }
    }

    public String getUnreadReceipt() {
        return mUnreadReceipt;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public boolean isHideSeen() {
        return mHideSeen;
    }

    /**
     * DateUtils.isToday compares the sent time with today's date in the device's default time
     * zone.
     */
    public boolean isTodaysConversation() {
        if (getLastMessage() == null || getLastMessage().getSentDate() == null) {
            return false;
        }
        return DateUtils.isToday(getLastMessage().getSentDate().getTime());
    }

    public boolean isUnread() {
        return mUnread;
    }

    public void setFavorite(boolean mFavorite) {
        this.mFavorite = mFavorite;
    }

    public void setHideSeen(boolean mHideSeen) {
        this.mHideSeen = mHideSeen;
    }

    public void setLastMessage(MessageEntity mLastMessage) {
        this.mLastMessage = mLastMessage;
    }

    public void setOtherUser(FirebaseUser mOtherUser) {
        this.mOtherUser = mOtherUser;
    }

    public void setReceipt(String mReceipt) {
        this.mReceipt = mReceipt;
    }

    public void setReceiptDate(long receiptDate) {
        mReceiptDate = receiptDate;
    }

    public void setUnread(boolean mUnread) {
        this.mUnread = mUnread;
    }

    public void setUnreadReceipt(String mUnreadReceipt) {
        this.mUnreadReceipt = mUnreadReceipt;
    }

    /**
     * No-args constructor, the form Firebase needs in order to create the object before filling in
     * its properties.
     */
    public ConversationEntity() {
        // Integer.MIN_VALUE marks a missing receipt date
        mReceiptDate = Integer.MIN_VALUE;
    }

    /**
     * Assigns all eight fields as given, with no check on receiptDate, so a caller passes
     * Integer.MIN_VALUE to mean no receipt date.
     */
    public ConversationEntity(boolean unread, FirebaseUser otherUser, MessageEntity lastMessage, long receiptDate, String receipt, String unreadReceipt, boolean favorite, boolean hideSeen) {
        this.mUnread = unread;
        this.mOtherUser = otherUser;
        this.mLastMessage = lastMessage;
        this.mReceipt = receipt;
        this.mReceiptDate = receiptDate;
        this.mUnreadReceipt = unreadReceipt;
        this.mFavorite = favorite;
        this.mHideSeen = hideSeen;
    }

    /**
     * Shallow copy: the other user and last message objects are shared with input rather than
     * cloned, so a change made through one copy shows in the other.
     */
    public ConversationEntity(ConversationEntity input) {
        // With a null input every field keeps its Java default, so mReceiptDate is 0 rather than
        // Integer.MIN_VALUE, and getReceiptDateDate returns a Date at the epoch, not null.
        if (input != null) {
            this.mUnread = input.isUnread();
            this.mOtherUser = input.getOtherUser();
            this.mLastMessage = input.getLastMessage();
            this.mReceipt = input.getReceipt();
            this.mReceiptDate = input.getReceiptDate();
            this.mUnreadReceipt = input.getUnreadReceipt();
            this.mFavorite = input.isFavorite();
            this.mHideSeen = input.isHideSeen();
        }
    }
}
