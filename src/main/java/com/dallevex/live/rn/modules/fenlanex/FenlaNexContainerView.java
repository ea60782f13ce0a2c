package com.dallevex.live.rn.modules.fenlanex;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallevex.anchor.framerender.RenderTextureView;
import com.dallevex.anchor.render.AnimationListener;
import com.dallevex.anchor.vap.VapRender;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.BundleDownloadManagerWithRetry;
import com.dallevex.hybrid.react.utils.DownloadListener;
import com.dallevex.hybrid.react.utils.ReactIoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import util.SafeLists;

public class FenlaNexContainerView extends FrameLayout implements RenderTextureView.RenderListener {

    private static final String TAG = "FenlaNexContainerView";
    /**
     * The single slot used in the render view. Every prepareToPlay removes whatever sits under
     * this key before adding its new render.
     */
    private static final int VAP_RENDER_KEY = 0;

    private final RenderTextureView mRenderTextureView;

    /**
     * Becomes true in onRenderReady. Until then, startWithUri only stores the uri in mPendingUri.
     */
    private boolean isPrepared = false;
    private String mPendingUri;
    private boolean mLoop;
    /**
     * The scale mode passed to VapRender. setVideoMode sets 3 for "mp4" and 1 for "vap"; 1 is also
     * the default.
     */
    private int mVideoMode = 1;

    /**
     * Created by the first addEventListener. While it is null, onStart, onEnd and onError return
     * at once, so they neither notify anyone nor change visibility.
     */
    private ArrayList<OnFenlaNexEventListener> mEventListeners;

    public FenlaNexContainerView(Context context) {
        this(context, null);
    }

