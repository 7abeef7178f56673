/*
 * Row model for a location message. Taps on it go to the listener together with the location
 * entity.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;

import java.util.Date;

public class LocationMessageItem extends ChatMessageItem {
   public LocationMessageItem(LocationMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   @Override
   public LocationMessageEntity getEntity() {
      return (LocationMessageEntity) entity;
   }

   /**
    * Passes the narrowed entity, so the listener receives the LocationMessageEntity itself and not
    * a copy of its fields.
    */
   public void onLocationClick() {
      listener.onLocationClick(getEntity());
   }
}
