package com.duowan.hybrid.react.debug.floatwindow;

/**
 * 浮动窗口视图的状态监听器，用于监听视图的状态，例如被创建、销毁和被拖动。
 *
 */
public interface ViewStateListener {

    /**
     * View被创建时回调。
     */
    void onShow();

    /**
     * View被更新时回调。
     *
     * @param width  改变后的宽度。
     * @param height 改变后的高度。
     */
    void onSizeChanged(int width, int height);

    /**
     * View被隐藏时回调。
     */
    void onHide();

    /**
     * View被拖动时回调。
     */
    void onDragStart();

    /**
     * 拖动结束时回调。
     */
    void onDragEnd();

    /**
     * View被销毁时回调。
     */
    void onDismiss();
}
