/*
 * Generic in the photo type, so each list passes its own photo class.
 */
package com.selvevan.grizzly.listener;

/**
 * Told which photo of a list was tapped.
 */
public interface PhotoClickListener<T> {
    void onPhotoClick(T photo);
}
