/*
 * Lays items out by keeping one scroll offset along the orientation and computing each item's
 * rectangle from its position (page, row, column) rather than from neighbouring views. Each layout
 * or scroll detaches all views, reattaches only those whose rectangles cross the visible window,
 * and recycles the rest. Items split the usable size evenly by columns and rows. Page count and
 * current page are cached and sent to PageListener only when they change. Offsets are kept between
 * 0 and the start of the last page.
 */
package com.duowan.live.common.widget.pagerlayoutmanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in pages of rows x columns, filled row by row, the pages side by side
 * (HORIZONTAL) or stacked (VERTICAL). The listener hears the page count and the page shown.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Rows and columns are at least 1, so the page size and the divisions below never hit zero.
     */
    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;

    /**
     * Pixel offsets from the first page's start; only the one along the orientation moves, the
     * other is forced to 0 in onLayoutChildren.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    /**
     * -1 until the first layout, so the first real count always differs and is reported.
     */
    private int mPageCount = -1;
    private int mPageIndex = -1;
    private PageListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
        mOnePageSize = mRows * mColumns;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        // A listener set late still learns the current state.
        if (pageListener != null && mPageCount >= 0) {
            pageListener.onPageSizeChanged(mPageCount);
            // Never reports -1, even if the index has not been set yet.
            pageListener.onPageSelect(Math.max(0, mPageIndex));
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getOnePageSize() {
        return mOnePageSize;
    }

    /** The scroll offset of the page that holds the position. */
    int getPageOffset(int position) {
        // With 2 rows by 4 columns (8 per page), position 19 is on page 2, so a 1080px usable
        // width gives offset 2160.
        int page = position / mOnePageSize;
        return mOrientation == HORIZONTAL ? page * getUsableWidth() : page * getUsableHeight();
    }

    int getOffset() {
        return mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
    }

    /** The page that covers most of the screen now. */
    int getCurrentPage() {
        int pageSize = mOrientation == HORIZONTAL ? getUsableWidth() : getUsableHeight();
        if (pageSize <= 0) {
            return 0;
        }
        // Rounds to the nearest page: with 1000px pages, offset 1499 gives page 1 and 1500 gives
        // page 2.
        return (getOffset() + pageSize / 2) / pageSize;
    }

    /** The page whose start is at or before the offset. */
    int getPageBefore() {
        int pageSize = mOrientation == HORIZONTAL ? getUsableWidth() : getUsableHeight();
        // Rounds down: offset 1999 with 1000px pages gives page 1.
        return pageSize <= 0 ? 0 : getOffset() / pageSize;
    }

    int getPageCount() {
        return Math.max(0, mPageCount);
    }

    private int getMaxOffset() {
        // At least one page, so the maximum offset is never negative; a single page gives 0.
        int pages = Math.max(1, getPageCount());
        return mOrientation == HORIZONTAL ? (pages - 1) * getUsableWidth() : (pages - 1) * getUsableHeight();
    }

    /**
     * Position 19 with 2 by 4 cells of 270x300 on a 1080px page: index 3, row 0, column 3, left
     * 810 + 2160 = 2970, top 0.
     */
    private Rect getItemRect(int position) {
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int row = index / mColumns;
        int column = index % mColumns;
        int left = column * mItemWidth;
        int top = row * mItemHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * getUsableWidth();
        } else {
            top += page * getUsableHeight();
        }
        return new Rect(left, top, left + mItemWidth, top + mItemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears all views and reports 0 pages with page 0 selected.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            setPageIndex(0);
            return;
        }
        // The pre-layout pass places nothing; only the real pass lays out views.
        if (state.isPreLayout()) {
            return;
        }
        // Integer division, so leftover pixels are unused: a 1000px width over 3 columns gives
        // 333px items.
        mItemWidth = getUsableWidth() / mColumns;
        mItemHeight = getUsableHeight() / mRows;
        // Rounds up: 19 items at 8 per page make 3 pages.
        setPageCount((getItemCount() + mOnePageSize - 1) / mOnePageSize);
        // Pulls the offset back if the data shrank or the view changed size, so it never passes
        // the last page.
        mOffsetX = Math.min(mOffsetX, mOrientation == HORIZONTAL ? getMaxOffset() : 0);
        mOffsetY = Math.min(mOffsetY, mOrientation == VERTICAL ? getMaxOffset() : 0);
        fill(recycler);
        setPageIndex(getCurrentPage());
    }

    /** Lays out every item that shows at the current offset; the others go back to the recycler. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every view goes to scrap first; getViewForPosition takes visible ones back from there
        // before creating new ones.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + getUsableWidth(), mOffsetY + getUsableHeight());
        // Every position is tested against the window, whichever page it is on.
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = getItemRect(i);
            // Rect.intersects needs real overlap, so an item that only touches the window's edge
            // is skipped.
            if (!Rect.intersects(visible, rect)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(mItemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mItemHeight, View.MeasureSpec.EXACTLY));
            // Content coordinates become view coordinates by removing the scroll offset and adding
            // the padding.
            layoutDecorated(child, rect.left - mOffsetX + getPaddingLeft(), rect.top - mOffsetY + getPaddingTop(),
                    rect.right - mOffsetX + getPaddingLeft(), rect.bottom - mOffsetY + getPaddingTop());
        }
        // Copied because recycling changes the scrap list; whatever is still in scrap was not
        // visible.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped to the valid range, so at an end the consumed amount is less than dx. Offset
        // 2000 with maximum 2160 and dx 300 gives target 2160, consumed 160.
        int target = Math.max(0, Math.min(mOffsetX + dx, getMaxOffset()));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        setPageIndex(getCurrentPage());
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mOffsetY + dy, getMaxOffset()));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        fill(recycler);
        setPageIndex(getCurrentPage());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (mOrientation == HORIZONTAL) {
            // Jumps to the start of the item's page, not to its row.
            mOffsetX = getPageOffset(position);
        } else {
            mOffsetY = getPageOffset(position);
        }
        // The new offset takes effect in onLayoutChildren, which also updates the page index.
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // A unit vector along the orientation from the sign alone; 0 when already at the target
        // page's start.
        int delta = getPageOffset(targetPosition) - getOffset();
        int direction = delta == 0 ? 0 : (delta > 0 ? 1 : -1);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    private void setPageCount(int pageCount) {
        // Only changes are reported, so repeated layouts at the same page count stay silent.
        if (pageCount == mPageCount) {
            return;
        }
        mPageCount = pageCount;
        if (mPageListener != null) {
            mPageListener.onPageSizeChanged(pageCount);
        }
    }

    private void setPageIndex(int pageIndex) {
        if (pageIndex == mPageIndex) {
            return;
        }
        mPageIndex = pageIndex;
        if (mPageListener != null) {
            mPageListener.onPageSelect(pageIndex);
        }
    }

    /**
     * onPageSizeChanged receives the number of pages; onPageSelect receives the page index from
     * getCurrentPage.
     */
    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
