/*
 * Row model for a sticker message. createItem only builds it when the entity's sticker type is
 * non-null.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;

import java.util.Date;

public class StickerMessageItem extends ChatMessageItem {
   public StickerMessageItem(StickerMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   @Override
   public StickerMessageEntity getEntity() {
      // The cast holds because the only constructor takes a StickerMessageEntity.
      return (StickerMessageEntity) entity;
   }
}
