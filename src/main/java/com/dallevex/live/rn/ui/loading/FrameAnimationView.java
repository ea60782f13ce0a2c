/*
 * An image view that plays a frame-animation drawable, or shows a fallback drawable, both named by
 * XML attributes read at construction. Attach, detach, visibility changes and setVisibility all go
 * through setAnimationVisible, which reloads the stored resource and starts playback only when the
 * view is visible. An optional visibility listener can stop playback or frame seeking from
 * starting. setProgress instead shows one still frame picked from a 0..1 fraction, using the frame
 * count cached by setImageResource. By default every touch is consumed.
 */
package com.dallevex.live.rn.ui.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

public class FrameAnimationView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Values of the hyzs_frame_scale attribute: 0 selects FIT_XY, and any other value, including
     * the default 1, selects CENTER_INSIDE.
     */
    protected static final int SCALE_FIT_XY = 0;
    protected static final int SCALE_WRAP_CONTENT = 1;

    /**
     * Resource id that setAnimationVisible reloads, or -1 for none. setImageResource overwrites it
     * on every call, so once the fallback drawable has been loaded, that fallback is what gets
     * reloaded later.
     */
    protected int mAnimationDrawableRse = -1;
    protected int mNormalDrawable = -1;

    /**
     * While true, onTouchEvent returns true without calling super, so the view swallows every
     * touch.
     */
    private boolean isIntercept = true;
    /**
     * Frame count of the last AnimationDrawable loaded through setImageResource. It keeps its old
     * value when a non-animation resource is loaded.
     */
    int numberOfFrames = 0;
    AnimationDrawable animationDrawable;
    /**
     * When set and reporting not visible, runAnimation and setFrame return without doing anything.
     */
    private IFrameViewVisibleListener mFrameVisibleListener;

    public interface IFrameViewVisibleListener {
        boolean isVisibleToUser();
    }


    public interface FrameAnimationListener {
        void onAnimationEnd();
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFrameAnimationView(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrameAnimationView(context, attrs);
    }

    public FrameAnimationView(Context context) {
        super(context);
        initFrameAnimationView(context, null);
    }

    /**
     * Replaces the cache only when the current drawable is an AnimationDrawable; otherwise the
     * previous cache stays.
     */
    private void initAnimationDrawable() {
        Drawable d = getDrawable();
        if (d != null && d instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) d;
        }
    }

    /**
     * Clamps the index to the range 0..numberOfFrames-1: with 10 frames, index 10 becomes 9 and
     * index -2 becomes 0. The lazy cache fill happens before the visibility check.
     */
    private void setFrame(int index) {
        if (animationDrawable == null) {
            initAnimationDrawable();
        }
        if (mFrameVisibleListener != null && !mFrameVisibleListener.isVisibleToUser()) {
            return;
        }
        if (index >= numberOfFrames) {
            index = numberOfFrames - 1;
        } else if (index < 0) {
            index = 0;
        }
        // Once a single frame is shown, getDrawable no longer returns the AnimationDrawable, so
        // later seeks rely on the cached field still holding the full animation.
        setImageDrawable(animationDrawable.getFrame(index));
    }

    /**
     * Attributes are read by their position in the array: 0 is frame_animation, 1 is
     * hyzs_frame_scale and 2 is normal_drawable. Nothing is drawn here; the ids only take effect
     * when setAnimationVisible runs, for example on attach.
     */
    public void initFrameAnimationView(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.frame_animation, R.attr.hyzs_frame_scale, R.attr.normal_drawable});
        int frameAnimationId = a.getResourceId(0, -1);
        int normalDrawable = a.getResourceId(2, -1);
        int frameScrollId = a.getInt(1, SCALE_WRAP_CONTENT);
        a.recycle();
        setContentDescription(getResources().getString(R.string.hyzs_none));
        setScaleType(frameScrollId == SCALE_FIT_XY ? ScaleType.FIT_XY : ScaleType.CENTER_INSIDE);
        if (-1 != frameAnimationId) {
            mAnimationDrawableRse = frameAnimationId;
        }

        if (-1 != normalDrawable) {
            mNormalDrawable = normalDrawable;
        }
    }

    /**
     * Returns false until some AnimationDrawable has been cached.
     */
    public boolean isAnimRunning() {
        if (animationDrawable == null) {
            return false;
        } else {
            return animationDrawable.isRunning();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the image on attach, and starts it only if the view is VISIBLE.
        setAnimationVisible(getVisibility() == VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reloads the image without starting it, leaving a stopped drawable once the view is
        // detached.
        setAnimationVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent v) {
        if (!isIntercept) {
            return super.onTouchEvent(v);
        }

        return isIntercept;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor; the visibility passed in is what decides whether
        // playback starts.
        setAnimationVisible(visibility == VISIBLE);
    }

    public void runAnimation() {
        runAnimation(null);
    }

    /**
     * Same start path as runAnimation, but it ignores the visibility listener and takes no end
     * callback.
     */
    public void runAnimationWithoutFragmentVisible() {
        Drawable d = getDrawable();
        if (d != null && d instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) d;
            animationDrawable = animation;
            animation.start();
        }
    }

    /**
     * Clears the image first, then loads the animation id, or else the fallback id. The drawable
     * is started only when visibile is true, so a hidden view keeps a stopped drawable.
     */
    public void setAnimationVisible(boolean visibile) {
        setImageDrawable(null);

        if (-1 != mAnimationDrawableRse) {
            setImageResource(mAnimationDrawableRse);
        } else if (mNormalDrawable != -1) {
            setImageResource(mNormalDrawable);
        }

        if (!visibile) {
            return;
        }
        runAnimation();
    }

    /**
     * Same as setAnimationVisible, except that it starts playback without consulting the
     * visibility listener.
     */
    public void setAnimationVisibleWithoutFragmentVisible(boolean visibile) {
        setImageDrawable(null);

        if (-1 != mAnimationDrawableRse) {
            setImageResource(mAnimationDrawableRse);
        } else if (mNormalDrawable != -1) {
            setImageResource(mNormalDrawable);
        }

        if (!visibile) {
            return;
        }
        runAnimationWithoutFragmentVisible();
    }

    public void setFrameViewVisibleListener(IFrameViewVisibleListener frameViewVisibleListener) {
        mFrameVisibleListener = frameViewVisibleListener;
    }

    /**
     * Records the id so that setAnimationVisible reloads it, and refreshes numberOfFrames only
     * when the loaded drawable is an AnimationDrawable.
     */
    @Override
    public void setImageResource(int resId) {
        mAnimationDrawableRse = resId;
        super.setImageResource(resId);
        Drawable d = getDrawable();
        if (d != null && d instanceof AnimationDrawable) {
            numberOfFrames = ((AnimationDrawable) d).getNumberOfFrames();
        }
    }

    public void setIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }

    /**
     * Maps the fraction to a frame index: with 20 frames, progress 0.5 gives 10, and 1.0 gives 20,
     * which setFrame clamps to 19. The resource is switched only when animResId differs from the
     * stored id.
     */
    public void setProgress(float progress, int animResId) {
        if (mAnimationDrawableRse != animResId) {
            mAnimationDrawableRse = animResId;
            setImageResource(animResId);
        }

        if (animationDrawable == null || animationDrawable != getResources().getDrawable(animResId)) {
            initAnimationDrawable();
        }

        int currentFrame = (int) (progress * numberOfFrames);
        setFrame(currentFrame);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setAnimationVisible(visibility == VISIBLE);
    }

    /**
     * Starts the current AnimationDrawable. With a listener, it sums the per-frame durations and
     * posts onAnimationEnd on ArkValue.gMainHandler after that delay, for example 3 frames of 100
     * ms each give 300 ms, so the callback fires once after one pass through the frames.
     */
    public void runAnimation(final FrameAnimationListener frameAnimationListener) {
        Drawable d = getDrawable();
        if (d != null && d instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) d;
            // Returning before the cache is updated means a hidden state blocks both the start and
            // the end callback.
            if (mFrameVisibleListener != null && !mFrameVisibleListener.isVisibleToUser()) {
                return;
            }
            animationDrawable = animation;
            animation.start();
            if (frameAnimationListener != null) {
                int duration = 0;
                for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                    duration += animation.getDuration(i);
                }

                ArkValue.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frameAnimationListener.onAnimationEnd();
                    }
                }, duration);
            }
        }
    }
}
