/*
 * Row model for a text message. It reports spam rows to analytics when the item is created and
 * forwards text and key taps to the listener.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.utility.AnalyticsTracker;

import java.util.Date;

public class TextMessageItem extends ChatMessageItem {
   public TextMessageItem(TextMessageEntity messageEntity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(messageEntity, listener, avatarUrl, textObservable, dateObservable);

      // Runs on every construction, so rebuilding the list for the same spam message tracks it
      // again.
      if (messageEntity.isSpam()) {
         AnalyticsTracker.trackSpamMessageShowed();
      }
   }

   @Override
   public TextMessageEntity getEntity() {
      return (TextMessageEntity) entity;
   }

   public void onTextClick() {
      listener.onTextClick(getEntity());
   }

   /**
    * Reads the key through MessageEntity on the base field and passes only the string, not the
    * entity.
    */
   public void onKeyClick() {
      listener.onKeyClick(entity.getKey());
   }
}
