/*
 * Builds a critically damped spring that pulls a dragged point back inside a rectangle. The point
 * is clamped to the bounds, and the spring animates one offset from the overshoot down to zero.
 * setValue maps that offset back onto x and y, along the line from the clamped corner when both
 * axes are out. Each frame goes out through AnimUpdateListener, and the caller's end listener is
 * attached before the spring starts.
 */
package com.dallevex.live.assist.render;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;

public class AssistSpringAnimUtils {

    public interface AnimUpdateListener {
        void onUpdate(float x, float y);
    }

    /**
     *
     * 加入弹性限制的移动动画。
     *
     * @param startXRange 移动限制x的最小值
     * @param startYRange 移动限制y的最小值
     * @param endXRange   移动限制x的最大值
     * @param endYRange   移动限制y的最大值
     *
     * @return 移动动画
     */
    public static SpringAnimation createSpringAnim(
                  float x, float y, float startXRange, float endXRange,float startYRange, float endYRange,
                  DynamicAnimation.OnAnimationEndListener springForce, AnimUpdateListener updateListener) {
        // An axis counts as out of range only below its start value or above its end value, the same
        // bounds used for clamping.
        boolean xOutRange = false;
        boolean yOutRange = false;
        if (x < startXRange || x > endXRange) {
            xOutRange = true;
        }
        if (y < startYRange || y > endYRange) {
            yOutRange = true;
        }

        final float clampX;
        final float clampY;
        if (x < startXRange) {
            clampX = startXRange;
        } else if (x > endXRange) {
            clampX = endXRange;
        } else {
            clampX = x;
        }

        if (y < startYRange) {
            clampY = startYRange;
        } else if (y > endYRange) {
            clampY = endYRange;
        } else {
            clampY = y;
        }

        final boolean xOutRangeFinal = xOutRange;
        final boolean yOutRangeFinal = yOutRange;
        // Used only when both axes are out, where x differs from clampX, so the division is
        // defined. Example: bounds x 0..100 and y 0..200 with point (120, 230) clamp to (100,
        // 200), giving slope 30 / 20 = 1.5.
        final float slope = (xOutRange && yOutRange) ? ((y - clampY) / (x - clampX)) : 0F;

        SpringAnimation animation = new SpringAnimation(updateListener,
                new FloatPropertyCompat<AnimUpdateListener>("StickerSpringAnim") {
            @Override
            public float getValue(AnimUpdateListener object) {
                return 0;
            }

            @Override
            public void setValue(AnimUpdateListener object, float value) {
                if (xOutRangeFinal && yOutRangeFinal) {
                    object.onUpdate(clampX + value, clampY + value * slope);
                } else if (xOutRangeFinal) {
                    object.onUpdate(clampX + value, clampY);
                } else {
                    object.onUpdate(clampX, clampY + value);
                }
            }
        }, 0);

        animation.addEndListener(springForce);
        // A damping ratio of 1 is critical damping, so the point settles without swinging past the
        // bound.
        animation.getSpring().setDampingRatio(1F);
        // The spring runs from this overshoot to 0, the final position given to the constructor.
        // In the example it starts at 20 while y follows 200 + value * 1.5 from 230 down to 200.
        // With neither axis out this is 0, so the point stays where it is.
        float finalX = xOutRange ? (x - clampX) : (y - clampY);
        animation.setStartValue(finalX);
        animation.start();

        return animation;
    }
}
