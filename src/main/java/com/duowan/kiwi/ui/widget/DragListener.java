/*
 * Callbacks that BaseViewPager uses for a leftward drag on its last page. Offsets are start x
 * minus current raw x.
 */
package com.duowan.kiwi.ui.widget;

public interface DragListener {
    boolean canDrag();

    void onDrag();

    void onMove(float pointXOffset);

    void onRelease(float pointXOffset);
}
