/*
 * Fallback row for any entity type that createItem does not recognise. applyLayout gives it the my
 * or other unsupported layout.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.MessageEntity;

import java.util.Date;

public class UnsupportedMessageItem extends ChatMessageItem {
   public UnsupportedMessageItem(MessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   /**
    * Returns the base entity without a cast. It is null when createItem was given a null entity.
    */
   @Override
   public MessageEntity getEntity() {
      return entity;
   }
}
