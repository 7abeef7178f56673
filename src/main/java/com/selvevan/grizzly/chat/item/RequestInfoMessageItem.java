/*
 * Row model for a request-info message. Its label text depends on who sent the message, and taps
 * are forwarded to the listener.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;

import java.util.Date;

public class RequestInfoMessageItem extends ChatMessageItem {
   /**
    * Filled from createItem's otherUserName, so it is the same name whichever side sent the
    * request.
    */
   private String requesterName;

   public RequestInfoMessageItem(RequestInfoMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable, String requesterName) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
      this.requesterName = requesterName;
   }

   public void onRequestInfoClick() {
      listener.onRequestInfoClick();
   }

   /**
    * Picks the sent or the received string through isMine and formats both with requesterName. For
    * example, a row from the other user uses chat_request_info_received with that name. The string
    * is resolved again on every call.
    */
   public String getInfoText() {
      if (isMine()) {
         return GrizzlyApplication.getInstance().getString(R.string.chat_request_info_sent, requesterName);
      } else {
         return GrizzlyApplication.getInstance().getString(R.string.chat_request_info_received, requesterName);
      }
   }

   @Override
   public RequestInfoMessageEntity getEntity() {
      return (RequestInfoMessageEntity) entity;
   }
}
