/*
 * Plays a frame-by-frame animation in an image view from one of three sources: resource ids, file
 * paths or asset names, with at most one set at a time. startAnimation records a start time and
 * posts a Runnable that works out from elapsed time and fps how many frames should have shown,
 * advances the frame index by that amount, draws the frame and re-posts itself for the next
 * frame's due time. The run ends through onAnimationFinished when the loop count or end time is
 * reached, applying the end strategy and notifying the listener. stopAnimation, the source setters
 * and detaching from the window cancel any pending post.
 */
package com.dallevex.live.common.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import bitmap.BitmapLoader;

public class FrameAnimationImageView extends AppCompatImageView {

    private static final String TAG = "FrameAnimationImageView";

    public static final int END_STRATEGY_RESTORE = 0;// 結束的條件。默認第一幀
    public static final int END_STRATEGY_CLEAR = 2;// 結束的條件。清除所有操作，顯示的圖是空的

    /**
     * Marks int values meant to be one of the END_STRATEGY constants; it is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EndStrategy {
    }

    private @EndStrategy
    int endStrategy = END_STRATEGY_RESTORE;

    private double fps = 15;//帧率

    /**
     * Zero means no limit: startAnimation then sets no end time and the frame-count check in the
     * runnable is skipped.
     */
    private int loopTime = 0;//循环次数

    private long startTime;//启动的时间
    /**
     * Zero when there is no loop limit.
     */
    private long endTime;// 循环次数之后，截止的时间。

    private int playCount;//已经播放的次数，需要实时统计，如果已经到达loop次数，就应该停止。（循环少于开始次数，属于异常情况，直接停止播放，不记入统计）
    private int currentFrameIndex = -1;//播放到哪帧了。为了能接着上次停留的地方往下面播放。

    private int[] animationResIds;
    private String[] animationPaths;
    private String[] animationAssetNames;

    /**
     * Copied into decodeOptions only when they are first created, so a change takes effect after
     * stopAnimation or a new source.
     */
    private int inDensity;
    private Runnable animationRunnable;
    /**
     * Shared across decodes so each new frame is decoded into the bitmap held in inBitmap.
     */
    private BitmapFactory.Options decodeOptions;
    private AnimationListener animationListener;

