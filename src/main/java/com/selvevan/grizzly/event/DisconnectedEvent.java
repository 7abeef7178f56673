/*
 * Empty marker event; subscribers here detach their database listeners on receipt.
 */
package com.selvevan.grizzly.event;

public class DisconnectedEvent
{
    public DisconnectedEvent() {}
}
