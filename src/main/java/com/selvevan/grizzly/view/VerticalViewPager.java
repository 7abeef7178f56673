/*
 * Makes the stock horizontal ViewPager page vertically without touching its paging logic. The page
 * transformer cancels each page's sideways offset and moves the page by the same fraction of the
 * height instead. Every touch event handed to the superclass has its x and y swapped in proportion
 * to the view's size, so a vertical drag reads as a horizontal one. A separate detector watches
 * the raw events first and reports single taps.
 */
package com.selvevan.grizzly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically: each page is moved to stand below the previous one, and touch events
 * reach the pager with x and y swapped, so an upward swipe goes to the next page. A tap anywhere on it goes to the
 * listener of {@link #setListener}; {@link #setSwipeDisabled} stops paging by touch.
 */
public class VerticalViewPager extends ViewPager {

    private final GestureDetector tapDetector;
    private OnClickListener listener;
    private boolean swipeDisabled;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onClick(VerticalViewPager.this);
                }
                return listener != null;
            }
        });
    }

    /** Told of each tap on the pager. */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /** true: touch no longer moves between pages (setCurrentItem still does). */
    public void setSwipeDisabled(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before interception or any child does, and its result is
        // ignored. A tap therefore reaches the listener without consuming anything, even when
        // swiping is disabled or the tap lands on a child.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports the superclass's horizontal scroll ability as vertical, so a scrolling parent
        // that asks about vertical scrolling gets the real answer. Horizontally the pager always
        // claims it cannot scroll.
        return !swipeDisabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeDisabled) {
            return false;
        }
        // Applying swapXY twice restores the event: on a 1080x1920 view, (540, 480) becomes (270,
        // 960) and then (540, 480) again. Swapping back lets a child that later receives this same
        // event read its real coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeDisabled) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /** Swaps the event's x and y in place, relative to this view's size. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is 0 and the scaling would divide by zero, so the event passes
        // through unchanged.
        if (width == 0 || height == 0) {
            return ev;
        }
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // position is the page's offset, in pages, from the current one; pages more than one
            // away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                // Cancel the horizontal slide and move the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // For position 1, the next page, x moves back by one width and y down by one
                // height, so the page stands directly below the current one.
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }
}
