/*
 * Implemented by screens that register their views with a given ViewAttacher; VisitorsFragment
 * does this with its refresh layout and list.
 */
package com.selvevan.grizzly.callback;

public interface ToolbarActions {
    void attachViews(ViewAttacher attacher);
}
