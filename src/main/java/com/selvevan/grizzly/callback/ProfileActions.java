package com.selvevan.grizzly.callback;

/**
 * Actions a profile screen can trigger on its host.
 */
public interface ProfileActions {
    void onEditProfile();
    void onSettings();
    void onReport();
    void onBack();
    void onBlock();
    void onDelete();
    void onShare();
}
