package com.selvevan.grizzly.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Screen measures, text checks and the device's time zone offset.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Height of the system status bar in pixels, 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of Meizu's "smart bar" (an extra bar below the screen on those devices), 0 on devices
     * that have none.
     */
    public static int getSmartBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("mz_action_button_min_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Offset of the device's time zone from UTC right now (daylight saving included), in
     * milliseconds; east of Greenwich is positive.
     */
    public static long getTimezoneOffsetMillis() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * The same offset in whole minutes, as the search request sends it.
     */
    public static int getGmtOffset() {
        return (int) (getTimezoneOffsetMillis() / 60000L);
    }

    /**
     * Whole years from one date to a later one: a birthday not yet reached in the last year does
     * not count (from 2000-06-15 to 2020-06-14 is 19).
     */
    public static int yearsBetween(Calendar from, Calendar to) {
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
