/*
 * Keeps one selected tab among its BottomBarTab children. Taps are wired once, after inflation.
 * selectTab updates every child's selected state and notifies the listener only on a real change.
 */
package com.selvevan.grizzly.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The main screen's tab bar: a horizontal row of {@link BottomBarTab} children (from XML, each with its own id,
 * e.g. R.id.tab_grid). Tapping a tab selects it; the listener hears the id of each newly selected tab.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelected(int tabId);
    }

    private OnTabSelectListener listener;
    /**
     * Stays NO_ID until the first selection, so the first selectTab with any existing tab id
     * always notifies.
     */
    private int currentTabId = View.NO_ID;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only tabs present at inflation get a click listener; a tab added later by code will not
        // select itself on tap.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof BottomBarTab) {
                child.setOnClickListener(v -> selectTab(v.getId()));
            }
        }
    }

    /** The tab with this id, or null when the bar has none. */
    public BottomBarTab getTab(int tabId) {
        View view = findViewById(tabId);
        return view instanceof BottomBarTab ? (BottomBarTab) view : null;
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    /** Marks the tab as selected (the others not) and tells the listener, unless it already was the selected one. */
    public void selectTab(int tabId) {
        // Unknown ids and a repeat of the current tab are ignored, so the listener never hears the
        // same tab twice in a row.
        if (getTab(tabId) == null || tabId == currentTabId) {
            return;
        }
        currentTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Non-tab children are walked too and end up unselected unless they share the id.
            child.setSelected(child.getId() == tabId);
        }
        if (listener != null) {
            listener.onTabSelected(tabId);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
