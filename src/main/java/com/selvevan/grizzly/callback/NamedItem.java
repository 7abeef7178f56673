package com.selvevan.grizzly.callback;

/**
 * The search screen's host: the text typed into its search field.
 */
public interface NamedItem {
    String getSearchQuery();
}
