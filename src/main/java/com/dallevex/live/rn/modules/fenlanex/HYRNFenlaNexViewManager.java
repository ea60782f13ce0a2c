/*
 * Registers HYRNFenlaNexView with React Native. It creates the views, maps the loop, src and
 * videoType props onto them, exports the three playback event names, and destroys each view when
 * it is dropped. For src it looks up two interceptors by name on the ReactInstanceManager. The
 * first can reject the url; the second can swap in a cached local file.
 */
package com.dallevex.live.rn.modules.fenlanex;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerFork;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.interceptor.ReactFileCacheInterceptor;
import com.facebook.react.interceptor.ReactMediaInterceptor;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * 在RN中使用AlphaVideo
 */
public class HYRNFenlaNexViewManager extends SimpleViewManager<HYRNFenlaNexView> {

    private static final String REACT_CLASS = "HYRNFenlaNexView";

    /**
     * This may be null. Both interceptor lookups then do nothing, and src passes through
     * unchanged.
     */
    private final ReactInstanceManager mReactInstanceManager;

    public HYRNFenlaNexViewManager(ReactInstanceManager reactInstanceManager) {
        super();
        this.mReactInstanceManager = reactInstanceManager;
    }

    private ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    private boolean isIntercept(String url) {
        // True only when a manager is present, a "mediaInterceptor" is registered, and that
        // interceptor accepts the url. Any missing piece means no interception.
        return getReactInstanceManager() != null && ReactInstanceManagerFork.getDynamic(getReactInstanceManager(), "mediaInterceptor") != null && ((ReactMediaInterceptor) ReactInstanceManagerFork.getDynamic(getReactInstanceManager(), "mediaInterceptor")).isIntercept(getReactInstanceManager(), url);
    }

    private String tryGetFileUri(String fileUri) {
        if (getReactInstanceManager() != null) {
            ReactFileCacheInterceptor reactFileCacheInterceptor = (ReactFileCacheInterceptor) ReactInstanceManagerFork.getDynamic(getReactInstanceManager(), "cacheInterceptor");
            if (reactFileCacheInterceptor != null) {
                // A null return, like a missing manager or interceptor, makes setSource fall back
                // to the original url.
                return reactFileCacheInterceptor.tryGetFileUri(getReactInstanceManager(), fileUri);
            }
        }
        return null;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // The keys match the names that HYRNFenlaNexView's events return from getEventName. Each
        // one registers under the prop of the same name on the script side.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("onStart", MapBuilder.of("registrationName", "onStart"));
        builder.put("onEnd", MapBuilder.of("registrationName", "onEnd"));
        builder.put("onError", MapBuilder.of("registrationName", "onError"));
        return builder.build();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "loop")
    public void setLoop(final HYRNFenlaNexView fenlaNexView, boolean loop) {
        fenlaNexView.setLoop(loop);
    }

    @ReactProp(name = "src")
    public void setSource(final HYRNFenlaNexView fenlaNexView, String httpUrl) {
        if (isIntercept(httpUrl)) {
            // A blocked url raises onError directly on the view, and nothing is loaded. The
            // message says permission is insufficient and the resource cannot be loaded.
            fenlaNexView.onError(new Throwable("权限不足，资源无法加载"));
            return;
        }
        String fileUri = tryGetFileUri(httpUrl);
        fenlaNexView.startWithUri(fileUri != null ? ("file://" + fileUri) : httpUrl);
    }

    /**
     * 目前可以传入的`videoType`仅`mp4`和`vap`，分别是视频和混合视频（alpha）。
     */
    @ReactProp(name = "videoType")
    public void setVideoType(final HYRNFenlaNexView fenlaNexView, String videoType) {
        fenlaNexView.setVideoMode(videoType);
    }

    @Override
    public HYRNFenlaNexView createViewInstance(ThemedReactContext themedReactContext) {
        return new HYRNFenlaNexView(themedReactContext);
    }

    @Override
    public void onDropViewInstance(HYRNFenlaNexView fenlaNexView) {
        super.onDropViewInstance(fenlaNexView);
        fenlaNexView.destroy();
    }
}
