/*
 * Placeholder conversation row: refresh does nothing and getConversation returns null, so callers
 * must check for null before binding.
 */
package com.selvevan.grizzly.conversation;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;

public class EmptyConversationItem implements ConversationItem {
    @Override
    public void refresh() {
    }

    @Override
    public ObservableField<ConversationEntity> getConversation() {
        return null;
    }
}
