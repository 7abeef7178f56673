/*
 * Carries one ConversationEntity, set in the constructor and read back through the only getter; a
 * null is kept as given.
 */
package com.selvevan.grizzly.event;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;

public class ConversationEvent
{
    private ConversationEntity conversation;

    public ConversationEvent( ConversationEntity conversation )
    {
        this.conversation = conversation;
    }

    public ConversationEntity getConversation()
    {
        return conversation;
    }
}
