package com.selvevan.grizzly.rest;

import android.app.Activity;

import com.selvevan.grizzly.enums.ApiErrorEnum;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.Logger;

/**
 * Shows the outcome of a failed call to the user: the backend's error (title and text of its
 * ApiErrorEnum, unknown types as the global error) or the network error.
 */
public final class ApiErrorHandler {

    private ApiErrorHandler() {
    }

    public static void handleError(Activity activity, ApiError error) {
        ApiErrorEnum type = error == null ? ApiErrorEnum.NONE : error.error().getError().getType();
        Logger.info("API error: %s", type);
        DialogLauncher.showErrorDialogByResIds(activity, type.getTitleResId(), type.getDescriptionResId());
    }

    public static void handleFailure(Activity activity) {
        Logger.info("Network failure");
        DialogLauncher.showNetworkOfflineDialog(activity);
    }
}
