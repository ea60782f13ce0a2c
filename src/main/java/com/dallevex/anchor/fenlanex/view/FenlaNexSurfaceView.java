/*
 * A transparent SurfaceView, placed above its window, that hands its surface to an IFenlaNexPlayer
 * made in the constructor. The holder callbacks drive the player: creation passes the Surface,
 * each size change passes width and height, and destruction detaches the listener and releases the
 * player. When aspectRatio is positive, onMeasure reshapes the view to that width-to-height ratio;
 * otherwise normal measuring applies. Loop count and listener calls go straight to the player.
 */
package com.dallevex.anchor.fenlanex.view;

import fenlanex.player.FenlaNexPlayer;

import alphalog.CodecWrapper;

import alphautil.DecoderMessage;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.anchor.fenlanex.player.IFenlaNexPlayer;
import com.dallevex.anchor.fenlanex.player.PlayerListener;

public class FenlaNexSurfaceView extends SurfaceView implements IFenlaNexView, SurfaceHolder.Callback {

    public static final String TAG = DecoderMessage.makeTag("FenlaNexSurfaceView");

    public IFenlaNexPlayer player;
    /**
     * Target width divided by height; zero or below, like the default -1, turns ratio fitting off.
     */
    public double aspectRatio = -1;

    public FenlaNexSurfaceView(Context context) {
        this(context, null);
    }

    public FenlaNexSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenlaNexSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        player = new FenlaNexPlayer();
        init();
    }

    public final void init() {
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure target=" + aspectRatio + " width=[" + MeasureSpec.toString(widthMeasureSpec) + "]"
                + " height=[" + MeasureSpec.toString(heightMeasureSpec) + "]");

        if (aspectRatio > 0) {
            // Sizes are read whatever the spec mode, then padding is removed so the ratio applies
            // to the content area.
            int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            initialWidth -= horizontalPadding;
            initialHeight -= verticalPadding;

            final double viewAspectRatio = (double) initialWidth / initialHeight;
            // Positive when the target is wider than the area, negative when it is taller; e.g. a
            // 16:9 target (1.778) in a 1080x1080 area gives 0.778.
            final double aspectDifference = aspectRatio / viewAspectRatio - 1;

            int width;
            int height;
            // Within one percent the original specs are passed on untouched.
            if (Math.abs(aspectDifference) < 0.01) {
                Log.d(TAG, "aspect ratio is good (target=" + aspectRatio + ", view=" + initialWidth + "x" + initialHeight + ")");
                width = initialWidth;
                height = initialHeight;
            } else {
                // A wider target keeps the width and lowers the height, e.g. 1080 / 1.778 = 607,
                // giving 1080x607; a taller target keeps the height and narrows the width.
                if (aspectDifference > 0) {
                    // width priority
                    width = initialWidth;
                    height = (int) (width / aspectRatio);

                } else {
                    // height priority
                    height = initialHeight;
                    width = (int) (height * aspectRatio);
                }

                Log.d(TAG, "new size=" + width + "x" + height + " + padding " + horizontalPadding + "x" + verticalPadding);
                // Padding is added back and both sizes are given as EXACTLY, so super.onMeasure
                // uses them as the measured size.
                width += horizontalPadding;
                height += verticalPadding;

                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }

        Log.d(TAG, "set width=[" + MeasureSpec.toString(widthMeasureSpec) + "]" + " height=[" + MeasureSpec.toString(heightMeasureSpec) + "]");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Negative ratios are rejected; zero is allowed and turns fitting off. Layout is requested
     * only when the value changes.
     */
    private void setAspectRatio(double aspectRatioA) {
        if (aspectRatioA < 0) {
            throw new IllegalArgumentException();
        }
        CodecWrapper.log(TAG, "Setting aspect ratio to " + aspectRatioA
                + " (was " + aspectRatio + ")");
        if (aspectRatio != aspectRatioA) {
            aspectRatio = aspectRatioA;
            requestLayout();
        }
    }

    @Override
    public void setLoopCount(int loopCount) {
        player.setLoopCount(loopCount);
    }

    @Override
    public void setPlayerListener(PlayerListener callback) {
        player.setPlayerListener(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CodecWrapper.log(TAG, "surfaceCreated");
        player.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CodecWrapper.log(TAG, "surfaceChanged， width=" + width + ", height=" + height);
        // The holder reports a change at least once after each creation, so the player gets a size
        // after its surface.
        player.setSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CodecWrapper.log(TAG, "surfaceDestroyed");
        // The listener is detached before release, so it is no longer registered while the player
        // shuts down.
        player.setPlayerListener(null);
        player.release();
    }
}
