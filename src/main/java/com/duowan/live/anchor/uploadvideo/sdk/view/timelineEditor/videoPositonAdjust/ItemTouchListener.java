package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.videoPositonAdjust;

/**
 * RecyclerView 条目触摸事件监听接口。
 * <p>
 * 定义条目在拖拽排序过程中的三个回调。
 * </p>
 */
public interface ItemTouchListener {

	/**
	 * 条目被按下时回调。
	 *
	 * @param position 按下条目的适配器位置
	 */
	void onItemPressed(int position);

	/**
	 * 条目被拖拽移动时回调。
	 *
	 * @param from       条目原始位置
	 * @param to         条目目标位置
	 * @param scrolling  是否正在处于滚动状态
	 */
	void onItemMoved(int from, int to, boolean scrolling);

	/**
	 * 条目被释放（拖拽结束）时回调。
	 *
	 * @param position 释放条目的适配器位置
	 */
	void onItemReleased(int position);
}
