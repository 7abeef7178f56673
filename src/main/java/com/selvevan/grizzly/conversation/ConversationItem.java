/*
 * Contract for a conversation list row: an observable conversation plus a refresh hook for
 * rebinding.
 */
package com.selvevan.grizzly.conversation;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;

public interface ConversationItem {
    void refresh();

    ObservableField<ConversationEntity> getConversation();
}
