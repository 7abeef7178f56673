/*
 * Draws page dots for a ViewPager and keeps the filled dot in step by listening for page
 * selections. The number of dots is set separately through setItemCount or setItems and is never
 * read from the pager. The current index comes from the pager when one is attached and from
 * onPageSelected after that. Size is measured only for a horizontal row.
 */
package com.selvevan.grizzly.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of dots, one per page, with the current page's dot filled. The dots run along the longer side of
 * the view (a column when it is taller than wide). It follows the ViewPager given to
 * {@link #setViewPager}, or else the first ViewPager beside it in its parent.
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are in pixels: 3 dp and 10 dp converted with the screen density, e.g. 6 and 20 px at
     * density 2. spacing is the distance between dot centres.
     */
    private final float radius;
    private final float spacing;
    private int itemCount;
    private int current;
    private ViewPager pager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 10 * density;
        selectedPaint.setColor(Color.WHITE);
        normalPaint.setColor(Color.argb(128, 255, 255, 255));
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setItemCount(int count) {
        itemCount = Math.max(0, count);
        // Keeps the selection inside the new range: with current 4 and a count of 3 it becomes 2,
        // and a count of 0 resets it to 0.
        if (current >= itemCount) {
            current = Math.max(0, itemCount - 1);
        }
        invalidate();
    }

    /** The dot count follows the list's size; a null list gives no dots. */
    public void setItems(List<?> items) {
        setItemCount(items == null ? 0 : items.size());
    }

    public void setViewPager(ViewPager viewPager) {
        // Moves this listener from the old pager to the new one, so only one pager drives the
        // dots; null just detaches.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            current = pager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pager set explicitly wins. Otherwise the first ViewPager among the parent's direct
        // children, in child order, is taken.
        if (pager == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ViewPager) {
                        setViewPager((ViewPager) group.getChildAt(i));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room along the row for every centre spacing plus one dot diameter, and two
        // diameters across, before padding. At density 2, five dots need 112 by 24 px. resolveSize
        // lets an exact or limiting spec override this.
        int length = (int) (itemCount * spacing + 2 * radius);
        int thickness = (int) (4 * radius);
        int width = resolveSize(length + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(thickness + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        boolean vertical = getHeight() > getWidth();
        // Centres the dots in the view: with 5 dots 20 px apart, total is 80, so in a 200 px wide
        // row startX is 60 and the centres fall at 60 through 140.
        float total = (itemCount - 1) * spacing;
        float startX = vertical ? getWidth() / 2f : (getWidth() - total) / 2f;
        float startY = vertical ? (getHeight() - total) / 2f : getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            float x = vertical ? startX : startX + i * spacing;
            float y = vertical ? startY + i * spacing : startY;
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
