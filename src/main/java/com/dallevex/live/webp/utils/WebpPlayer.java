/*
 * Plays a WebP animation centred in a given container over a full-size coloured background view,
 * using an IWebpAnimView that must be supplied through setAnimView before any play. playWithLoop
 * adds the background and the animation view to the container, sizes the animation for
 * FrameLayout, RelativeLayout or LinearLayout parents, starts it and installs a listener. When the
 * animation reports its end, the stored callback receives the container and both views so the
 * caller can restore the layout. stop, pause, resume and restart simply forward to the same view.
 */
package com.dallevex.live.webp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.webp.IWebpAnimView;
import com.duowan.live.webp.Listener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The type Webp player.
 */
public class WebpPlayer {
    /**
     * Reset at the start of each play, so every play on this player calls its callback at most
     * once.
     */
    public AtomicBoolean playFinished = new AtomicBoolean(false);

    /**
     * One view is reused by every play on this player; each play adds it to the given container
     * again.
     */
    public IWebpAnimView animView = null;
    public OnCallback callback;

    /**
     * 移除动画播放
     */
    public void stop() {
        // The control methods here do nothing until setAnimView has supplied a view.
        if (animView != null) {
            animView.stopAnimation();
        }
    }


    /**
     * 暂停动画播放
     */
    public void pause() {
        if (animView != null) {
            animView.onPause();
        }
    }

    /**
     * 恢复动画播放
     */
    public void resume() {
        if (animView != null) {
            animView.onResume();
        }
    }


    /**
     * 播放.
     *
     * @param context         调用方环境
     * @param container       动画播放容器
     * @param animWidth       动画宽度
     * @param animHeight      动画高度
     * @param backgroundColor 占位界面背景色
     * @param animUrl         动画地址
     * @param callback        播发结束回调
     */
    public void play(Context context, final ViewGroup container, int animWidth, int animHeight, int backgroundColor, String animUrl, OnCallback callback) {
        // Same as playWithLoop with looping turned off.
        playWithLoop(context, container, animWidth, animHeight, backgroundColor, animUrl, false, callback);
    }

    /**
     * 播放.
     *
     * @param context         调用方环境
     * @param container       动画播放容器
     * @param animWidth       动画宽度
     * @param animHeight      动画高度
     * @param backgroundColor 占位界面背景色
     * @param animUrl         动画地址
     * @param loop            动画播放是否循环
     * @param callback        播发结束回调
     */
    public void playWithLoop(Context context, final ViewGroup container, int animWidth, int animHeight, int backgroundColor, String animUrl, boolean loop, OnCallback callback) {
        // The background view is added before the view check, so it stays in the container even
        // when play returns early.
        View bgView = new View(context);
        bgView.setBackgroundColor(backgroundColor);
        bgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bgView);
        final View animView;
        View bg =  bgView;
        // The callback is stored before the check, so it replaces any earlier callback even if
        // this play returns early.
        this.callback = callback;
        if (this.animView == null) {
            // Reports the missing view through ArkUtils and returns without starting anything.
            ArkUtils.crashIfDebug("not call setWebpAnimView ");
            return;
        }
        // Casting to View throws ClassCastException if the IWebpAnimView implementation is not a
        // View.
        animView = (View)this.animView;
        container.addView(animView);
        // Only these three parent types get centred, fixed-size params; any other ViewGroup keeps
        // the default params from addView, so animWidth and animHeight are ignored.
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(animWidth, animHeight);
            lp.gravity = Gravity.CENTER;
            animView.setLayoutParams(lp);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(animWidth, animHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            animView.setLayoutParams(lp);
        } else if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(animWidth, animHeight);
            lp.gravity = Gravity.CENTER;
            animView.setLayoutParams(lp);
        }
        // Cleared before starting so the end event of this play can fire the callback once more.
        playFinished.set(false);
        this.animView.setPlayLoop(loop);
        this.animView.setGravity(Gravity.CENTER);
        this.animView.startAnimation(animUrl);
        this.animView.setListener(new Listener() {
            @Override
            public void onWebpAnimationEnd() {
                // The callback is nulled after it runs, so it is called at most once; the caller
                // gets the container, background and animation views and is expected to undo the
                // layout with them.
                if (playFinished.compareAndSet(false, true) && WebpPlayer.this.callback != null) {
                    L.info("WebpPlayer", "onWebpAnimationEnd: playFinish");
                    WebpPlayer.this.callback.onPlayFinished(container, bg, animView);
                    WebpPlayer.this.callback = null;
                }
            }

            // Load, data, failure and start events are ignored, so a failed load does not call the
            // callback through these handlers.
            @Override
            public void onLoadSuccess(int width, int height) {
            }

            @Override
            public void onData(Bitmap data) {

            }

            @Override
            public void onLoadFail() {

            }

            @Override
            public void onStart(int frame) {

            }
        });
    }

    /**
     * 重新播放
     */
    public void restart() {
        if (animView != null) {
            animView.restart();
        }
    }

    /**
     * Returns this so it can be chained before play.
     */
    public WebpPlayer setAnimView(IWebpAnimView view) {
        animView = view;
        return this;
    }

    public interface OnCallback {
        /**
         * 播放完毕进行资源恢复
         *
         * @param bgContainer     the bg container
         * @param bgView          the bg view
         * @param webpAnimationView the webp view
         */
        void onPlayFinished(ViewGroup bgContainer, View bgView, View webpAnimationView);
    }
}
