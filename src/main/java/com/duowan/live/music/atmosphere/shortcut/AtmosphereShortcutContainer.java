/*
 * Hosts the draggable shortcut list together with two delete areas. While the list's
 * TouchFrameLayout reports a drag, each offset moves the list inside this container's bounds. It
 * then checks the list's rectangle against both delete areas, which updates their labels,
 * backgrounds and isFingerOverDelete. When the drag ends over a delete area, the shortcut is
 * marked not shown in AtmosphereStore and an AtmosphereShortcutEvent(false) is sent. When isTablet
 * is set, the list is first placed just below the vertical middle, and in portrait the delete
 * areas are made taller. Resume and destroy are forwarded to the list container.
 */
package com.duowan.live.music.atmosphere.shortcut;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.atmosphere.AtmosphereStore;
import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.util.DisplayUtil;

public class AtmosphereShortcutContainer extends BaseViewContainer
		implements TouchFrameLayout.OnDragListener {
	/**
	 * Gap in pixels added below the container's vertical midpoint when the list is first placed.
	 */
	public static final int LIST_TOP_OFFSET = DisplayUtil.dpToPx(55.0F);

	public TextView deleteText1;
	public FrameLayout deleteArea1;
	public TextView deleteText2;
	public FrameLayout deleteArea2;
	public AtmosphereShortcutListContainer listContainer;
	/**
	 * Makes the midpoint placement run on the first measure pass only; otherwise each later
	 * measure would reset the top margin that dragging set.
	 */
	public boolean layoutAdjusted;
	public boolean isTablet;
	/**
	 * Written by updateDeleteAreas on every drag step and read in onDragEnd to decide whether the
	 * shortcut is removed.
	 */
	public boolean isFingerOverDelete;


	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_container_atmosphere_shortcut, this);
		listContainer = findViewById(R.id.aslc_shortcut_list);
		listContainer.setDragListener(this);
		deleteText1 = findViewById(R.id.tv_delete_area_1);
		deleteArea1 = findViewById(R.id.fl_delete_area_1);
		deleteText2 = findViewById(R.id.tv_delete_area_2);
		deleteArea2 = findViewById(R.id.fl_delete_area_2);
		isTablet = ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId());
		// In portrait, when isTablet is set, both delete areas get a fixed 100dp height and the
		// second label is hidden; updateDeleteAreas keeps that label hidden in its idle state
		// through the same flag.
		if (isTablet && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) deleteArea1.getLayoutParams();
			layoutParams1.height = DisplayUtil.dpToPx(100.0F);
			deleteArea1.setLayoutParams(layoutParams1);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) deleteArea2.getLayoutParams();
			layoutParams2.height = DisplayUtil.dpToPx(100.0F);
			deleteArea2.setLayoutParams(layoutParams2);
			deleteText2.setVisibility(INVISIBLE);
		}
	}

	public AtmosphereShortcutListContainer getShortcutListContainer() {
		return listContainer;
	}

	@Override
	public BasePresenter createPresenter() {
		return null;
	}

	public AtmosphereShortcutContainer(Context context) {
		super(context);
	}

	public AtmosphereShortcutContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AtmosphereShortcutContainer(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!layoutAdjusted) {
			// The flag is set before the isTablet check, so containers without isTablet also skip
			// this block on later passes.
			layoutAdjusted = true;
			// Place the shortcut list just below the vertical middle.
			if (isTablet) {
				// Example: a measured height of 1000px and an offset of 165px (55dp at density 3)
				// give a topMargin of 665. Clearing ALIGN_PARENT_BOTTOM lets this top margin
				// decide the position instead of the bottom edge.
				int topMargin = getMeasuredHeight() / 2 + LIST_TOP_OFFSET;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
				params.topMargin = topMargin;
				params.bottomMargin = 0;
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				listContainer.setLayoutParams(params);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listContainer.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		listContainer.onResume();
	}

	/****************************** OnDragListener STARTS  ************************/
	@Override
	public void onDragStart() {
		setDeleteAreaVisibility(true);
	}

	@Override
	public void onDragEnd() {
		setDeleteAreaVisibility(false);
		// Uses the value left by the last updateDeleteAreas call, so the decision reflects where
		// the list was at its final drag step.
		if (isFingerOverDelete) {
			AtmosphereStore.setCurrentShown(false);
			ArkUtils.call(new AtmosphereShortcutEvent(false));
		}
	}

	@Override
	public void onDrag(int x, int y) {
		moveViewWithinBounds(x, y, listContainer);
	}
	/****************************** OnDragListener ENDS  ************************/

	public interface Callback {
		void onMoreClick();
	}

	private void setDeleteAreaVisibility(boolean visible) {
		if (visible) {
			deleteArea1.setVisibility(VISIBLE);
			deleteArea2.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the delete areas in the layout with their bounds
			// intact while hidden.
			deleteArea1.setVisibility(View.INVISIBLE);
			deleteArea2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Move the view with the given x and y offset, keeping it inside this container.
	 *
	 * @param xOffset The x offset
	 * @param yOffset The y offset
	 * @param view The view to be moved
	 */
	public final void moveViewWithinBounds(int xOffset, int yOffset, View view) {
		// Requires the moved view to sit in a RelativeLayout parent.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// Left and top are first clamped at 0; if the far edge then passes this container, the
		// view is pulled back so it ends flush. Example: container width 1080, view width 200,
		// getLeft 950, xOffset 20 gives left 970 and right 1170, which becomes right 1080 and left
		// 880.
		int left = view.getLeft() + xOffset;
		if (left < 0) {
			left = 0;
		}
		int top = view.getTop() + yOffset;
		if (top < 0) {
			top = 0;
		}
		int right = left + view.getWidth();
		if (right > getWidth()) {
			right = getWidth();
			left = getWidth() - view.getWidth();
		}

		int bottom = top + view.getHeight();
		if (bottom > getHeight()) {
			bottom = getHeight();
			top = getHeight() - view.getHeight();
		}

		// The position is stored as top-left margins, and the end, right and bottom alignment
		// rules are cleared so they cannot anchor the view elsewhere.
		params.leftMargin = left;
		params.topMargin = top;
		params.rightMargin = 0;
		params.bottomMargin = 0;
		params.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		view.setLayoutParams(params);

		// The clamped rectangle, not the raw offset, is what gets tested against the delete areas.
		updateDeleteAreas(left, top, right, bottom);
	}

	/**
	 * Update the delete areas, showing whether the dragged view is over one of them.
	 */
	public final void updateDeleteAreas(int rect1Left, int rect1Top, int rect1Right, int rect1Bottom) {
		// Area 1 is checked first, so when the list overlaps both areas only area 1 shows the
		// release-to-delete state.
		if (isOverlapping(deleteArea1, rect1Left, rect1Top, rect1Right, rect1Bottom)) {
			deleteText1.setVisibility(VISIBLE);
			deleteText1.setText(R.string.hyzs_music_atmosphere_finger_up_to_delete);
			deleteArea1.setBackgroundResource(R.color.hyzs_music_atmosphere_finger_up_to_delete_bg);
			deleteText2.setVisibility(INVISIBLE);
			deleteArea2.setBackgroundResource(R.color.hyzs_music_atmosphere_drag_here_to_delete_bg);
			isFingerOverDelete = true;
		} else if (isOverlapping(deleteArea2, rect1Left, rect1Top, rect1Right, rect1Bottom)) {
			deleteText2.setVisibility(VISIBLE);
			deleteText2.setText(R.string.hyzs_music_atmosphere_finger_up_to_delete);
			deleteArea2.setBackgroundResource(R.color.hyzs_music_atmosphere_finger_up_to_delete_bg);
			deleteText1.setVisibility(INVISIBLE);
			deleteArea1.setBackgroundResource(R.color.hyzs_music_atmosphere_drag_here_to_delete_bg);
			isFingerOverDelete = true;
		} else {
			deleteText1.setVisibility(VISIBLE);
			deleteText1.setText(R.string.hyzs_music_atmosphere_drag_here_to_delete);
			deleteArea1.setBackgroundResource(R.color.hyzs_music_atmosphere_drag_here_to_delete_bg);
			deleteText2.setVisibility(isTablet ? INVISIBLE : VISIBLE);
			deleteText2.setText(R.string.hyzs_music_atmosphere_drag_here_to_delete);
			deleteArea2.setBackgroundResource(R.color.hyzs_music_atmosphere_drag_here_to_delete_bg);
			isFingerOverDelete = false;
		}
	}

	/**
	 * Overlap needs the list's left or right edge inside the area's horizontal span, and its top
	 * or bottom edge inside the vertical span. Example: an area spanning x 0..1080 and y
	 * 1700..1900, with a list at left 100, right 300, top 1650 and bottom 1750, overlaps because
	 * left 100 and bottom 1750 both fall inside.
	 */
	public final boolean isOverlapping(View rect2, int rect1Left, int rect1Top, int rect1Right, int rect1Bottom) {
		boolean isXInBetween = isBetween(rect2.getLeft(), rect2.getRight(), rect1Left)
				|| isBetween(rect2.getLeft(), rect2.getRight(), rect1Right);
		boolean isYInBetween = isBetween(rect2.getTop(), rect2.getBottom(), rect1Top)
				|| isBetween(rect2.getTop(), rect2.getBottom(), rect1Bottom);
		return isXInBetween && isYInBetween;
	}

	public final boolean isBetween(int min, int max, int value) {
		// Both ends are inclusive, so an edge exactly on the area's border counts as inside.
		return min <= value && value <= max;
	}

	/**
	 * Only the drag callbacks change the delete areas; these touch callbacks are left empty.
	 */
	@Override
	public	void onTouchDown() {

	}

	@Override
	public	void onTouchUp() {

	}

	@Override
	public	void onSingleTap() {

	}
}
