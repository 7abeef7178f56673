/*
 * Row model for a Grrrr message. It keeps the base getEntity, so callers get a plain MessageEntity
 * and must cast it to reach Grrrr-specific data.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;

import java.util.Date;

public class GrrrrMessageItem extends ChatMessageItem {
   public GrrrrMessageItem(GrrrrMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }
}
