/*
 * Gives Java code short names for the R.styleable attribute arrays of three custom views, so each
 * view reads its XML attributes by the indices noted on the fields. An index that does not match
 * the array's order reads a different attribute.
 */
package com.selvevan.grizzly;

/**
 * The attribute arrays that the custom views read with obtainStyledAttributes (R.styleable, declared in
 * res/values/attrs_b2.xml). The index order is aapt2's: by attribute resource id.
 */
public final class AttrStyleables {
    /** 0 absoluteMaxValue, 1 absoluteMinValue, 2 hideMinThumb. */
    public static final int[] RangeSeekBar = R.styleable.RangeSeekBar;
    /** 0 android:orientation, 1 aspectRatio ("w:h"), 2 spanCount. */
    public static final int[] SpannedGridLayoutManager = R.styleable.SpannedGridLayoutManager;
    /** emptyLayout, errorLayout, offlineLayout, permissionLayout (indices R.styleable.StatefulLayout_*). */
    public static final int[] StatefulLayout = R.styleable.StatefulLayout;

    /**
     * Only constants live here, and the private constructor means the class is never instantiated.
     */
    private AttrStyleables() {
    }
}
