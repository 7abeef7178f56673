/*
 * Row model for a snap message. Taps on it go to the listener together with the snap entity.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;

import java.util.Date;

public class SnapMessageItem extends ChatMessageItem {
   public SnapMessageItem(SnapMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   @Override
   public SnapMessageEntity getEntity() {
      return (SnapMessageEntity) entity;
   }

   /**
    * Uses the narrowed getEntity, so the listener receives a SnapMessageEntity without casting.
    */
   public void onSnapClick() {
      listener.onSnapClick(getEntity());
   }
}
