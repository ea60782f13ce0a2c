/*
 * View manager that exposes HYRNNormalVideoView to JavaScript under the name
 * "HYRNNormalVideoView". It handles the "loop" and "src" props, declares the onStart, onEnd and
 * onError direct events, and releases each view's player when React drops it. A source is first
 * offered to an optional media interceptor, then to an optional file-cache interceptor; both are
 * looked up by name on the ReactInstanceManager it is given.
 */
package com.dallevex.live.rn.modules.normalvideo;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerFork;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.interceptor.ReactFileCacheInterceptor;
import com.facebook.react.interceptor.ReactMediaInterceptor;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class HYRNNormalVideoViewManager extends SimpleViewManager<HYRNNormalVideoView> {

    private static final String REACT_CLASS = "HYRNNormalVideoView";

    private final ReactInstanceManager mReactInstanceManager;

    public HYRNNormalVideoViewManager(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }

    private ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /**
     * Gives false when there is no instance manager or no "mediaInterceptor" is registered;
     * otherwise the interceptor decides.
     */
    private boolean isIntercept(String uri) {
        return getReactInstanceManager() != null
                && ReactInstanceManagerFork.getDynamic(getReactInstanceManager(), "mediaInterceptor") != null
                && ((ReactMediaInterceptor) ReactInstanceManagerFork.getDynamic(getReactInstanceManager(), "mediaInterceptor"))
                .isIntercept(getReactInstanceManager(), uri);
    }

    /**
     * Gives null when there is no manager, no "cacheInterceptor", or the interceptor has no local
     * file for the uri.
     */
    private String tryGetFileUri(String uri) {
        if (getReactInstanceManager() != null) {
            ReactFileCacheInterceptor interceptor =
                    (ReactFileCacheInterceptor) ReactInstanceManagerFork.getDynamic(getReactInstanceManager(), "cacheInterceptor");
            if (interceptor != null) {
                return interceptor.tryGetFileUri(getReactInstanceManager(), uri);
            }
        }
        return null;
    }

    /**
     * Each registrationName equals the event name dispatched by the view, so JavaScript handlers
     * are named onStart, onEnd and onError.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onStart", MapBuilder.of("registrationName", "onStart"),
                "onEnd", MapBuilder.of("registrationName", "onEnd"),
                "onError", MapBuilder.of("registrationName", "onError")
        );
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "loop")
    public void setLoop(HYRNNormalVideoView mView, boolean loop) {
        if (mView != null) {
            mView.setLoop(loop);
        }
    }

    @ReactProp(name = "src")
    public void setSource(HYRNNormalVideoView view, String uri) {
        if (isIntercept(uri)) {
            return;
        }
        String fileUri = tryGetFileUri(uri);
        view.startWithUri(fileUri != null ? ("file://" + fileUri) : uri);
    }

    @Override
    public HYRNNormalVideoView createViewInstance(ThemedReactContext reactContext) {
        return new HYRNNormalVideoView(reactContext);
    }

    /**
     * Calls destroy after the base cleanup so the player is released for every view that React
     * unmounts.
     */
    @Override
    public void onDropViewInstance(HYRNNormalVideoView view) {
        super.onDropViewInstance(view);
        view.destroy();
    }

}
