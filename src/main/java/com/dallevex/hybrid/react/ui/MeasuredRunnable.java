/*
 * Runs after the root container has been measured, reads its current width and height, and passes
 * them with the stored layout request to doRealSetLayout.
 */
package com.dallevex.hybrid.react.ui;

class MeasuredRunnable implements Runnable {

    final LayoutRunnable layoutTask;

    public MeasuredRunnable(LayoutRunnable layoutRunnable) {
        this.layoutTask = layoutRunnable;
    }

    @Override
    public void run() {
        // There is no null check here; mRootContainer was checked in LayoutRunnable before
        // measuring began.
        final int measuredWidth = layoutTask.fragment.mRootContainer.getWidth();
        final int measuredHeight = layoutTask.fragment.mRootContainer.getHeight();
        layoutTask.fragment.doRealSetLayout(measuredWidth,
                measuredHeight,
                layoutTask.rX,
                layoutTask.rY,
                layoutTask.rWidth,
                layoutTask.rHeight,
                layoutTask.absoluteX,
                layoutTask.absoluteY,
                layoutTask.absoluteWidth,
                layoutTask.absoluteHeight,
                layoutTask.promise);
    }

}
