package com.duowan.live.common.widget.pagerlayoutmanager;

import android.view.View;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;

/**
 * Makes a PagerGridLayoutManager stop on whole pages: a fling moves one page in its direction, a
 * slow drag settles on the page that covers most of the screen.
 */
public class PagerGridSnapHelper extends SnapHelper {

    /** Fling speed (px/s) from which a fling turns the page. */
    private static final int FLING_THRESHOLD = 1000;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return out;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int distance = manager.getPageOffset(manager.getPosition(targetView)) - manager.getOffset();
        if (manager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int first = manager.getCurrentPage() * manager.getOnePageSize();
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child != null && manager.getPosition(child) == first) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page;
        if (velocity > FLING_THRESHOLD) {
            // Forward: the page after the one the offset lies in.
            page = manager.getPageBefore() + 1;
        } else if (velocity < -FLING_THRESHOLD) {
            // Backward: the page the offset lies in, i.e. the one partly scrolled off.
            page = manager.getPageBefore();
        } else {
            page = manager.getCurrentPage();
        }
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        return Math.min(page * manager.getOnePageSize(), manager.getItemCount() - 1);
    }
}
