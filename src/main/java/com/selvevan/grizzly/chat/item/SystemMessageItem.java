/*
 * Row model for a system event in the chat. It turns private-photo access changes into text
 * phrased for the viewer, using the other user's name when that user is the sender.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;

import java.util.Date;

public class SystemMessageItem extends ChatMessageItem {
   /**
    * Filled from createItem's otherUserName and used only in the strings for events the other user
    * sent.
    */
   private String otherUserName;

   public SystemMessageItem(SystemMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable, String otherUserName) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
      this.otherUserName = otherUserName;
   }

   /**
    * The class does not override getEntity, so each check casts the base entity. For granted and
    * revoked events, isMine picks the "you" string or the other-user string. For example, a revoke
    * sent by the other user gives chat_private_photo_other_revoked formatted with otherUserName.
    */
   public String getSystemText() {
      if (((SystemMessageEntity) getEntity()).getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_GRANTED) {
         if (isMine()) {
            return GrizzlyApplication.getInstance().getString(R.string.chat_private_photo_you_granted);
         } else {
            return GrizzlyApplication.getInstance().getString(R.string.chat_private_photo_other_granted, otherUserName);
         }
      } else if (((SystemMessageEntity) getEntity()).getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_REVOKED) {
         if (isMine()) {
            return GrizzlyApplication.getInstance().getString(R.string.chat_private_photo_you_revoked);
         } else {
            return GrizzlyApplication.getInstance().getString(R.string.chat_private_photo_other_revoked, otherUserName);
         }
      } else {
         // Any other system type, including a null type, falls through to the generic
         // unknown-message text.
         return GrizzlyApplication.getContext().getString(R.string.error_unknown_message);
      }
   }
}