    public FenlaNexContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenlaNexContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderTextureView = new RenderTextureView(context);
        mRenderTextureView.addRenderListener(this);
        addView(mRenderTextureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private synchronized void clearEventListener() {
        if (mEventListeners == null) {
            return;
        }

        SafeLists.clear(mEventListeners);
    }

    private static File getCacheFile(Context context, String url, String key) {
        // The cache file sits in the key subdirectory of the external cache dir and is named by
        // ReactIoUtils.getMD5 of the url. Reuse of an earlier download depends on the same url
        // yielding the same name.
        return new File(getExternalCacheDir(context, key), ReactIoUtils.getMD5(url));
    }

    private static File getExternalCacheDir(Context context, String cacheKey) {
        return new File(context.getExternalCacheDir(), cacheKey);
    }

    private RenderTextureView getView() {
        return mRenderTextureView;
    }

    private void onEnd() {
        if (mEventListeners == null) {
            return;
        }

        // The container is hidden when the animation ends, before the listeners are told.
        setVisibility(View.GONE);

        // Iterating over a clone lets a listener add or remove listeners inside its callback
        // without disturbing this loop.
        for (OnFenlaNexEventListener eventListener : (ArrayList<OnFenlaNexEventListener>) mEventListeners.clone()) {
            eventListener.onEnd();
        }
    }

    private void onError(Throwable r) {
        if (mEventListeners == null) {
            return;
        }
        for (OnFenlaNexEventListener eventListener : (ArrayList<OnFenlaNexEventListener>) mEventListeners.clone()) {
            eventListener.onError(r);
        }
    }

    private void onStart() {
        if (mEventListeners == null) {
            return;
        }

        setVisibility(View.VISIBLE);

        for (OnFenlaNexEventListener eventListener : (ArrayList<OnFenlaNexEventListener>) mEventListeners.clone()) {
            eventListener.onStart();
        }
    }

    private void prepareToPlay(File cacheFile) {
        setVisibility(View.VISIBLE);
        VapRender vapRender = new VapRender();
        // The value is -1 when looping and 0 otherwise. mLoop is only read here, so setLoop
        // affects renders built after it is called.
        vapRender.setLoopCount(mLoop ? -1 : 0);
        vapRender.setKeepFrame(true);
        vapRender.setLoop(true);
        vapRender.setScaleMode(mVideoMode);
        // Removing the old render first lets a new uri replace the one currently playing under the
        // same key.
        mRenderTextureView.removeRender(VAP_RENDER_KEY);
        mRenderTextureView.addRenderObject(VAP_RENDER_KEY, vapRender);
        RectF rectF = new RectF(0, 0, 1f, 1f);
        VapRender.VapRenderData renderData = new VapRender.VapRenderData(rectF, cacheFile.getAbsolutePath(), false, getContext(), FenlaNexContainerView.this.getWidth(), FenlaNexContainerView.this.getHeight());
        mRenderTextureView.updateRenderData(VAP_RENDER_KEY, renderData);
        vapRender.setAnimListener(new AnimationListener() {
            @Override
            public void onAnimEnd() {
                ReactLog.debug(TAG, "onAnimationEnd");
                onEnd();
            }

            @Override
            public void onAnimLoadFailed(String errorMsg) {
                ReactLog.debug(TAG, "onAnimationError %s", errorMsg);
                onError(new Throwable(errorMsg));
            }

            @Override
            public void onAnimPrepare() {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimStart() {
                ReactLog.debug(TAG, "onAnimationStart");
                onStart();
            }
        });
    }

    private void tryDownload(final String httpUrl, final File localFile) {
        // If the parent cache directory cannot be created, the method only logs and returns.
        // Listeners receive no onError in that case.
        if (!localFile.getParentFile().exists() && !localFile.getParentFile().mkdirs()) {
            ReactLog.error(TAG, "local file parent dir can not be create %s", localFile.getAbsolutePath());
            return;
        }

        // On success, the downloaded file goes straight to prepareToPlay. On failure, listeners
        // get a RuntimeException carrying the status and the retry count.
        BundleDownloadManagerWithRetry.download(httpUrl, localFile, true, new DownloadListener() {

            @Override
            public void onFailed(int status, File localFile, int retry, String message) {
                ReactLog.error(TAG, "onFailed status=%s,retry=%s", status, retry);
                onError(new RuntimeException(String.format(Locale.US, "onFailed status=%s,retry=%s", status, retry)));
            }

            @Override
            public void onProgress(int currentSize, int totalSize) {
                ReactLog.debug(TAG, "onProgress current=%s,total=%s", currentSize, totalSize);
            }

            @Override
            public void onSuccess(File localFile) {
                ReactLog.debug(TAG, "onSuccess file=%s", localFile.getAbsoluteFile());
                prepareToPlay(localFile);
            }
        });
    }

    private void tryPlay(String httpUrl) {
        // parse as local resource
        File cacheFile = null;
        if (httpUrl != null && httpUrl.startsWith("file://")) {
            String localPath = httpUrl.substring("file://".length());
            cacheFile = new File(localPath);
        }

        // try parse as http resource
        if (cacheFile == null) {
            cacheFile = getCacheFile(getContext(), httpUrl, getCacheDirName());
        }

        // A local or already cached file plays at once. Otherwise the url is fetched to this path
        // first.
        if (cacheFile.exists()) {
            prepareToPlay(cacheFile);
        } else {
            tryDownload(httpUrl, cacheFile);
        }
    }

    /**
     * 添加事件侦听器
     */
    public synchronized void addEventListener(OnFenlaNexEventListener eventListener) {
        // Duplicates are ignored, so a listener added twice is notified only once.
        if (mEventListeners == null) {
            mEventListeners = new ArrayList<>();
        }
        if (!SafeLists.contains(mEventListeners, eventListener)) {
            SafeLists.add(mEventListeners, eventListener);
        }
    }

    /**
     * 销毁播放器
     */
    public void destroy() {
        getView().removeRender(VAP_RENDER_KEY);
        getView().stopRender();
        // After clearing, the callbacks still change visibility but notify nobody, because the
        // list is empty rather than null.
        clearEventListener();
    }

    /**
     * The subdirectory of the external cache dir that tryPlay uses. Subclasses override it to keep
     * their files separate.
     */
    public String getCacheDirName() {
        return "alpha_video_cache";
    }

    @Override
    public void onRenderReady() {
        isPrepared = true;
        if (mPendingUri != null) {
            String pendingUri = mPendingUri;
            // The field is cleared before tryPlay runs, so a later onRenderReady does not play the
            // same uri again.
            mPendingUri = null;
            tryPlay(pendingUri);
        }
    }

    @Override
    public void onRenderSurfaceDestroy() {

    }

    /**
     * 删除事件侦听器
     */
    public synchronized void removeEventListener(OnFenlaNexEventListener eventListener) {
        if (mEventListeners == null) {
            return;
        }

        SafeLists.remove(mEventListeners, eventListener);
    }

    /**
     * 设置是否循环播放
     *
     * @param loop 是否循环播放
     */
    public void setLoop(boolean loop) {
        ReactLog.debug(TAG, "setLoop=%s", loop);
        mLoop = loop;
    }

    public void setVideoMode(String videoType) {
        // Any other value, including null, leaves mVideoMode unchanged.
        if (TextUtils.equals("mp4", videoType)) {
            // 视频
            mVideoMode = 3;
        } else if (TextUtils.equals("vap", videoType)) {
            // 混合视频
            mVideoMode = 1;
        }
    }

    public void startWithUri(final String uri) {
        ReactLog.debug(TAG, "startWithUri uri=%s", uri);
        // Until the render surface is ready, the latest uri is kept and onRenderReady calls
        // tryPlay with it once.
        if (!isPrepared) {
            ReactLog.debug(TAG, "is not prepare uri=%s", uri);
            mPendingUri = uri;
        } else {
            ReactLog.debug(TAG, "had prepared uri=%s", uri);
            tryPlay(uri);
        }
    }
}
