/*
 * A FrameLayout that inflates a fullscreen MP4 animation layout and holds a render surface, a
 * main-looper handler, the current big-gift notification and an end listener. playerListener moves
 * player callbacks onto the view's queue. Its onPlayStart cancels delayedEndTask and posts
 * animationEndTask, which clears animationInfo and tells the listener. A click on a view whose id
 * is sendInfoSurfaceView sends a BigGiftActionCallback event built from the current notification.
 */
package com.duowan.live.mp4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.webp.WebpAnimationView;
import com.dallevex.anchor.fenlanex.player.PlayerListener;
import com.dallevex.anchor.framerender.RenderSurfaceView;

import props.BigGiftActionCallback;

import item.model.BigGiftNotify;

public class Mp4AnimationView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "Mp4AnimationView";

    public BigGiftNotify animationInfo = null;

    public RenderSurfaceView renderSurfaceView;
    public WebpAnimationView.DefaultWebpViewBind webpViewBind;
    public Handler handler;
    public Listener listener;


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setWebpViewBind(WebpAnimationView.DefaultWebpViewBind webpViewBind) {
        this.webpViewBind = webpViewBind;
    }

    public Mp4AnimationView(Context context) {
        this(context, null);
    }

    public Mp4AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Mp4AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // In the layout editor nothing is inflated, so handler and renderSurfaceView stay null.
        if (isInEditMode()) {
            return;
        }
        // With attachToRoot true, the inflated views become children of this FrameLayout, and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hyzs_fullscreen_mp4_anim_view, this, true);
        handler = new Handler(Looper.getMainLooper());
        renderSurfaceView = view.findViewById(R.id.webpAnimImageView);
    }

    public final void onStopAnimation() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendInfoSurfaceView) {
            // The notification is read once into a local, and nothing is sent when none is set, as
            // after an end task has cleared it.
            BigGiftNotify info = animationInfo;
            if (null != info) {
                ArkUtils.send(new BigGiftActionCallback(info.presenter, info.game, info.props, info.uid));
            }
        }
    }

    public interface Listener{
        void onAnimationEnd();
    }

    // mp4播放监听
    public PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onPlayStart() {
            // The work first goes through the view's queue, and from there animationEndTask is
            // posted to the main-looper handler after any pending delayedEndTask is removed.
            post(new Runnable() {
                @Override
                public void run() {
                    L.info(TAG, "onPlayerEnd");
                    handler.removeCallbacks(delayedEndTask);
                    handler.post(animationEndTask);
                }
            });
        }

        @Override
        public void onPlayComplete() {
            L.info(TAG, "onPlayerPrepare");
        }

        @Override
        public void onPlayProgress(final int errorCode) {
            L.error(TAG, "onAnimationError, errorCode=%d", errorCode);
            post(new Runnable() {
                @Override
                public void run() {
                    // Only the pending delayed end is removed here. animationInfo is not cleared
                    // and the listener is not called.
                    handler.removeCallbacks(delayedEndTask);
                    onStopAnimation();
                }
            });
        }
    };

    // 结束动画并通知监听
    public Runnable delayedEndTask = new Runnable() {
        @Override
        public void run() {
            // delayedEndTask and animationEndTask run the same steps. Only delayedEndTask is
            // removed by the player callbacks.
            onStopAnimation();
            // Clearing animationInfo turns off the click action until a new notification is
            // assigned.
            animationInfo = null;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    };

    // 处理播放结束
    public Runnable animationEndTask = new Runnable() {
        @Override
        public void run() {
            L.info(TAG, "onAnimationEnd");
            onStopAnimation();
            animationInfo = null;
            // The listener is optional, and without one the end of the animation passes silently.
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    };
}
