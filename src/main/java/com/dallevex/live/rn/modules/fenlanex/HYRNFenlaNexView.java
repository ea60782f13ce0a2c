/*
 * Bridges the container's playback callbacks to React Native. Each view registers itself as its
 * own listener and selects "vap" mode when constructed. It then turns start, end and error into
 * events sent through the UIManagerModule event dispatcher and addressed by the view's id. It uses
 * its own cache subdirectory and runs a measure and layout pass after every layout request.
 */
package com.dallevex.live.rn.modules.fenlanex;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class HYRNFenlaNexView extends FenlaNexContainerView implements OnFenlaNexEventListener {

    private static final String TAG = "HYRNFenlaNexView";

    private final String VIDEO_TYPE = "vap";

    @Override
    public String getCacheDirName() {
        // Keeps this view's downloads apart from the base class's "alpha_video_cache" directory.
        return "rn_alpha_video_cache";
    }

    public HYRNFenlaNexView(Context context) {
        super(context);
        initPlayer();
    }

    public HYRNFenlaNexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    private void initPlayer() {
        addEventListener(this);
        // Starts in mode 1 through "vap". A videoType prop set later through the manager replaces
        // it.
        setVideoMode(VIDEO_TYPE);
    }

    /**
     * Base for the three playback events. Event names must match the keys exported by
     * HYRNFenlaNexViewManager. The default payload is an empty map.
     */
    public static abstract class FenlaNexEvent extends Event<FenlaNexEvent> {

        public FenlaNexEvent(int viewTag) {
            super(viewTag);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            // Delivers the payload to the script side for the view tag given at construction,
            // under the name that getEventName returns.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), getEventParams());
        }

        public WritableMap getEventParams() {
            return Arguments.createMap();
        }
    }

    @Override
    public void onEnd() {
        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new FenlaNexEvent(getId()) {
            @Override
            public String getEventName() {
                return "onEnd";
            }
        });
    }

    @Override
    public void onError(final Throwable throwable) {
        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new FenlaNexEvent(getId()) {
            @Override
            public String getEventName() {
                return "onError";
            }

            @Override
            public WritableMap getEventParams() {
                WritableMap writableMap = Arguments.createMap();
                // A null throwable yields "unknown error". A throwable without a message puts a
                // null string under "message".
                writableMap.putString("message", throwable == null ? "unknown error" : throwable.getMessage());
                return writableMap;
            }
        });
    }

    @Override
    public void onStart() {
        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new FenlaNexEvent(getId()) {
            @Override
            public String getEventName() {
                return "onStart";
            }
        });
    }

    private final Runnable mLayoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs after every requestLayout. It measures with the current width and height as
            // exact specs and lays out at the current bounds, so the children are measured and
            // placed again while this view keeps its own size and position.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(mLayoutTask);
    }
}
