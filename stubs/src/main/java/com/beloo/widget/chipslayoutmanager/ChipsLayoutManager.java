/*
 * Unlike beloo's ChipsLayoutManager, which flows chips of differing widths into rows, this stub is
 * a plain GridLayoutManager with a fixed column count and equal-width cells.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Stand-in for beloo's ChipsLayoutManager (not served): lays the chips out in rows of at most
 * {@link Builder#setMaxViewsInRow} items (a grid), which lets the interests screen run. Only the called members.
 */
public class ChipsLayoutManager extends GridLayoutManager {

    private ChipsLayoutManager(Context context, int maxViewsInRow) {
        super(context, maxViewsInRow);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private int maxViewsInRow = 1;
        private boolean scrollingEnabled = true;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            this.maxViewsInRow = Math.max(1, maxViewsInRow);
            return this;
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            this.scrollingEnabled = scrollingEnabled;
            return this;
        }

        public ChipsLayoutManager build() {
            ChipsLayoutManager manager = new ChipsLayoutManager(context, maxViewsInRow);
            manager.scrollingEnabled = scrollingEnabled;
            return manager;
        }
    }

    private boolean scrollingEnabled = true;

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && super.canScrollVertically();
    }
}
