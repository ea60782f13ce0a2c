/*
 * A Spinner that can block selection of chosen positions. Both setSelection overloads check the
 * blocked list: a blocked position goes to the OnDisableItemClicked listener and the selection
 * stays as it was. Any other position is selected normally, and the item-selected listener is also
 * called by hand when that position was already selected. A Spinner does not report re-selecting
 * its current item, so callers get a callback every time.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * 支持 disable item 点击时的 回调
 */
public class SpinnerEx extends Spinner {
	/**
	 * Position that was selected just before the latest allowed setSelection; INVALID_POSITION at
	 * first and after resetSelection.
	 */
	private int mLastSelectItemPosition = Spinner.INVALID_POSITION;
	/**
	 * Holds adapter positions, not item ids. Duplicates may be added; contains still answers
	 * correctly.
	 */
	private ArrayList<Integer> mDisableItemIds = new ArrayList<Integer>();
	private OnDisableItemClicked mOnDisableItemClickedListener = null;

	public static final int NO_SELECTION = Spinner.INVALID_POSITION;

	public SpinnerEx(Context context) {
		super(context);
	}

	public SpinnerEx(Context context, int mode) {
		super(context, mode);
	}

	public SpinnerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpinnerEx(Context context, AttributeSet attrs, int defStyle, int mode) {
		super(context, attrs, defStyle, mode);
	}

	public int getLastSelectedItemPosition() {
		return mLastSelectItemPosition;
	}

	public void setonDisableItemClickedListener(OnDisableItemClicked l) {
		mOnDisableItemClickedListener = l;
	}

	public void addDisableItemId(int id) {
		mDisableItemIds.add(id);
	}

	/**
	 * Clears every block, then, when enable is false, blocks positions 0 to count-1 of the current
	 * adapter. With no adapter nothing gets blocked, and items added to the adapter later stay
	 * enabled.
	 */
	public void setAllItemEnable(boolean enable) {
	    mDisableItemIds.clear();
	    if (!enable) {
	        SpinnerAdapter ad = getAdapter();
	        if (ad != null) {
	            for (int i = 0; i < ad.getCount(); i++) {
	                mDisableItemIds.add(i);
                }
	        }
	    }
	}

	public boolean isDisableItem(int id) {
		return !mDisableItemIds.isEmpty() && mDisableItemIds.contains(id);
	}

	@Override
	public void setSelection(int position, boolean animate) {
		if (isDisableItem(position)) {
			if (mOnDisableItemClickedListener != null) {
				mOnDisableItemClickedListener.onClicked(position);
			}
		} else {
			// Must be read before super.setSelection changes it, or sameSelected would always be
			// true.
			mLastSelectItemPosition = getSelectedItemPosition();

			boolean sameSelected = (position == mLastSelectItemPosition);
			super.setSelection(position, animate);
			// Example: with item 2 selected, setSelection(2) leaves sameSelected true, so
			// onItemSelected is called directly with position 2.
			if (sameSelected && getOnItemSelectedListener() != null) {
				getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
			}
		}
	}

	@Override
	public void setSelection(int position) {
		if (isDisableItem(position)) {
			if (mOnDisableItemClickedListener != null) {
				mOnDisableItemClickedListener.onClicked(position);
			}
		} else {
			mLastSelectItemPosition = getSelectedItemPosition();

			boolean sameSelected = (position == mLastSelectItemPosition);
			super.setSelection(position);
			if (sameSelected && getOnItemSelectedListener() != null) {
				getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
			}
		}
	}

	/**
	 * Skips both the blocked-item check and the manual re-select callback, and clears the stored
	 * last position.
	 */
	public void resetSelection(int position) {
		mLastSelectItemPosition = Spinner.INVALID_POSITION;
		super.setSelection(position);
	}

	public interface OnDisableItemClicked {
		public void onClicked(int pos);
	}
}
