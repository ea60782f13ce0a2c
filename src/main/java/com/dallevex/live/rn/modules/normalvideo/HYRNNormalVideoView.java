/*
 * React Native video view that plays mp4 content through the FenlaNex container and reports
 * playback events back to JavaScript. At construction it listens to its own container events, and
 * each callback wraps a NormalVideoEvent that is sent through the UIManager event dispatcher,
 * keyed by the view id. The three event names must match the direct event constants exported by
 * HYRNNormalVideoViewManager, or JavaScript never receives them. It also overrides requestLayout
 * so that layout changes are applied inside the native view.
 */
package com.dallevex.live.rn.modules.normalvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.dallevex.live.rn.modules.fenlanex.FenlaNexContainerView;
import com.dallevex.live.rn.modules.fenlanex.OnFenlaNexEventListener;

public class HYRNNormalVideoView extends FenlaNexContainerView implements OnFenlaNexEventListener {

    private static final String TAG = "HYRNNormalVideoView";

    /**
     * Passed to setVideoMode in every constructor, so this view only runs in mp4 mode.
     */
    private final String VIDEO_TYPE = "mp4";

    public HYRNNormalVideoView(Context context) {
        super(context);
        initPlayer();
    }

    public HYRNNormalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public HYRNNormalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    /**
     * All three constructors call this, so every instance is its own listener before any source is
     * set.
     */
    private void initPlayer() {
        this.addEventListener(this);
        this.setVideoMode(VIDEO_TYPE);
    }

    @Override
    public String getCacheDirName() {
        return "rn_alpha_video_cache";
    }

    /**
     * The cast assumes the view was created with a ReactContext, as the manager's
     * ThemedReactContext is; any other Context throws ClassCastException here.
     */
    @Override
    public void onEnd() {
        ((ReactContext) this.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                .dispatchEvent(new NormalVideoEvent(getId()) {
                    @Override
                    public String getEventName() {
                        return "onEnd";
                    }
                });
    }

    /**
     * The event payload carries a single "message" key; a null throwable gives "unknown error",
     * but a throwable whose getMessage is null still puts a null message.
     */
    @Override
    public void onError(final Throwable throwable) {
        ((ReactContext) this.getContext()).getNativeModule(UIManagerModule.class)
                .getEventDispatcher().dispatchEvent(new NormalVideoEvent(getId()) {
            @Override
            public String getEventName() {
                return "onError";
            }

            @Override
            public WritableMap getEventParams() {
                WritableMap map = Arguments.createMap();
                map.putString("message", throwable == null ? "unknown error" : throwable.getMessage());
                return map;
            }
        });
    }

    @Override
    public void onStart() {
        ((ReactContext) this.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                .dispatchEvent(new NormalVideoEvent(getId()) {
                    @Override
                    public String getEventName() {
                        return "onStart";
                    }
                });
    }

    /**
     * Measures the view at exactly its current width and height, then lays it out at its current
     * bounds, so children that changed size are placed without waiting for the React layout pass.
     */
    private final Runnable mLayoutTask = new Runnable() {
        @Override
        public void run() {
            measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * Each call posts the task again, so several requests in one frame run several measure and
     * layout passes on the UI thread.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(mLayoutTask);
    }

    /**
     * Carries the view tag and event name to the RCTEventEmitter; subclasses supply only the name
     * and, when needed, the payload.
     */
    public static abstract class NormalVideoEvent extends Event<NormalVideoEvent> {

        public NormalVideoEvent(int viewId) {
            super(viewId);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), getEventParams());
        }

        /**
         * Default payload is an empty map, so onStart and onEnd reach JavaScript with no fields.
         */
        public WritableMap getEventParams() {
            return Arguments.createMap();
        }
    }

}
