/*
 * A type with no members, so an instance carries nothing but its type.
 */
package com.selvevan.grizzly.event;

public class ProfileEvent
{
}
