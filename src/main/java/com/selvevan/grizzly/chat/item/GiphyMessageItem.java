/*
 * Row model for a Giphy message. It only narrows getEntity to GiphyMessageEntity, and applyLayout
 * gives it the my or other giphy layout.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;

import java.util.Date;

public class GiphyMessageItem extends ChatMessageItem {
   public GiphyMessageItem(GiphyMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   @Override
   public GiphyMessageEntity getEntity() {
      // The cast holds because the only constructor takes a GiphyMessageEntity.
      return (GiphyMessageEntity) entity;
   }
}
