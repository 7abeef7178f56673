/*
 * Lays out a vertically scrolling RecyclerView as a grid of spanCount columns whose rows share one
 * height set by an aspect ratio, and items can cover several columns and rows. Each
 * onLayoutChildren pass derives the column edges and cellHeight from the width, packs every item
 * into cells with computeSpanLayout, then fills row groups downward from firstRow. Rows tied
 * together by a tall item share one start in rowStarts and are added by fillRow and removed by
 * recycleRow as a single group, which scrollVerticallyBy does at either edge. Attached children
 * stay in adapter order, and every view's top is startY + row * cellHeight, with startY the pixel
 * position of row 0.
 */
package com.selvevan.grizzly.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.AttrStyleables;

import java.util.ArrayList;
import java.util.List;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Adapter position of the child at index 0; an attached item sits at child index position -
     * firstChildPosition.
     */
    private int firstChildPosition;
    /**
     * Rows used according to the column tracking in computeSpanLayout; getRecycleStartRow reads
     * this, while the scroll range counts rowStarts instead.
     */
    private int rowCount;
    private int[] columnOffsets;
    /**
     * Cell placement of each item, keyed by its index in the layout pass and rebuilt on every
     * onLayoutChildren.
     */
    private SparseArray<SpanInfo> spanInfos;
    /**
     * Adapter position that starts each row's group; a row reached by an item from above repeats
     * the start of the row where that item began.
     */
    private List<Integer> rowStarts;

    private SpanSizeLookup spanSizeLookup;

    private int spanCount = 1;

    /**
     * Width over height of one cell, so 16:9 gives about 1.78.
     */
    private float aspectRatio = 1f;

    private int cellHeight;

    private boolean pendingScrollToPosition;

    /**
     * Rows of the first and last attached items, kept in step with firstChildPosition and
     * lastChildPosition by fillRow, recycleRow and updateVisibleRange.
     */
    private int firstRow;
    private int lastRow;
    private int lastChildPosition;

    private final Rect decorInsets = new Rect();

    @Keep
    public SpannedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 2 gives spanCount, default 1, and index 1 the ratio string; a missing or malformed
        // ratio makes parseAspectRatio throw, so that attribute is required.
        TypedArray properties = context.obtainStyledAttributes(attrs, AttrStyleables.SpannedGridLayoutManager, defStyleAttr, defStyleRes);

        spanCount = properties.getInt(2, 1);
        parseAspectRatio(properties.getString(1));
        properties.getInt(0, 1);
        properties.recycle();

        setAutoMeasureEnabled(true);
    }

    // Expects a ratio in the form "width:height".
    private void parseAspectRatio(String aspectRatioString) {
        if (aspectRatioString != null) {
            int index = aspectRatioString.indexOf(':');

            if (index >= 0 && index < aspectRatioString.length() - 1) {
                String firstSide = aspectRatioString.substring(0, index);
                String secondSide = aspectRatioString.substring(index + 1);

                if (firstSide.length() > 0 && secondSide.length() > 0) {
                    try {
                        float width = Float.parseFloat(firstSide);
                        float height = Float.parseFloat(secondSide);

                        if (width > 0 && height > 0) {
                            // Example: "4:3" gives 1.333, while a zero, negative, non-numeric or
                            // missing side falls through to the exception.
                            aspectRatio = Math.abs(width / height);
                            return;
                        }
                    } catch (NumberFormatException e) {}
                }
            }
        }

        throw new IllegalArgumentException("Could not parse aspect ratio: '" + aspectRatioString + "'");
    }

    /**
     * Fills columnOffsets with spanCount + 1 edges, starting at getPaddingLeft() and spread over getWidth() - getPaddingLeft() -
     * getPaddingRight() pixels. Column c runs from columnOffsets[c] to columnOffsets[c + 1].
     */
    private void computeColumnOffsets() {
        columnOffsets = new int[spanCount + 1];

        int totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();

        int currentOffset = getPaddingLeft();

        columnOffsets[0] = currentOffset;

        int baseSize = totalSpace / spanCount;

        int sizeRemainder = totalSpace % spanCount;

        // Spreads the pixels left over by the division evenly across the columns.
        int leftover = 0;

        for (int i = 1; i <= spanCount; i++) {
            int size = baseSize;

            leftover += sizeRemainder;

            // Example: 11 pixels over 3 columns gives base 3 and remainder 2; leftover runs 2, 1,
            // 3, widening the first and third columns to sizes 4, 3, 4.
            if (leftover > 0 && spanCount - leftover < sizeRemainder) {
                size += 1;

                leftover -= spanCount;
            }

            currentOffset += size;

            columnOffsets[i] = currentOffset;
        }
    }

    /**
     * Packs items in adapter order, left to right, into the first row with room; spaceInColumn[c]
     * holds the first row at which column c is free again.
     */
    private void computeSpanLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int spanCount = this.spanCount;
        int itemCount = state.getItemCount();

        spanInfos = new SparseArray<>(itemCount);
        rowStarts = new ArrayList<>();

        addRowStart(0, 0);

        int column = 0;
        int row = 0;

        int[] spaceInColumn = new int[spanCount];

        for (int i = 0; i < itemCount; i++) {
            // Post-layout position for the lookup; -1 marks an item that is gone after this
            // layout.
            int index = recycler.convertPreLayoutPositionToPostLayout(i);
            SpanSize spanSize;

            // When recycler.f returns -1 or no lookup is set, the span is read from the item's
            // attached child, or falls back to 1x1.
            if (index != -1 && spanSizeLookup != null) {
                spanSize = spanSizeLookup.getSpanSize(index);
            } else {
                spanSize = getSpanSize(i);
            }

            // The clamp writes into the SpanSize object itself, so the object the lookup returned
            // is changed.
            if (spanSize.columnSpan > spanCount) {
                spanSize.columnSpan = spanCount;
            }

            boolean placed = false;

            if (spanSize.columnSpan + column > spanCount) {
                row += 1;
                column = 0;

                addRowStart(row, i);
            }

            // Skips columns still taken by taller items, wrapping to the next row when needed.
            while (!placed) {
                if (spaceInColumn[column] > row) {
                    column += 1;

                    if (spanSize.columnSpan + column > spanCount) {
                        row += 1;
                        column = 0;

                        addRowStart(row, i);
                    }
                } else {
                    placed = true;
                }
            }

            // spanInfos is keyed by i, the index in this pass, while the lookup was asked with the
            // post-layout index.
            spanInfos.put(i, new SpanInfo(row, spanSize.rowSpan, column, spanSize.columnSpan));

            // Marks each column under the item busy until the row just below it.
            for (int j = 0; j < spanSize.columnSpan; j++) {
                spaceInColumn[column + j] = row + spanSize.rowSpan;
            }

            // Rows the item reaches down into get its row's start and join its group. Example with
            // three columns: item 0 at 2x2 and items 1 to 3 at 1x1 give rowStarts [0, 0, 3], with
            // item 2 at row 1, column 2.
            if (spanSize.rowSpan > 1) for (int j = 1; j < spanSize.rowSpan; j++) {
                int rowStart = getRowStart(row);

                addRowStart(row + j, rowStart);
            }

            column += spanSize.columnSpan;
        }

        rowCount = spaceInColumn[0];

        for (int space : spaceInColumn) {
            if (space > rowCount) {
                rowCount = space;
            }
        }
    }

    private static class SpanInfo {
        final int row;

        final int rowSpan;

        final int column;

        final int columnSpan;

        SpanInfo(int row, int rowSpan, int column, int columnSpan) {
            this.row = row;
            this.rowSpan = rowSpan;
            this.column = column;
            this.columnSpan = columnSpan;
        }
    }

    /**
     * Example: 1080 pixels of content width over 3 columns gives 360 per column, and a 4:3 ratio
     * then gives a cellHeight of 270.
     */
    private void updateCellHeight() {
        int totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        int space = (int) Math.floor(totalSpace / spanCount);

        cellHeight = (int) Math.floor(space * (1f / aspectRatio));

        computeColumnOffsets();

    }

    private int getRowStart(int row) {
        return rowStarts.get(row);
    }

    /**
     * Last adapter position in the group containing row: one before the next group's start, or the
     * last item when no group follows.
     */
    private int getRowEnd(int row, RecyclerView.State state) {
        int nextRowFirstIndex = getNextRowStart(row);
        int rowEndIndex = nextRowFirstIndex != getRowCount() ? getRowStart(nextRowFirstIndex) : state.getItemCount();

        return rowEndIndex - 1;
    }

    /**
     * Highest row firstRow may take: ceil(getHeight() / cellHeight) + 1 rows are kept from that point on.
     * Returns 0 when there are fewer rows than that.
     */
    private int getRecycleStartRow() {
        // Example: height 1800 and cellHeight 270 give ceil(6.67) + 1 = 8 rows; with 20 rows the
        // result is the row of the item that starts row 12.
        int visibleChildCount = (int) Math.ceil(getHeight() / (float) cellHeight) + 1;

        if (rowCount < visibleChildCount) {
            return 0;
        }

        int firstChild = getRowStart(rowCount - visibleChildCount);

        return getFirstItemInRow(firstChild);
    }

    /**
     * Skips rows sharing row's start and returns the first row of the next group, or getRowCount()
     * past the end; with rowStarts [0, 0, 3], row 0 gives 2.
     */
    private int getNextRowStart(int row) {
        int currentRowStart = getRowStart(row);

        do row += 1;

        while (row < getRowCount() && getRowStart(row) == currentRowStart);

        return row;
    }

    // Returns the row of the item at the given position, or -1 if it is unknown.
    private int getFirstItemInRow(int index) {
        // spanInfos holds one entry per item from 0, so its size is the item count of the last
        // layout pass.
        return index < spanInfos.size() ? spanInfos.get(index).row : -1;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new SpannedGridLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
        return layoutParams instanceof SpannedGridLayoutParams;
    }

    /**
     * Reads back the span fillRow stored in an attached child's params; an item that is not
     * attached gets the shared 1x1 DEFAULT_SPAN_SIZE.
     */
    private SpanSize getSpanSize(int index) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            int position = this.getPosition(child);

            if (index == position) {
                SpannedGridLayoutParams params = (SpannedGridLayoutParams) child.getLayoutParams();

                return new SpanSize(params.columnSpan, params.rowSpan);
            }
        }

        return SpanSize.DEFAULT_SPAN_SIZE;
    }

    private int getRowCount() {
        return rowStarts.size();
    }

    /**
     * Lays out every item from getRowStart(row) to getRowEnd(row) and returns the pixel height
     * covered. It returns 0 when any item's params.isItemRemoved() is true, so onLayoutChildren keeps filling.
     */
    private int fillRow(int row, int startY, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int rowStartIndex = getRowStart(row);
        int rowEndIndex = getRowEnd(row, state);

        // A group above firstRow is being added at the top, so its views go in front of the
        // existing children to keep adapter order.
        boolean laidOutReverse = row < firstRow;
        boolean recycleChild = false;

        int insertIndex = laidOutReverse ? 0 : this.getChildCount();

        // insertIndex grows with index, so the group's items stay in order even when inserted at
        // the front.
        for (int index = rowStartIndex; index <= rowEndIndex; index++, insertIndex++) {
            View view = recycler.getViewForPosition(index);
            SpannedGridLayoutParams params = (SpannedGridLayoutParams) view.getLayoutParams();

            recycleChild |= params.isItemRemoved();

            SpanInfo span = spanInfos.get(index);

            addView(view, insertIndex);

            int left = columnOffsets[span.column];

            // Width runs across the column edges the item covers and height over rowSpan cells;
            // with offsets [0, 3, 6, 10] a two-column item at column 0 gets 6 pixels.
            int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(columnOffsets[span.column + span.columnSpan] - left, 1073741824, 0, params.width, false);
            int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(span.rowSpan * cellHeight, 1073741824, 0, params.height, true);

            measureChildWithInsets(view, widthSpec, heightSpec);

            left += params.leftMargin;
            // Top comes from the item's own row and row 0's position, not from neighbouring views,
            // so rows line up however they were added.
            int top = startY + span.row * cellHeight + params.topMargin;

            int right = left + this.getDecoratedMeasuredWidth(view);
            int bottom = top + this.getDecoratedMeasuredHeight(view);

            this.layoutDecorated(view, left, top, right, bottom);

            // Stored for getSpanSize, which reads spans back from attached children when there is
            // no lookup.
            params.columnSpan = span.columnSpan;
            params.rowSpan = span.rowSpan;
        }

        if (rowStartIndex < firstChildPosition) {
            firstChildPosition = rowStartIndex;
            firstRow = getFirstItemInRow(rowStartIndex);
        }

        if (rowEndIndex > lastChildPosition) {
            lastChildPosition = rowEndIndex;
            lastRow = getFirstItemInRow(rowEndIndex);
        }

        if (recycleChild) return 0;

        SpanInfo startSpan = spanInfos.get(rowStartIndex);
        SpanInfo endSpan = spanInfos.get(rowEndIndex);

        // Height from the group's first row to the bottom of its last item; in the 2x2 example,
        // items 0 to 2 give 2 * cellHeight.
        return (endSpan.row + endSpan.rowSpan - startSpan.row) * cellHeight;
    }

    private void finishLayout(RecyclerView.Recycler recycler, RecyclerView.State state, int startY) {

    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter drops all computed spans and rows, and onLayoutChildren rebuilds them.
        removeAllViews();
        reset();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        updateCellHeight();
        computeSpanLayout(recycler, state);

        final int itemCount = state.getItemCount();
        int startY;

        // With no items rowStarts still holds row 0 from computeSpanLayout, so updateVisibleRange
        // can read it.
        if (itemCount == 0) {
            this.detachAndScrapAttachedViews(recycler);
            firstRow = 0;
            updateVisibleRange();
            return;
        }

        startY = getPaddingTop();
        int viewTop = 0;

        if (pendingScrollToPosition) {
            // After scrollToPosition, the target row is placed at the top.
            startY = -(firstRow * this.cellHeight);
            pendingScrollToPosition = false;

        } else if (this.getChildCount() != 0) {
            // Keeps the current scroll: the first child's top minus firstRow cells is row 0's
            // position, which fillRow uses as startY.
            viewTop = getDecoratedTop(this.getChildAt(0));
            startY = viewTop - firstRow * this.cellHeight;

            // Clamps firstRow and collapses the attached range to its start; fillRow then widens
            // the range again.
            updateVisibleRange();
        }

        this.detachAndScrapAttachedViews(recycler);

        int rowStartIndex = firstRow;
        // Groups are filled from firstRow down until the height below the old first child's top is
        // used or the rows run out.
        int spaceLeft = getHeight() - viewTop;

        while (spaceLeft > 0 && rowStartIndex < getRowCount()) {
            spaceLeft -= fillRow(rowStartIndex, startY, recycler, state);
            rowStartIndex = getNextRowStart(rowStartIndex);
        }

        finishLayout(recycler, state, startY);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // Grows by cellHeight for each row above firstRow, plus the first child's distance from
        // getPaddingTop().
        return this.getChildCount() == 0 ? 0 : getPaddingTop() + (firstRow * cellHeight) - getDecoratedTop(this.getChildAt(0));
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // Each entry in rowStarts counts one cellHeight. Example: 10 rows at 180 pixels give 1800
        // plus getPaddingTop() and getPaddingBottom().
        return getPaddingTop() + getPaddingBottom() + getRowCount() * cellHeight;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Positions at or past getItemCount() are clamped to getItemCount() - 1.
        int scrollIndex = position >= getItemCount() ? getItemCount() - 1 : position;

        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Pixel distance from firstRow to the target's row; LinearSmoothScroller follows
                // its direction until the target's view is found. Example: target in row 10,
                // firstRow 4 and cellHeight 270 give (0, 1620).
                int firstRowIndex = getFirstItemInRow(targetPosition);

                int scrollY = (firstRowIndex - firstRow) * cellHeight;

                return new PointF(0, scrollY);
            }
        };

        scroller.setTargetPosition(scrollIndex);

        startSmoothScroll(scroller);
    }

    /**
     * Takes effect on the next onLayoutChildren pass, which puts firstRow at the top. updateVisibleRange may
     * lower firstRow so the last rows still fill up.
     */
    @Override
    public void scrollToPosition(int position) {
        // Clamped as in smoothScrollToPosition; firstRow becomes the row of that item.
        int firstRowIndex = getFirstItemInRow(position >= getItemCount() ? getItemCount() - 1 : position);

        firstRow = firstRowIndex;

        updateVisibleRange();

        pendingScrollToPosition = true;
        removeAllViews();
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dx reveals later rows and negative dx earlier ones; with no children nothing
        // can move.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }

        View view = getChildAt(0);
        int viewTop = getDecoratedTop(view);
        int delta = dx;

        if (dx < 0) {
            if (firstRow == 0) {
                int bottomDiff = getPaddingTop() - viewTop;

                // Example: getPaddingTop() 16, viewTop 0 and dx -40 give delta -16.
                delta = Math.max(dx, -bottomDiff);
            }

            // If the first child's top would end at or below 0, a gap opens above. With rowStarts
            // [0, 0, 3] and firstRow 2, prevRow 1 starts at 0, so items 0 to 2 are laid out.
            if (viewTop - delta >= 0) {
                int prevRow = firstRow - 1;
                if (prevRow >= 0) {
                    // Uses the same startY formula as onLayoutChildren, so the new group lines up with those
                    // already laid out.
                    fillRow(prevRow, viewTop - firstRow * cellHeight, recycler, state);
                }
            }

            // Child index of the last group's first item; once its top would pass below the view,
            // the whole group is recycled.
            View child = getChildAt(getRowStart(lastRow) - firstChildPosition);
            int bottom = getDecoratedTop(child);

            if (bottom - delta > getHeight()) {
                recycleRow(lastRow, recycler, state);
            }
        } else {
            View child = getChildAt(getChildCount() - 1);
            int viewBottom = getDecoratedBottom(child);

            if (lastChildPosition == getItemCount() - 1) {
                int bottomDiff = viewBottom - getHeight() + getPaddingBottom();
                // Example: viewBottom 1900, getHeight() 1800, getPaddingBottom() 20 and dx 200 give delta 120.
                delta = Math.min(dx, Math.max(bottomDiff, 0));
            }

            // A gap would open at the bottom, so the row after lastRow is laid out from the same
            // row-0 origin.
            if (viewBottom - delta < getHeight()) {
                int nextRow = lastRow + 1;

                if (nextRow < getRowCount()) {
                    fillRow(nextRow, viewTop - firstRow * cellHeight, recycler, state);
                }
            }

            // Uses the last item of the first group; once its bottom would pass above 0 the group
            // is recycled.
            child = getChildAt(getRowEnd(firstRow, state) - firstChildPosition);
            int top = getDecoratedBottom(child);

            if (top - delta < 0) {
                recycleRow(firstRow, recycler, state);
            }
        }

        // Returning less than requested tells RecyclerView the edge was reached.
        offsetChildrenVertical(-delta);

        return delta;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new SpannedGridLayoutParams(context, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof ViewGroup.MarginLayoutParams
            ? new SpannedGridLayoutParams((ViewGroup.MarginLayoutParams) layoutParams)
            : new SpannedGridLayoutParams(layoutParams);
    }

    @Override
    public View findViewByPosition(int position) {
        // Positions outside the attached range give null; firstChildPosition 12 and position 15
        // give child 3.
        return position >= firstChildPosition && position <= lastChildPosition ? getChildAt(position - firstChildPosition) : null;
    }

    /**
     * Mutable: computeSpanLayout may lower columnSpan to spanCount on the instance it receives.
     */
    public static class SpanSize {
        public static final SpanSize DEFAULT_SPAN_SIZE = new SpanSize(1, 1);

        public int columnSpan;

        public int rowSpan;

        public SpanSize(int colSpan, int rowSpan) {
            this.columnSpan = colSpan;
            this.rowSpan = rowSpan;
        }
    }

    public interface SpanSizeLookup {
        SpanSize getSpanSize(int position);
    }

    public static class SpannedGridLayoutParams extends RecyclerView.LayoutParams {

        int rowSpan;

        int columnSpan;

        public SpannedGridLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public SpannedGridLayoutParams(int width, int height) {
            super(width, height);
        }

        public SpannedGridLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public SpannedGridLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Appends only when row is past the end, so the first start recorded for a row wins; the value
     * goes to the next slot whatever row is, so rows must arrive in order.
     */
    private void addRowStart(int row, int startPosition) {
        if (getRowCount() < row + 1) {
            rowStarts.add(startPosition);
        }
    }

    private void recycleRow(int row, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int firstIndex = getRowStart(row);
        int lastIndex = getRowEnd(row, state);

        // Removing from the end keeps the child indices of items still to be removed unchanged.
        for (int index = lastIndex; index >= firstIndex; index--) {
            removeAndRecycleViewAt(index - firstChildPosition, recycler);
        }

        // Recycling the first group moves the range start to the item after it; recycling the last
        // moves the end to the item before it.
        if (row == firstRow) {
            firstChildPosition = lastIndex + 1;
            firstRow = getFirstItemInRow(lastIndex + 1);
        }

        if (row == lastRow) {
            lastChildPosition = firstIndex - 1;
            lastRow = getFirstItemInRow(firstIndex - 1);
        }
    }

    private void reset() {
        spanInfos = null;
        rowStarts = null;

        firstRow = firstChildPosition = 0;
        lastRow = lastChildPosition = 0;

        cellHeight = 0;
        pendingScrollToPosition = false;
    }

    private void updateVisibleRange() {
        // Example: with 20 rows and 8 needed to fill the height, a firstRow of 15 drops to the row
        // of row 12's first item, so the bottom is not left empty.
        firstChildPosition = getRowStart(firstRow = Math.min(firstRow, getRecycleStartRow()));
        lastChildPosition = getRowStart(lastRow = firstRow);
    }

    /**
     * Shrinks an AT_MOST or EXACTLY spec by the start and end insets passed as padding and
     * childDimension; an UNSPECIFIED spec is returned as it is. Example: EXACTLY 360 with insets 8
     * and 8 gives EXACTLY 344.
     */
    private int getChildMeasureSpec(int parentSize, int padding, int childDimension) {
        if (padding == 0 && childDimension == 0) {
            return parentSize;
        }

        int size = View.MeasureSpec.getSize(parentSize);
        int mode = View.MeasureSpec.getMode(parentSize);

        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(size - padding - childDimension, mode);
        }

        return parentSize;
    }

    private void measureChildWithInsets(View child, int widthSpec, int heightSpec) {
        this.calculateItemDecorationsForChild(child, decorInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        widthSpec = getChildMeasureSpec(widthSpec, lp.leftMargin + decorInsets.left, lp.rightMargin + decorInsets.right);
        heightSpec = getChildMeasureSpec(heightSpec, lp.topMargin + decorInsets.top, lp.bottomMargin + decorInsets.bottom);

        child.measure(widthSpec, heightSpec);
    }
}
