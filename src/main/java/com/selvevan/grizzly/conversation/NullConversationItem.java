/*
 * Placeholder conversation row that behaves like EmptyConversationItem, with a no-op refresh and a
 * null conversation field.
 */
package com.selvevan.grizzly.conversation;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;

public class NullConversationItem implements ConversationItem {
    @Override
    public void refresh() {
    }

    @Override
    public ObservableField<ConversationEntity> getConversation() {
        return null;
    }
}
