/*
 * Row model for a voice message. It exposes playback state as observables that its layout binds
 * to, and it copies that state from the entity whenever updateProgress runs.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.utility.AudioPlayer;

import java.util.Date;

public class VoiceMessageItem extends ChatMessageItem {
   /**
    * These are public observables bound directly by the layout. They only change when
    * updateProgress copies values from the entity.
    */
   public ObservableField<String> timeText = new ObservableField<>();
   public ObservableInt progress = new ObservableInt(0);
   public ObservableInt duration = new ObservableInt(0);
   public ObservableBoolean playing = new ObservableBoolean(false);

   /**
    * Calling updateProgress here fills the observables before the row is first bound.
    */
   public VoiceMessageItem(VoiceMessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      super(entity, listener, avatarUrl, textObservable, dateObservable);
      updateProgress();
   }

   @Override
   public VoiceMessageEntity getEntity() {
      return (VoiceMessageEntity) entity;
   }

   public void onVoiceClick() {
      listener.onVoiceClick(getEntity());
   }

   /**
    * Observables do not follow the entity by themselves, so callers must call this again after the
    * entity's position or playback flag changes.
    */
   public void updateProgress() {
      // The cast applies before the multiplication, so getDuration is truncated to int and then
      // scaled by 1000. For example, 12 becomes 12000.
      duration.set((int) getEntity().getDuration() * 1000);
      progress.set((int) getEntity().getCurrentPosition());

      // At position zero the label shows the total length. Otherwise it shows the current
      // position.
      if (getEntity().getCurrentPosition() == 0L) {
         timeText.set(AudioPlayer.formatTime((int) getEntity().getDuration() * 1000));
      } else {
         timeText.set(AudioPlayer.formatTime(getEntity().getCurrentPosition()));
      }

      playing.set(getEntity().isPlayback());
   }
}
