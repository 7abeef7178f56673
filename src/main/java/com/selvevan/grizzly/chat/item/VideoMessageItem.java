/*
 * Row model for a video message. Taps on it go to the listener together with the video entity.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;

import java.util.Date;

public class VideoMessageItem extends ChatMessageItem {
   public VideoMessageItem(VideoMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
   }

   @Override
   public VideoMessageEntity getEntity() {
      return (VideoMessageEntity) entity;
   }

   /**
    * Uses the narrowed getEntity, so the listener receives a VideoMessageEntity without casting.
    */
   public void onVideoClick() {
      listener.onVideoClick(getEntity());
   }
}
