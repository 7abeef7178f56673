package com.selvevan.grizzly.callback;

/**
 * Feedback of the fingerprint unlock screen (ItemInfoViewModel's host): error, hint and success messages,
 * and whether the fingerprint prompt shows.
 */
public interface MessageActions {
    void showError(String error);
    void showHint(String hint);
    void showSuccess();
    void clearMessage();
    void setFingerprintVisible(boolean visible);
}
