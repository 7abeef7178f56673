/*
 * Host contract that supplies a Snackbar for callers to show messages on.
 */
package com.selvevan.grizzly.callback;

import com.google.android.material.snackbar.Snackbar;

public interface SnackbarProvider {
    Snackbar getSnackbar();
}
