/*
 * Row model for a rating message. It narrows getEntity and forwards rating taps to the listener.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.RatingMessageEntity;

import java.util.Date;

public class RatingMessageItem extends ChatMessageItem {
   public RatingMessageItem(RatingMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   @Override
   public RatingMessageEntity getEntity() {
      return (RatingMessageEntity) entity;
   }

   /**
    * Sends no entity, so the listener gets no rating data from this call.
    */
   public void onRatingClick() {
      listener.onRatingClick();
   }
}
