/*
 * Contract for anything that can be told to close itself through dismiss().
 */
package com.selvevan.grizzly.callback;

public interface Dismissable {
    void dismiss();
}
