/*
 * Wraps chat message entities in row view-models for a data-bound list and picks each row's
 * layout. createItem maps an entity to the matching item subclass by its runtime type and passes
 * the listener and the shared text and date observables through unchanged. applyLayout then binds
 * that item under BR.itemViewModel and uses isMine to choose between the sender's and the other
 * user's variant. Row click methods forward to the one ChatItemListener, so the hosting screen
 * receives every tap. TypingItem and SectionHeaderItem carry no entity, and their layout branches
 * never call isMine.
 */
package com.selvevan.grizzly.chat.item;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RatingMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.Date;

/**
 * Base of every chat row. Most subclasses narrow getEntity by casting the shared entity field to
 * their own entity type.
 */
public abstract class ChatMessageItem extends BaseObservable {
   private ObservableField<Date> dateObservable;
   /**
    * Package-private so that subclasses in this package can read it directly. It is null for
    * TypingItem and SectionHeaderItem.
    */
   MessageEntity entity;
   private String avatarUrl;
   private ObservableField<String> textObservable;
   /**
    * Null for the entity-less rows, so the click methods should only be used on rows built with a
    * listener.
    */
   protected ChatItemListener listener;

   /**
    * Package-private: code outside this package builds items through createItem or the public
    * subclass constructors. The observables are stored by reference, so every item given the same
    * field sees the same updates.
    */
   ChatMessageItem(MessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable) {
      this.entity = entity;
      this.listener = listener;
      this.avatarUrl = avatarUrl;
      this.dateObservable = dateObservable;
      this.textObservable = textObservable;
   }

   /**
    * Tests each entity type in turn and returns the first match. Only SystemMessageItem and
    * RequestInfoMessageItem receive otherUserName. The result can be null for a sticker, so
    * callers must skip null before adding it to the list.
    */
   public static ChatMessageItem createItem(MessageEntity entity, ChatItemListener listener, String avatarUrl, ObservableField<String> textObservable, ObservableField<Date> dateObservable, String otherUserName) {
      if (entity instanceof TextMessageEntity) {
         return new TextMessageItem((TextMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof LocationMessageEntity) {
         return new LocationMessageItem((LocationMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof GiphyMessageEntity) {
         return new GiphyMessageItem((GiphyMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof RatingMessageEntity) {
         return new RatingMessageItem((RatingMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof SnapMessageEntity) {
         return new SnapMessageItem((SnapMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof VideoMessageEntity) {
         return new VideoMessageItem((VideoMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof SystemMessageEntity) {
         return new SystemMessageItem((SystemMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable, otherUserName);
      } else if (entity instanceof GrrrrMessageEntity) {
         return new GrrrrMessageItem((GrrrrMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof RequestInfoMessageEntity) {
         return new RequestInfoMessageItem((RequestInfoMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable, otherUserName);
      } else if (entity instanceof StickerMessageEntity) {
         StickerMessageEntity stickerMessageEntity = (StickerMessageEntity) entity;
         // stickers without a type are not shown
         if (stickerMessageEntity.getStickerType() == null) {
            return null;
         }

         return new StickerMessageItem(stickerMessageEntity, listener, avatarUrl, textObservable, dateObservable);
      } else if (entity instanceof VoiceMessageEntity) {
         return new VoiceMessageItem((VoiceMessageEntity) entity, listener, avatarUrl, textObservable, dateObservable);
      } else {
         // Also reached when entity is null, because instanceof is false for null.
         return new UnsupportedMessageItem(entity, listener, avatarUrl, textObservable, dateObservable);
      }
   }

   /**
    * The parameter is an ItemBinding, not an adapter. Every branch binds the same variable id and
    * differs only in the layout resource. Because instanceof is checked before isMine in each
    * branch, a row only consults isMine once its type has matched.
    */
   public static void applyLayout(me.tatarka.bindingcollectionadapter2.ItemBinding adapter, ChatMessageItem item) {
      if (item instanceof TextMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_message);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_message);
         }
      } else if (item instanceof LocationMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_location);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_location);
         }
      } else if (item instanceof GiphyMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_giphy);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_giphy);
         }
      } else if (item instanceof RatingMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_rating);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_rating);
         }
      } else if (item instanceof SnapMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_snap);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_snap);
         }
      } else if (item instanceof VideoMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_video);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_video);
         }
      } else if (item instanceof SystemMessageItem) {
         // Both branches give the same layout, so system rows look alike whichever side sent them.
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_system);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_system);
         }
      } else if (item instanceof TypingItem) {
         adapter.set(BR.itemViewModel, R.layout.item_chat_typing);
      } else if (item instanceof SectionHeaderItem) {
         adapter.set(BR.itemViewModel, R.layout.item_chat_section_header);
      } else if (item instanceof GrrrrMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_grrrr);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_grrrr);
         }
      } else if (item instanceof RequestInfoMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_request_info);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_request_info);
         }
      } else if (item instanceof StickerMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_sticker);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_sticker);
         }
      } else if (item instanceof VoiceMessageItem) {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_voice);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_voice);
         }
      } else {
         if (item.isMine()) {
            adapter.set(BR.itemViewModel, R.layout.item_chat_my_unsupported);
         } else {
            adapter.set(BR.itemViewModel, R.layout.item_chat_other_unsupported);
         }
      }
   }

   public MessageEntity getEntity() {
      return this.entity;
   }

   public String getCurrentUserName() {
      // Returns null when no profile is loaded instead of throwing.
      return MyProfileManager.getInstance().getProfile() != null ? MyProfileManager.getInstance().getProfile().getName() : null;
   }

   public String getAvatarUrl() {
      return this.avatarUrl;
   }

   public ObservableField<Date> getDateObservable() {
      return this.dateObservable;
   }

   public ObservableField<String> getTextObservable() {
      return this.textObservable;
   }

   /**
    * Compares the sender with the signed-in user's stored id. It throws on rows with a null
    * entity; with no one signed in the stored id (Long.MAX_VALUE) matches no sender.
    */
   public boolean isMine() {
      // Reads the session store on every call, so the result follows whoever is signed in now, not
      // a value fixed at construction.
      return entity.getSenderId() == SessionManager.getInstance().getStore().getUserId();
   }

   /**
    * Taps on a row's avatar: onRetryClick on the own rows, onDeleteClick on the other user's rows.
    */
   public void onRetryClick() {
      listener.onRetryClick();
   }

   /**
    * Like onRetryClick, this passes no entity, so the listener gets no row data from this call.
    */
   public void onDeleteClick() {
      listener.onDeleteClick();
   }

   /**
    * Holds one callback per tappable row kind. The video, voice, snap, location and text callbacks
    * receive their entity. onKeyClick receives the key string read by TextMessageItem. The
    * remaining callbacks receive nothing.
    */
   public interface ChatItemListener {
       void onVideoClick(VideoMessageEntity videoMessageEntity);
       void onVoiceClick(VoiceMessageEntity voiceMessageEntity);

       void onKeyClick(String keyString);

       void onSnapClick(SnapMessageEntity snapMessageEntity);

       void onRequestInfoClick();
       void onRatingClick();
       void onLocationClick(LocationMessageEntity locationMessageEntity);

       void onRetryClick();

       void onDeleteClick();
       void onTextClick(TextMessageEntity textMessageEntity);
   }
}