    public FrameAnimationImageView(Context context) {
        this(context, null);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each run catches up to wall-clock time rather than counting ticks, so a late run skips
     * frames instead of slowing down.
     */
    private Runnable getAnimationRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                L.debug(TAG, "run");
                long now = SystemClock.elapsedRealtime();
                //算出应该播放的次数
                double playTime = now - startTime;
                // At elapsed 0 this gives 1, so the first run shows a frame; at fps 15 and 140 ms
                // elapsed it gives 140*15/1000 = 2.1, so 3.
                int playNumber = (int) (playTime * fps / 1000) + 1;//里面包含了递增的逻辑。
                // Zero means the next frame is not due yet, so nothing is drawn but the runnable
                // is still re-posted.
                int increaseNumber = playNumber - playCount;
                if (increaseNumber < 0) {
                    L.error(TAG, "increaseNumber < 0");
                    return;
                } else if (increaseNumber > 0) {
                    if (playCount == 0) {
                        notifyAnimationStart();//开始渲染动画了
                    }
                    //如果大于0，修改已经播放的次数。并且播放
                    if (endTime > 0 && now >= endTime) {
                        onAnimationFinished();
                        return;
                    }
                    // With the index at -1 after stopAnimation and an increase of 1, the first
                    // frame shown is 0.
                    currentFrameIndex += increaseNumber;//环的界限有疑点。
                    playCount = playNumber;
                    int length = getLength();
                    if (length <= 0) {
                        return;//理论不可能。
                    }
                    L.debug(TAG, "playNumber:" + playCount + " loopTime:" + loopTime  * length);
                    // playCount counts frames since start, so with 10 frames and loopTime 2 the
                    // run ends once 20 frames are due.
                    if (loopTime != 0 && playCount >= loopTime  * length) {
                        L.debug(TAG, "return_big_playNumber  " + playCount+ " loopTime:" + loopTime  * length);
                        // With END_STRATEGY_RESTORE, onAnimationFinished then replaces this with
                        // frame 0.
                        setCurrentFrame(getLength() - 1);
                        onAnimationFinished();
                        return;
                    }
                    currentFrameIndex = currentFrameIndex % length;
                    if (currentFrameIndex < 0) {
                        currentFrameIndex = 0;
                    }
                    L.debug(TAG, "has_play:" + playCount + " setCurFrame:" + currentFrameIndex);
                    setCurrentFrame(currentFrameIndex);
                }
                //一直都有msg进入循环，知道外面结束
                postFrameDelayed(Math.ceil(startTime + playCount * 1000.0 / fps - SystemClock.elapsedRealtime()));
            }
        };
    }

    /**
     * Uses the same priority as setCurrentFrame: resource ids, then paths, then asset names.
     */
    private int getLength() {
        if (animationResIds != null && animationResIds.length > 0) {
            return animationResIds.length;
        }
        if (animationPaths != null && animationPaths.length > 0) {
            return animationPaths.length;
        }
        if (animationAssetNames != null && animationAssetNames.length > 0) {
            return animationAssetNames.length;
        }
        return 0;
    }

    /**
     * The index must be non-negative; an index at or past the length draws nothing.
     */
    private void setCurrentFrame(int index) {
        if (animationResIds != null && animationResIds.length > 0 && index < animationResIds.length) {
            setBackgroundResource(animationResIds[index]);
        } else if (animationPaths != null && animationPaths.length > 0 && index < animationPaths.length) {
            if (decodeOptions == null) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inMutable = true;
                // The first decode allocates the bitmap and stores it as inBitmap, so later frames
                // reuse it.
                decodeOptions.inBitmap = BitmapFactory.decodeFile(animationPaths[index], decodeOptions);//设置图片复用。
                decodeOptions.inDensity = inDensity;
            } else {
                BitmapFactory.decodeFile(animationPaths[index], decodeOptions);
            }
            setImageBitmap(decodeOptions.inBitmap);
        } else if (animationAssetNames != null && animationAssetNames.length > 0 && index < animationAssetNames.length) {
            if (decodeOptions == null) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inMutable = true;
                decodeOptions.inBitmap = BitmapLoader.decodeAsset(ArkValue.gContext, animationAssetNames[index], decodeOptions);
                decodeOptions.inDensity = inDensity;
            } else {
                BitmapLoader.decodeAsset(ArkValue.gContext, animationAssetNames[index], decodeOptions);
            }
            setImageBitmap(decodeOptions.inBitmap);
        }
    }

    public int getCurrentFrameIndex() {
        return currentFrameIndex;
    }

    /**
     * Clearing the sources also stops postFrameDelayed from re-posting, and the nulled runnable is
     * rebuilt by the next startAnimation.
     */
    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(animationRunnable);
        animationResIds = null;
        animationPaths = null;
        animationAssetNames = null;
        animationRunnable = null;
        super.onDetachedFromWindow();
    }

    /**
     * Called from the runnable when the end time passes or the loop count is reached.
     */
    private void onAnimationFinished() {
        removeCallbacks(animationRunnable);

        switch (endStrategy) {
            case END_STRATEGY_RESTORE:
                setCurrentFrame(0);
                break;
            case END_STRATEGY_CLEAR:
                setImageDrawable(null);
                // Resource frames are drawn as the background, so only that case needs the
                // background cleared.
                if (animationResIds != null && animationResIds.length > 0) {
                    setBackgroundResource(0);
                }
                break;
        }
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    /**
     * Each source setter clears the other two and stops playback so only the new source is used.
     */
    public void setAnimationAssetName(String[] animationAssetNames) {
        this.animationAssetNames = animationAssetNames;
        animationPaths = null;
        animationResIds = null;
        stopAnimation();
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setAnimationPath(String[] animationPaths) {
        this.animationPaths = animationPaths;
        animationResIds = null;
        animationAssetNames = null;
        stopAnimation();
    }

    public void setAnimationRes(int[] animationResIds) {
        this.animationResIds = animationResIds;
        animationPaths = null;
        animationAssetNames = null;
        stopAnimation();
    }

    public void setCurrentFrameIndex(int currentFrameIndex) {
        this.currentFrameIndex = currentFrameIndex;
    }

    public void setEndStrategy(@EndStrategy int endStrategy) {
        this.endStrategy = endStrategy;
    }

    public void setFps(double fps) {
        this.fps = fps;
    }

    public void setInDensity(int inDensity) {
        this.inDensity = inDensity;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    /**
     * Dropping decodeOptions makes the next decode allocate a fresh bitmap for the new source.
     */
    public void stopAnimation() {
        currentFrameIndex = -1;
        decodeOptions = null;//清空变量
        removeCallbacks(animationRunnable);//清空队列消息
    }

    private void notifyAnimationStart() {
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
    }

    /**
     * Posts nothing when every source is empty or null, which ends the loop after a detach or with
     * no frames set.
     */
    private void postFrameDelayed(double delay) {
        if ((animationResIds != null && animationResIds.length != 0)
                || (animationPaths != null && animationPaths.length != 0)
                || (animationAssetNames != null && animationAssetNames.length != 0)
                ) {
            postDelayed(animationRunnable, (long) delay);
        }
    }

    /**
     * Draws frame 0 before stopAnimation drops decodeOptions, so a path or asset source reuses the
     * current bitmap.
     */
    public void reset() {
        setCurrentFrame(0);
        stopAnimation();
    }

    /**
     * Does not reset currentFrameIndex, so after a stop without stopAnimation playback continues
     * from the index last shown.
     */
    public void startAnimation() {
        startTime = SystemClock.elapsedRealtime();
        //0.标记循环 结束的条件
        if (loopTime > 0) {
            // With 10 frames, loopTime 2 and fps 15 this is startTime + 1333.33 ms, rounded up to
            // 1334.
            endTime = (long) Math.ceil(startTime + loopTime * getLength() *  1000.0 / fps);
        } else {
            endTime = 0;
        }
        playCount = 0;
        //1.标记开始播放（如果状态已经是播放状态，允许继续调用）
        setVisibility(VISIBLE);

        //2.循环，可以一直要设置的。开始点击之前所有的应该无效掉
        //（1）如果时间没有大于基准时间，就认为没有状态改变。
        //（2）如果时间大于基准通行，就算出跳过多少帧
        if (animationRunnable == null) {
            animationRunnable = getAnimationRunnable();
        } else {
            removeCallbacks(animationRunnable);
        }
        // A zero delay makes the first frame draw on the next message loop pass.
        postFrameDelayed(0);
    }

    public interface AnimationListener {
        void onAnimationEnd();

        void onAnimationStart();
    }
}
