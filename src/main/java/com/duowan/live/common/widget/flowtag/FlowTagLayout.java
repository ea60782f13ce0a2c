/*
 * Turns each adapter item into a child view, rebuilding all children whenever the adapter reports
 * a change. onMeasure walks the children in order, packing them into rows; it stops once the row
 * limit would be passed and stores how many fitted. onLayout repeats the same wrapping to place
 * that many and collapses the rest. A child's selected flag holds its checked state and is
 * mirrored into the adapter when it implements OnInitSelectedPosition. A tap goes through
 * onTagClick: first the selection update and select listener, then the click listener.
 */
package com.duowan.live.common.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's tag views in rows, wrapping to a new row when one is full (at most
 * maxLine rows, 0 for no limit). A tap checks the tag as the checked mode says (0 or other: none,
 * 1: single, 2: multiple) and is reported to the click listener.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * Any change or invalidation rebuilds every child from scratch; no views are reused.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };
    /**
     * Values other than 1 and 2 behave like none: taps toggle nothing.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * 0 or less means rows are never limited.
     */
    private int mMaxLine = 0;
    private int mVisibleItemCount = 0;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detach from the old adapter so its changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Also runs for a null adapter, which leaves the layout empty.
        reloadData();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public int getMaxLine() {
        return mMaxLine;
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        requestLayout();
    }

    /**
     * How many tags the last layout showed (the others did not fit in maxLine rows).
     */
    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter builds a new view each time.
            final View child = mAdapter.getView(i, null, this);
            // Starting checked state comes from the adapter when it can report it.
            if (mAdapter instanceof OnInitSelectedPosition) {
                child.setSelected(((OnInitSelectedPosition) mAdapter).isItemSelected(i));
            }
            // A child's own params are kept; addView converts ones that are not MarginLayoutParams
            // through the generateLayoutParams override below.
            addView(child, child.getLayoutParams() != null ? child.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Replaces any click listener the adapter set on the item's root view; position is
            // captured per child.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE || mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // The tap toggles the tag's current state.
            boolean checked = !child.isSelected();
            // Single mode clears every tag before checking the tapped one. With tag 0 checked,
            // tapping 2 leaves [2]; tapping 2 again unchecks it and leaves [].
            if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && checked) {
                for (int i = 0; i < getChildCount(); i++) {
                    setChecked(i, false);
                }
            }
            setChecked(position, checked);
            // Receives the full checked list after every toggle, before the click listener is
            // told.
            if (mOnTagSelectListener != null) {
                mOnTagSelectListener.onItemSelect(this, getSelectedList());
            }
        }
        // Called in every mode, after any selection change.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, child, position);
        }
    }

    private void setChecked(int position, boolean checked) {
        // Child index equals adapter position because reloadData adds children in adapter order.
        getChildAt(position).setSelected(checked);
        if (mAdapter instanceof OnInitSelectedPosition) {
            ((OnInitSelectedPosition) mAdapter).setItemSelected(position, checked);
        }
    }

    private List<Integer> getSelectedList() {
        List<Integer> selected = new ArrayList<>();
        // Positions come out in ascending order.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits, so all go in one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int height = 0;
        int lines = 1;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only if it already holds a child, so a child wider than the row still
            // gets a row of its own. With 300 available and widths 120, 120 and 100, the third
            // starts row two because 240 + 100 > 300.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                // The child that would open a row past maxLine ends the pass; it and all after it
                // are not counted as visible.
                if (mMaxLine > 0 && lines >= mMaxLine) {
                    break;
                }
                height += lineHeight;
                maxWidth = Math.max(maxWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                lines++;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            visible++;
        }
        // The last row is closed here since the loop only closes a row when wrapping.
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        mVisibleItemCount = visible;
        // An exact width is kept; otherwise the widest row plus padding, which resolveSize caps at
        // an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right limit in local coordinates, not a width. Since x starts at the left
        // padding, the test below matches onMeasure's width minus both paddings.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children past the measured count get an empty rectangle at the origin, so they take
            // no space.
            if (i >= mVisibleItemCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, so the rows match the visible count it stored.
            if (x > getPaddingLeft() && x + childWidth > available) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * XML, default and converted params are all MarginLayoutParams, which the casts in onMeasure
     * and onLayout rely on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Anything else is converted by addView through generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}
