/*
 * Empty marker event; subscribers here call connect() when it arrives.
 */
package com.selvevan.grizzly.event;

public class ConnectedEvent
{
    public ConnectedEvent() {}
}
