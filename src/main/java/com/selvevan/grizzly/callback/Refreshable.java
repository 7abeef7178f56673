package com.selvevan.grizzly.callback;

/**
 * Host of a step in a secondary flow (onboarding): a step reports that it is done.
 */
public interface Refreshable {
    void onPermissionGranted();

    void proceed();

    void dismiss();
}
