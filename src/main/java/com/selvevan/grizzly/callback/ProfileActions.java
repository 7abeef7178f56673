package com.selvevan.grizzly.callback;

/**
 * What the chat screen (ChatViewModel) asks of its host activity: list scrolling, keyboard, menu refresh.
 */
public interface ProfileActions {
    void scrollToBottom();
    void showKeyboard();
    void hideKeyboard();
    void focusGiphySearch();
    void onFavoriteLoaded();
    void onAccessLoaded();
    void scrollGiphyToStart();
}
