/*
 * A ViewPager that always reports it cannot scroll vertically in either direction, so vertical
 * scroll checks made against it treat it as fixed.
 */
package com.selvevan.grizzly.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
