/*
 * Callbacks BaseViewPager uses to gate a last-page drag and report distances.
 */
package com.duowan.live.ui.widget;

public interface DragListener {
    boolean canStartDrag();

    void onDragStart();

    void onDragMoved(float distX);

    void onDragEnd(float distX);
}
