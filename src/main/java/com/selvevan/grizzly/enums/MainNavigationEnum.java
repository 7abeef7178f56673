/*
 * Ties each main navigation tab to a string name and a tab view id, and converts either one back
 * to a constant. Both lookups fall back to GRID, so an unknown name or id opens the grid tab
 * instead of failing.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.R;

public enum MainNavigationEnum {
    VISITORS("visitors", R.id.tab_visitors),
    FAVORITES("favorites", R.id.tab_favorites),
    GRID("grid", R.id.tab_grid),
    CONVERSATIONS("conversations", R.id.tab_conversations),
    MY_PROFILE("my_profile", R.id.tab_my_profile);

    private final String mName;
    private final int mTabId;

    MainNavigationEnum(String name, int tabId) {
        mName = name;
        mTabId = tabId;
    }

    /**
     * The match ignores case. Because toString returns mName, fromString(tab.toString()) gives
     * back tab, and a null name gives GRID.
     */
    public static MainNavigationEnum fromString(String name) {
        if (name != null) {
            for (MainNavigationEnum mne : MainNavigationEnum.values()) {
                if (name.equalsIgnoreCase(mne.mName)) {
                    return mne;
                }
            }
        }
        return GRID;
    }

    public static MainNavigationEnum fromTabId(int tabId) {
        for (MainNavigationEnum mne : MainNavigationEnum.values()) {
            if (tabId == mne.mTabId) {
                return mne;
            }
        }
        return GRID;
    }

    public int getTabId() {
        return mTabId;
    }

    @Override
    public String toString() {
        return mName;
    }
}
