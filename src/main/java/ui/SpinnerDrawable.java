/*
 * Draws twelve capsule-shaped spokes around the center of the bounds with rising opacity and turns
 * them in 30 degree jumps. A repeating ValueAnimator runs from 30 to 3600 over ten seconds,
 * roughly one turn per second; each update snaps the value down to a multiple of 30, stores it and
 * invalidates the drawable, and draw rotates the whole set by it.
 */
package ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

public class SpinnerDrawable extends ColoredDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private int lastWidth = 0;
    private int lastHeight = 0;
    private Path spokePath;
    private ValueAnimator animator;
    private int angle = 0;

    public SpinnerDrawable() {
        spokePath = new Path();

        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Spoke thickness is a twentieth of the width, at least 1 px, and the path is rebuilt only
        // when the bounds change size. E.g. width 100 gives size 5 and a spoke from x 70 to 100,
        // 10 px thick.
        int spokeSize = Math.max(1, width / 20);
        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();

            spokePath.addCircle(width - spokeSize, height / 2,
                    spokeSize, Path.Direction.CW);
            spokePath.addRect(width - spokeSize * 5, height / 2 - spokeSize,
                    width - spokeSize, height / 2 + spokeSize, Path.Direction.CW);
            spokePath.addCircle(width - spokeSize * 5, height / 2, spokeSize, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        // save and restore undo all 13 rotations, so the canvas is left as it was received.
        canvas.save();
        canvas.rotate(angle, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Opacity starts at 85 and rises by 17 per spoke, capped at 255, which gives the fading
            // tail across the twelve 30 degree steps.
            paint.setAlpha(Math.min(255, (5 + i) * 255 / 15));
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int angle = ((Integer) animation.getAnimatedValue()).intValue();
        this.angle = 30 * (angle / 30);

        invalidateSelf();
    }

    @Override
    public void start() {
        // The isRunning check keeps the listener from being added twice; stop removes it, so each
        // start adds it again.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
