/*
 * Chooses the smooth scroller for a LinearLayoutManager or any subclass of it.
 * CenterSmoothScroller centers the target item. TopSmoothScroller is used instead when the target
 * equals the recorded centeredPosition, and it aligns the item's start with the container's start.
 * The recorded position is used only once: the matching scroll resets it to -1.
 */
package com.duowan.live.beauty.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterHelper {

    public interface ICenterManager {

        void setCenterPosition(int centeredPosition);
    }

    /**
     * -1 means nothing is recorded. Adapter positions are non-negative, so -1 never matches a
     * target.
     */
    public int centeredPosition = -1;

    public void setCenteredPosition(int position) {
        centeredPosition = position;
    }

    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position, LinearLayoutManager manager) {
        RecyclerView.SmoothScroller scroller;
        // A match consumes the recorded position, so a second scroll to the same item centers it
        // again.
        if (centeredPosition == position) {
            scroller = new TopSmoothScroller(view.getContext());
            centeredPosition = -1;
        } else {
            scroller = new CenterSmoothScroller(view.getContext());
        }
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }


    public static class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference. Example: if the view starts at 120 and the box at 0, the
            // result is -120, which moves the view's start onto the box's start.
            return boxStart - viewStart;
        }

        @Override
        public int calculateTimeForDeceleration(int dx) {
            return super.calculateTimeForDeceleration(dx);
        }

    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public final int slowdownFactor;

        public CenterSmoothScroller(Context context) {
            super(context);
            slowdownFactor = 4;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            /**
             * viewStart            每个item起始位置距离起始位置（left）的距离
             * viewEnd              每个item起始位置距离起始位置（left）的距离 + 实际宽度
             * boxStart             背景布局起始位置
             * boxEnd               背景布局结束位置
             * snapPreference       对齐偏好（未使用）
             * 计算出让该item居中需要滑动距离
             */
            int dt = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            // Example: for box 0..1000 and view 100..300, the result is 500 - 200 = 300, which
            // shifts the view right so its center lands at 500.
            return dt;
        }

        @Override
        public int calculateTimeForDeceleration(int dx) {
            // Quadruples the base deceleration time so the centering scroll eases in more slowly.
            return super.calculateTimeForDeceleration(dx) * 4;
        }

    }
}
