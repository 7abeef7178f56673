/*
 * Wraps a tab's inflated content in a FrameLayout and adds a red badge view that it creates
 * itself. setBadgeCount clamps the count and switches the badge's text and visibility.
 */
package com.selvevan.grizzly.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of a {@link BottomBar}: its XML children (icon, title) plus a round count badge in the top right
 * corner that {@link #setBadgeCount} shows for a count above 0 ("99+" above 99) and hides otherwise.
 */
public class BottomBarTab extends FrameLayout {

    private final TextView badge;
    private int badgeCount;

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        // The minimum width keeps a one-digit badge from getting narrower than 16 dp.
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badge.setBackground(background);
        badge.setVisibility(GONE);
        // Pinned to the top end corner. END follows the layout direction, so right-to-left layouts
        // put the badge top left.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        addView(badge, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The badge was added in the constructor, before the XML children, so it would be drawn
        // under them. Moving it to the end of the child order draws it on top.
        badge.bringToFront();
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int count) {
        // Negative counts become 0 and hide the badge; 150 shows "99+" and 7 shows "7".
        badgeCount = Math.max(0, count);
        if (badgeCount > 0) {
            badge.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }
}
