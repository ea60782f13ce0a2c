/*
 * Brings up the video edit SDK once per process, guarded by two static flags. init is the entry
 * point: it checks that the dynamic resources for the VideoEditSdk module have loaded and only
 * then calls doRealInit. doRealInit runs doRealInitUnchecked, which builds the SDK parameters and
 * passes them on. init reports every outcome through its callback, called synchronously before it
 * returns: true when the SDK is already up or has just been set up, false when the module's
 * resources are not loaded or any exception is thrown.
 */
package com.duowan.live.videosdk.impl;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.dynamicres.api.DynamicResModuleTag;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.videoeditsdk.VideoEditSdk;
import com.dallevex.live.videoeditsdk.VideoEditSdkParam;
import com.dallevex.permissions.scene.ISceneApi;

import java.util.ArrayList;
import java.util.List;

import live.bridge.LiveSdkLoggerAdapter;
import live.bridge.WebviewApiImpl;
import util.SafeLists;

public class VideoSdkInit {
    
    /**
     * onResult runs on the thread that called init, while init still holds its lock.
     */
    public interface VideoSdkInitCallback {
        void onResult(boolean result);
    }
    
    /**
     * initStarted marks a setup in progress or finished, while initDone is set only after
     * VideoEditSdk.init has returned. Both are volatile so a change made on one thread is seen by
     * others.
     */
    public static volatile boolean initStarted = false;
    public static volatile boolean initDone = false;
    
    public static boolean isInitDone() {
        return initDone;
    }
    
    /**
     * This is the single shared instance; the static init method calls doRealInit on it.
     */
    public static final VideoSdkInit instance = new VideoSdkInit();

    /**
     * Example: a first call with the resources loaded runs doRealInit and reports true. A later
     * call finds initDone set and the module still loaded, and reports true without further work.
     * If the resources are not loaded, the call reports false even when initDone is true.
     */
    public synchronized static void init(VideoSdkInitCallback callback, int pageId) {
        try {
            IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance()
                    .getService(IDynamicResInterceptor.class);
            // Both conditions are needed for the fast path, because initDone alone does not show
            // that the module's resources are still reported as loaded.
            if (isInitDone() && dynamicResInterceptor.IsModuleDynamicResLoadedSuccess(DynamicResModuleTag.VideoEditSdk)) {
                if (callback != null) {
                    callback.onResult(true);
                }
                return;
            }

            L.info("VideoSdkInit", "try do init VideoEditSdk");

            if (dynamicResInterceptor.IsModuleDynamicResLoadedSuccess(DynamicResModuleTag.VideoEditSdk)) {
                // The callback then reports true even if doRealInit returned early as a duplicate;
                // only a thrown exception turns the result into false.
                instance.doRealInit();
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                L.info("VideoSdkInit", "try do init VideoEditSdk fail so not download");
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } catch (Exception e) {
            // Any exception ends here and is reported as false, including one from the service
            // lookup, the resource check or the SDK's own init.
            L.error("VideoSdkInit", e.getMessage());
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
    
    /**
     * Only the first call gets through, or the next one after a setup that threw. The flag is set
     * before the work, so a repeat call during setup returns at once.
     */
    public final void doRealInit() {
        if (initStarted) {
            L.info("VideoSdkInit", "doRealInit, duplicate called!");
            return ;
        }
        initStarted = true;
        try {
            doRealInitUnchecked();
        } finally {
            if (!initDone) {
                initStarted = false;
            }
        }
    }
    /**
     * Builds the logger, webview and scene adapters. It passes them to VideoEditSdk.init together
     * with the context, debug flag, channel name, caption fonts and current from-page, with share
     * init turned off and live mode on.
     */
    public final void doRealInitUnchecked() {
        L.info("VideoSdkInit", "doRealInitUncheck");
        LiveSdkLoggerAdapter loggerAdapter = new LiveSdkLoggerAdapter();
        WebviewApiImpl webviewApi = new WebviewApiImpl();
        ISceneApi sceneApi = BaseApi.getApi(ISceneApi.class);

        VideoEditSdk.init(new VideoEditSdkParam.Builder(ArkValue.gContext, ArkValue.debuggable())
                .setShareInitEnabled(false)
                .setLogger(loggerAdapter)
                .setChannel(ArkValue.channelName())
                .setCaptions(buildFontList())
                .setLive(true)
                .setWebviewApi(webviewApi)
                .setFromPage(WupHelper.getFromPage())
                .setSceneApi(sceneApi)
                .build());

        // This is set last, so if VideoEditSdk.init throws, initDone stays false and the finally
        // block in doRealInit clears initStarted to allow a retry.
        initDone = true;

    }

    /**
     * Returns eight caption fonts with ids "1" to "8" in order, each pairing a display name with
     * the zip URL it is fetched from; a new list is built on each call.
     */
    public final List<CaptionFont> buildFontList() {
        List<CaptionFont> captions = new ArrayList<>();
        SafeLists.add(captions, (new CaptionFont("1", "跳跳体", "https://cdn.example/video_font_ttt.zip")));
        SafeLists.add(captions, (new CaptionFont("2", "雅酷黑体", "https://cdn.example/video_font_ykht.zip")));
        SafeLists.add(captions, (new CaptionFont("3", "木头人体", "https://cdn.example/video_font_mtrt.zip")));
        SafeLists.add(captions, (new CaptionFont("4", "萌新体", "https://cdn.example/video_font_mxt.zip")));
        SafeLists.add(captions, (new CaptionFont("5", "兰亭简体", "https://cdn.example/video_font_ltjt.zip")));
        SafeLists.add(captions, (new CaptionFont("6", "雅珠简体", "https://cdn.example/video_font_yzjt.zip")));
        SafeLists.add(captions, (new CaptionFont("7", "黑方简体", "https://cdn.example/video_font_hfjt.zip")));
        SafeLists.add(captions, (new CaptionFont("8", "尚魏手书", "https://cdn.example/video_font_swss.zip")));
        return captions;
    }
}
