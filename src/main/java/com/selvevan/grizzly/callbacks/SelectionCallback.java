/*
 * Generic over the result type, so any dialog can report its choice through it; check isCancelled
 * first.
 */
package com.selvevan.grizzly.callbacks;

/**
 * Result of a choice or input dialog: the chosen value, or isCancelled = true (value then null)
 * when the user backed out.
 */
public interface SelectionCallback<T> {
    void onSelected(T value, boolean isCancelled);
}
