/*
 * Placeholder row with no entity, listener or observables, which applyLayout shows with the typing
 * layout.
 */
package com.selvevan.grizzly.chat.item;

public class TypingItem extends ChatMessageItem {
   public TypingItem() {
      super(null, null, null, null, null);
   }
}
