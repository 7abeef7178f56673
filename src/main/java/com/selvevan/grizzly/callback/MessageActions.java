package com.selvevan.grizzly.callback;

/**
 * Sending-state feedback for a message composer host.
 */
public interface MessageActions {
    void showError(String error);
    void setLoading(boolean loading);
    void onSent();
    void onRetry();
    void showMessage(String message);
}
