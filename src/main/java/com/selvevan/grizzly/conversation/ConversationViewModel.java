/*
 * Wraps one conversation in an observable field for data binding and forwards open clicks to a
 * navigator supplied at construction.
 */
package com.selvevan.grizzly.conversation;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;

public class ConversationViewModel extends BaseObservable implements ConversationItem{
    private ConversationNavigator navigator;
    private final ObservableField<ConversationEntity> conversation = new ObservableField<>();

    public ConversationViewModel(ConversationEntity conversation, ConversationNavigator navigator) {
        this.conversation.set(conversation);
        this.navigator = navigator;
    }

    @Override
    public void refresh() {
        // Fires a change on the field even though it still holds the same entity object, so bound
        // views re-read an entity that was changed in place.
        conversation.notifyChange();
    }

    @Override
    public ObservableField<ConversationEntity> getConversation() {
        return conversation;
    }

    public void onOpenClicked() {
        // Passes whatever entity the field holds at click time, which is the constructor's value
        // unless the field was set since.
        navigator.openConversation(conversation.get());
    }

    public interface ConversationNavigator {
        void openConversation(ConversationEntity conversation);
    }
}
