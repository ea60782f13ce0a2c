/*
 * Builds and starts a critically damped spring that carries a point from outside a rectangle back
 * to the nearest point inside it, reporting each frame's integer coordinates to an
 * AnimUpdateListener. The spring animates one offset toward 0, and setValue turns that offset into
 * x and y, following a straight line when both axes are out.
 */
package com.dallevex.live.conventional.utils;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;

public class StickerSpringAnimUtils {

    /**
     * 根据当前view的位置信息，和指定需要移动到的范围，自动返回到正常位置
     *
     * @param x          view的x坐标的起始位置
     * @param y          view的y坐标的起始位置
     * @param minX       view的x坐标最小值的位置
     * @param maxX       view的x坐标最大值的位置
     * @param minY       view的y坐标最小值的位置
     * @param maxY       view的y坐标最大值的位置
     * @param endListener 回弹动画结束后的回调
     * @param listener    回弹过程中坐标传出变化的回调
     */
    public static SpringAnimation createSpringAnim(int x, int y, int minX, int maxX, int minY, int maxY, DynamicAnimation.OnAnimationEndListener endListener, AnimUpdateListener listener) {
        // The outside tests use minX and minY as the lower edges, like the clamp below.
        final boolean outX = !(x >= minX && x <= maxX);
        final boolean outY = !(y >= minY && y <= maxY);
        final int targetX = x < minX ? minX : Math.min(x, maxX);
        final int targetY = y < minY ? minY : Math.min(y, maxY);
        // Both axes out means x differs from targetX, so the division is defined. x=-30, y=500
        // with bounds 0..200 and 0..400 gives target (0,400), ratio 100/-30 and start -30: first
        // update (-30,500), rest at (0,400).
        final float ratio = (outX && outY) ? (float) (y - targetY) / (x - targetX) : 0;
        SpringAnimation animation = new SpringAnimation(listener, new FloatPropertyCompat<AnimUpdateListener>("StickerSpringAnim") {

            @Override
            public float getValue(AnimUpdateListener object) {
                return 0;
            }

            @Override
            public void setValue(AnimUpdateListener object, float value) {
                if (outX && outY) {
                    object.onUpdate((int) (targetX + value), (int) (targetY + value * ratio));
                } else if (outX) {
                    object.onUpdate((int) (targetX + value), targetY);
                } else {
                    object.onUpdate(targetX, (int) (targetY + value));
                }
            }
        }, 0);
        animation.addEndListener(endListener);
        // Damping ratio 1 is critical damping, so the offset settles at 0 without overshooting
        // past the edge.
        animation.getSpring().setDampingRatio(1f);
        // x distance whenever x is out, otherwise y distance; inside bounds this is 0 and nothing
        // moves.
        animation.setStartValue(outX ? (x - targetX) : (y - targetY));
        animation.start();
        return animation;
    }

    public static SpringAnimation createSpringAnimFromView(View view, int minX, int maxX, int minY, int maxY, DynamicAnimation.OnAnimationEndListener endListener, AnimUpdateListener listener) {
        return createSpringAnim(view.getLeft(), view.getTop(), minX, maxX, minY, maxY, endListener, listener);
    }

    public interface AnimUpdateListener {
        void onUpdate(int x, int y);
    }
}
