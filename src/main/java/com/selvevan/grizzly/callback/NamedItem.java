package com.selvevan.grizzly.callback;

/**
 * Item that exposes a display name.
 */
public interface NamedItem {
    String getName();
}
