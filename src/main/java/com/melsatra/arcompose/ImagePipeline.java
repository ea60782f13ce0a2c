/*
 * Runs a dedicated GL thread that takes input images through a player adapter into a
 * SurfaceSpirit. For each texture it reports, the thread serves one pending image capture, feeds
 * the recorder while recording, and draws the texture onto the caller's output surface. open
 * starts the thread and blocks until init has run there; close posts deInit plus a looper quit,
 * then joins the thread. Public methods run on caller threads and hand work to the GL thread as
 * posted tasks, and some of them wait on a latch. The player adapter is shared under
 * mPlayerSyncObj, and capture requests cross threads through a concurrent queue. Results and
 * errors reach Callbacks through invokeCallback.
 */
package com.melsatra.arcompose;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.nativeutils.Log;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

public class ImagePipeline {

    private static final String TAG = "ImagePipeline";

    /**
     * Every method is invoked through invokeCallback. It runs on the callback handler's thread
     * when one was given, and otherwise directly on the thread that raised the event.
     */
    public interface Callbacks {

        void onPipelineImageCaptured(ImagePipeline pipeline, int width, int height, int compressQuality, String imagePath);

        void onPipelineRecordComplete(ImagePipeline pipeline);

        void onPipelineRecordError(ImagePipeline pipeline, int err);

        void onPipelineError(ImagePipeline pipeline, int code, int err, String msg);

        void onPipelineInfo(int what, int extra, Object obj);
    }

    /**
     * Queued by captureImage and consumed at most one per frame by performTextureUpdate, which
     * passes each field unchanged to ImageCapture.capture.
     */
    public static class ImageCaptureParam {

        public int width;
        public int height;
        public int quality;
        public String path;

        public ImageCaptureParam(int width, int height, int quality, String path){
            this.width = width;
            this.height = height;
            this.quality = quality;
            this.path = path;
        }
    }

    /**
     * Carries encoder settings into TextureEncoder.setOutput in startRecordVideo, passed through
     * without any checks.
     */
    public static class RecordParam {

        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public String format;
        public String sphericalType;

        public RecordParam(int width, int height, int fps, int bitrate, String format, String sphericalType) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
            this.format = format;
            this.sphericalType = sphericalType;
        }
    }

    /**
     * The listener compares with <=, so counts 0 through 5 each trigger a re-init: six re-inits
     * happen before onPipelineError is raised.
     */
    private static final int PLAYER_MAX_RETRY_COUNT = 5;

    /**
     * Guards mPlayerAdapter, which reInitPlayer replaces on the GL thread while putImage reads it
     * from caller threads.
     */
    private final Object mPlayerSyncObj = new Object();

    /**
     * Caller-side record state, checked and set on the calling thread before any work is posted.
     * mInnerRecordStatus tracks the actual recorder on the GL thread, so the two can briefly
     * disagree.
     */
    private RecordState mOutRecordState = RecordState.Idle;

    private String mInputFormat;
    private String mPanoOffset;
    private String mRecordFile;
    private int mVideoWidth;
    private int mVideoHeight;

    private Context mContext;
    private PlayerBackend mPlayerBackend;
    private Renderer mRenderer;
    private RendererFactory mStage0RendererFactory;
    private PlayerAdapter mPlayerAdapter;
    private EglCore mEglCore;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private Surface mOutSurface;

    /**
     * Holds a surface given to setSurface before open. open applies it once the thread is up, and
     * deInit clears it so a later open does not reuse it.
     */
    private Surface mPendingSurface;
    /**
     * Counts player errors handled by re-init. Nothing in this class resets it, so the retry
     * budget covers the object's whole life.
     */
    private int mPlayerErrorCount;

    private Looper mLooper;
    private Handler mHandler;
    private Thread mThread;

    private Callbacks mCallbacks;
    private Handler mCallbackHandler;
    private ImageCapture mImageCapture;
    /**
     * A concurrent queue, because captureImage adds from caller threads while performTextureUpdate
     * removes on the GL thread.
     */
    private ConcurrentLinkedQueue<ImageCaptureParam> mImageCaptureRequests = new ConcurrentLinkedQueue<>();
    private SurfaceSpirit mSurfaceSpirit;
    /**
     * EGL context of the texture that mEglCore was built to share with. A frame from a different
     * context forces the core, surface and renderer to be rebuilt.
     */
    private EGLContext mSharedEglContext = EGL10.EGL_NO_CONTEXT;

    private RecordStatus mInnerRecordStatus = RecordStatus.Idle;
    private TextureEncoder mRecorder;
    private boolean mEnableRecordAudio;

    private int mOutSurfaceWidth;
    private int mOutSurfaceHeight;
    private boolean mOpened;
    private boolean mReleased;
    private double mInputVideoFps = 0;

    private long mRenderTime;

    public ImagePipeline(Context context, RendererFactory stage0RendererFactory, PlayerBackend playerBackend,
                         Callbacks callbacks, Handler callbackHandler) {
        Log.i(TAG, "pipeline create");
        mContext = context;
        mStage0RendererFactory = stage0RendererFactory;
        mPlayerBackend = playerBackend;
        mCallbacks = callbacks;
        mCallbackHandler = callbackHandler;
    }

    /**
     * Creates the thread's Looper and Handler, runs init() on that thread, and blocks the caller
     * until init finishes. The latch is counted down in finally so the caller wakes even when init
     * throws. In that case the error is rethrown to the caller, wrapped, and the thread ends
     * without entering its loop.
     */
    private void initLooper() {
        final CountDownLatch latch = new CountDownLatch(1);
        final RuntimeException[] initError = new RuntimeException[1];
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GL thread start");
                Thread.currentThread().setName("ImagePipeline");
                Looper.prepare();

                mLooper = Looper.myLooper();
                mHandler = new Handler(Looper.myLooper());

                try {
                    init();
                } catch (RuntimeException e) {
                    initError[0] = e;
                    throw e;
                } finally {
                    latch.countDown();
                }

                Looper.loop();
                Log.i(TAG, "GL thread end");
            }
        });
        mThread.start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (initError[0] != null)
            throw new RuntimeException("pipeline init failed", initError[0]);
    }

    /**
     * The input format, fps and resolution must be set before this, since init and reInitPlayer
     * read them.
     */
    public void open(String panoOffset) {
        Log.i(TAG, "open: " + panoOffset);

        mOpened = true;
        mPanoOffset = panoOffset;

        initLooper();

        if (mPendingSurface != null) {
            setSurface(mPendingSurface);
        }
    }

    /**
     * Waits for the thread to finish deInit, so GL, player and recorder resources are gone when
     * this returns. Closing while recording resets the outer state to Idle, and the recorder is
     * released by deInit without a stop, as the error log warns.
     */
    public void close() {
        Log.i(TAG, "close");
        if (mOpened) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deInit();
                        Looper looper = Looper.myLooper();
                        if (looper != null) {
                            looper.quit();
                        }
                    }
                });
                try {
                    mThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler = null;
                mThread = null;
            }
            mOpened = false;
            mPanoOffset = null;
            if (mOutRecordState != RecordState.Idle) {
                Log.e(TAG, "close image pipeline without stopping recorder, recorder file may corrupt!");
                mOutRecordState = RecordState.Idle;
            }
        }
    }

    /**
     * Resets the old adapter and builds a new one whose errors arrive on mHandler. The new adapter
     * writes into SurfaceSpirit's input surface, so mSurfaceSpirit must already exist. The error
     * listener calls this method again for each retry; the lock is reentrant.
     */
    private void reInitPlayer() {
        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                Log.i(TAG, "reset player adapter");
                mPlayerAdapter.reset();
            }

            mPlayerAdapter = new PlayerAdapter();
            mPlayerAdapter.setErrorListener(new PlayerAdapter.ErrorListener() {
                @Override
                public void onError(final int err) {
                    if (mPlayerErrorCount <= PLAYER_MAX_RETRY_COUNT) {
                        Log.e(TAG, "player met error, re-init");
                        ++mPlayerErrorCount;

                        reInitPlayer();
                    }
                    else {
                        Log.e(TAG, "player met error: " + err);
                        invokeCallback(new Runnable() {
                            @Override
                            public void run() {
                                mCallbacks.onPipelineError(ImagePipeline.this, -1, err, "");
                            }
                        });
                    }
                }
            }, mHandler);

            Log.i(TAG, "init player adapter");
            // Any backend other than ARPlayer maps to InstaPlayer.
            mPlayerAdapter.init(mContext, mLooper,
                    mPlayerBackend == PlayerBackend.ARPlayer ? PlayerAdapter.PlayerImpl.ARPlayer : PlayerAdapter.PlayerImpl.InstaPlayer,
                    mInputFormat, mInputVideoFps,
                    mVideoWidth, mVideoHeight, mSurfaceSpirit.getInputSurface());
        }
    }

    /**
     * Encoder events are delivered on mHandler, so the recorder handlers run on the GL thread
     * beside the tasks that change mInnerRecordStatus.
     */
    private TextureEncoder createTextureEncoder() {
        TextureEncoder recorder = new TextureEncoder(new TextureEncoder.Callbacks() {
            @Override
            public void onError(int err) {
                onRecorderError(err);
            }

            @Override
            public void onComplete() {
                onRecorderComplete();
            }

            @Override
            public void onInfo(int what, int extra, Object obj) {
                onRecorderInfoUpdate(what, extra, obj);
            }
        }, mHandler);

        return recorder;
    }

    /**
     * SurfaceSpirit is built before reInitPlayer because the player needs its input surface.
     */
    private void init() {
        Log.i(TAG, "init image capture");
        mImageCapture = new ImageCapture(new ImageCapture.Callbacks() {
            @Override
            public void onImageCaptured(int imageWidth, int imageHeight, int compressQuality, String imagePath) {
                performImageCaptured(imageWidth, imageHeight, compressQuality, imagePath);
            }
        }, mHandler);

        Log.i(TAG, "init surface spirit");
        mSurfaceSpirit = new SurfaceSpirit(mVideoWidth, mVideoHeight, mPanoOffset,
                mStage0RendererFactory,
                new SurfaceSpirit.Callbacks() {
                    @Override
                    public void onTextureUpdate(SurfaceSpirit surfaceSpirit, ARTexture texture) {
                        // Ignores updates from a SurfaceSpirit that is no longer the current one.
                        if (surfaceSpirit == mSurfaceSpirit) {
                            performTextureUpdate(texture);
                        }
                    }
                },
                mHandler);

        reInitPlayer();
    }

    /**
     * The renderer is torn down before the EGL surface and core it draws with, and SurfaceSpirit
     * is released last.
     */
    private void deInit() {
        Log.i(TAG, "deInit");

        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                mPlayerAdapter.reset();
                mPlayerAdapter = null;
            }
        }

        if (mImageCapture != null) {
            mImageCapture.release();
            mImageCapture = null;
        }

        // Any non-Idle status, Error and WaitingStop included, still holds a recorder, so it is
        // released here.
        if (mInnerRecordStatus != RecordStatus.Idle) {
            Log.w(TAG, "deInit: recorder status: " + mInnerRecordStatus);
            mRecorder.release();
            mRecorder = null;
            mInnerRecordStatus = RecordStatus.Idle;
        }

        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }

        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEglCore.destroyEglSurface(mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        if (mSurfaceSpirit != null) {
            mSurfaceSpirit.release();
            mSurfaceSpirit = null;
        }

        mOutSurface = null;
        mPendingSurface = null;
    }

    /**
     * close is skipped when not open, and mReleased lets finalize skip a second call.
     */
    public void release() {
        Log.i(TAG, "release");
        if (mOpened) {
            close();
        }
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            release();
        }
        super.finalize();
    }

    /**
     * The comparison runs on the caller's thread, and only a changed value is posted for the GL
     * thread to store and pass to SurfaceSpirit. When the pipeline is not open nothing happens,
     * and the value is not kept for a later open.
     */
    public void updatePanoOffset(String offset) {
        Log.i(TAG, "update pano offset: " + offset);
        if (mOpened) {
            boolean theSame = false;
            if (offset == null) {
                if (mPanoOffset == null) {
                    theSame = true;
                }
            }
            else {
                if (mPanoOffset != null && offset.equals(mPanoOffset)) {
                    theSame = true;
                }
            }

            if (!theSame) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPanoOffset = offset;
                        if (mSurfaceSpirit != null) {
                            mSurfaceSpirit.updatePanoOffset(mPanoOffset);
                        }
                    }
                });
            }
        }
    }

    /**
     * Without a callback handler the runnable runs synchronously on the current thread; for
     * recorder, capture and player events that is the GL thread.
     */
    private void invokeCallback(Runnable runnable) {
        if (mCallbackHandler != null) {
            mCallbackHandler.post(runnable);
        }
        else {
            runnable.run();
        }
    }

    private void performPlayerError(int err) {
        Log.e(TAG, "player met error, re-init it");
        reInitPlayer();
    }

    /**
     * Example: three captureImage calls made between two frames are served on the next three
     * frames, one each.
     */
    private void performTextureUpdate(ARTexture texture) {
        long now = System.currentTimeMillis();

        try {
            // remove throws NoSuchElementException on an empty queue, which simply means no
            // capture is pending.
            ImageCaptureParam param = mImageCaptureRequests.remove();
            mImageCapture.capture(texture, param.width, param.height, param.quality, param.path);
        } catch (NoSuchElementException e) {
            // nop
        }

        if (mInnerRecordStatus == RecordStatus.Recording) {
            mRecorder.postFrame(texture);
        }

        // On the first frame mEglCore is still null, so this is skipped and the core is created
        // below with the texture's context.
        if (mEglCore != null && mSharedEglContext != texture.eglContext) {
            Log.i(TAG, "egl context changed");
            if (mEglSurface != EGL10.EGL_NO_SURFACE) {
                if (mRenderer != null) {
                    Log.i(TAG, "deInit copy renderer");
                    // Makes its own surface current so the renderer frees its GL objects in the
                    // context that owns them.
                    mEglCore.makeCurrent(mEglSurface, mEglSurface);
                    mRenderer.deInit();
                }
                Log.i(TAG,  "destroy old egl surface");
                mEglCore.destroyEglSurface(mEglSurface);
                mEglSurface = EGL10.EGL_NO_SURFACE;
            }
            mRenderer = null;
            Log.i(TAG, "release old egl core");
            mEglCore.release();
            mEglCore = null;
        }

        if (mEglCore == null) {
            Log.i(TAG, "create egl core");
            mSharedEglContext = texture.eglContext;
            mEglCore = new EglCore(mSharedEglContext, false);
        }

        // Runs after performSetSurface cleared the EGL surface, or after an EGL rebuild. The
        // window buffer is resized to SurfaceSpirit's output size before the EGL surface is made.
        if (mOutSurface != null && mEglSurface == EGL10.EGL_NO_SURFACE) {
            mOutSurfaceWidth = mSurfaceSpirit.getOutputWidth();
            mOutSurfaceHeight = mSurfaceSpirit.getOutputHeight();

            Log.i(TAG, "set out surface buffer size to " +
                    mOutSurfaceWidth + "x" + mOutSurfaceHeight);
            JniUtils.setSurfaceBufferSize(mOutSurface,
                    mOutSurfaceWidth, mOutSurfaceHeight);

            Log.i(TAG, "create egl surface");
            mEglSurface = mEglCore.createWindowSurface(mOutSurface);
            mEglCore.makeCurrent(mEglSurface, mEglSurface);

            // Any old renderer is dropped because its size or context may not match the new
            // surface.
            if (mRenderer != null) {
                Log.i(TAG, "deInit copy renderer");
                mRenderer.deInit();
            }
            mRenderer = new DefaultTexRenderer(TextureType.GL2_2D,
                    mOutSurfaceWidth, mOutSurfaceHeight, false);
            mRenderer.init();
        }

        // With no output surface, frames still feed capture and recording but nothing is drawn.
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEglCore.makeCurrent(mEglSurface, mEglSurface);

            mRenderer.render(texture.textureId, texture.matrix);

            mEglCore.swapBuffers(mEglSurface);
        }

        long end = System.currentTimeMillis();
        long renderTime = end - now;
        long renderInterval = end - mRenderTime;

        mRenderTime = end;
    }

    private void performImageCaptured(final int imageWidth, final int imageHeight, final int compressQuality, final String imagePath) {
        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineImageCaptured(ImagePipeline.this, imageWidth, imageHeight, compressQuality, imagePath);
            }
        });
    }

    /**
     * Destroying the old EGL surface makes the next performTextureUpdate build a new surface and
     * renderer for this one. Passing the current surface again is a no-op, and passing null stops
     * drawing until another surface is set.
     */
    private void performSetSurface(Surface surface) {
        Log.i(TAG, "perform set surface: " + (surface != null ? surface.hashCode() : "null"));

        if (mOutSurface == surface) {
            Log.i(TAG, "surface not changed");
            return;
        }

        mOutSurface = surface;
        mOutSurfaceWidth = 0;
        mOutSurfaceHeight = 0;

        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            Log.i(TAG, "destroy ol egl surface");
            mEglCore.destroyEglSurface(mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }
    }

    /**
     * Read by reInitPlayer, including retries, so a change takes effect at the next player
     * re-init.
     */
    public void setInputFormat(String inputFormat) {
        mInputFormat = inputFormat;
    }

    public void setInputFps(double inputFps) {
        mInputVideoFps = inputFps;
    }

    /**
     * Read by init for SurfaceSpirit and by reInitPlayer for the player, so it must be set before
     * open.
     */
    public void setInputWideoResolution(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * The image is dropped when no adapter exists, such as before open or after close.
     */
    public void putImage(ImageData imageData) {
        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                mPlayerAdapter.putInput(imageData);
            }
        }
    }

    /**
     * After open, the change is posted and the caller blocks until the GL thread has applied it.
     * Once this returns, the old surface is no longer rendered to.
     */
    public void setSurface(final Surface surface) {
        Log.i(TAG, "set surface(" +
                (surface != null ? surface.hashCode() : "null") + "): " + surface);

        if (!mOpened) {
            Log.i(TAG, "pending set surface: " + surface);
            mPendingSurface = surface;
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                performSetSurface(surface);
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only when a recording starts.
     */
    public void enableRecordAudio(boolean enable) {
        mEnableRecordAudio = enable;
    }

    /**
     * mOutRecordState guards callers, and mInnerRecordStatus is checked on the GL thread. If the
     * GL thread still holds a recorder, the exception is thrown to the caller.
     */
    public void startRecordVideo(final RecordParam recordParam, final String path) {
        Log.i(TAG, "start record");
        if (!mOpened) {
            throw new IllegalStateException("start record video: image pipeline not open");
        }

        if (!(mOutRecordState == RecordState.Idle)) {
            throw new IllegalStateException("start record: state: " + mOutRecordState);
        }
        // Set before posting so that a second concurrent call fails at once; it is rolled back
        // below if the GL thread refuses.
        mOutRecordState = RecordState.Started;

        final IllegalStateException[] startError = new IllegalStateException[1];
        final CountDownLatch latch = new CountDownLatch(1);
        Runnable startTask = new Runnable() {
            @Override
            public void run() {
                if (mInnerRecordStatus != RecordStatus.Idle) {
                    startError[0] = new IllegalStateException("start record: Record status: " + mInnerRecordStatus);
                    latch.countDown();
                    return;
                }
                // The caller is released before the encoder is set up, so it does not wait for
                // encoder start; later failures arrive through onRecorderError.
                latch.countDown();

                boolean pushLiveStream = false;
                // The check ignores case, so a path starting with "RTMP" or "Rtsp" also counts as
                // a live stream.
                if (path.toLowerCase().startsWith("rtmp") || path.toLowerCase().startsWith("rtsp")) {
                    pushLiveStream = true;
                }

                mRecordFile = path;
                mRecorder = createTextureEncoder();
                mRecorder.setOutput(recordParam.fps,
                        recordParam.width, recordParam.height,
                        recordParam.bitrate, recordParam.format,
                        recordParam.sphericalType, path, pushLiveStream);
                mRecorder.start(mEnableRecordAudio);
                mInnerRecordStatus = RecordStatus.Recording;
            }
        };

        // On the GL thread itself the task runs inline, since waiting there on a posted task would
        // never end.
        if (Looper.myLooper() == mLooper) {
            startTask.run();
        } else {
            mHandler.post(startTask);
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Example: after a recorder error the inner status is Error, so start throws here until
        // resetRecord returns it to Idle.
        if (startError[0] != null) {
            mOutRecordState = RecordState.Idle;
            throw startError[0];
        }
    }

    /**
     * Returns without waiting. Completion is reported later through onPipelineRecordComplete; if
     * the inner status is not Recording (for instance Error), the posted task only logs.
     */
    public void stopRecordVideo() {
        Log.i(TAG, "stop record");

        if (!mOpened) {
            throw new IllegalStateException("start record video: image pipeline not open");
        }

        if (!(mOutRecordState == RecordState.Started)) {
            throw new IllegalStateException("stop record video: state: " + mOutRecordState);
        }
        mOutRecordState = RecordState.Idle;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInnerRecordStatus != RecordStatus.Recording) {
                    Log.w(TAG, "stop record: current status: " + mInnerRecordStatus);
                    return;
                }
                mRecorder.stop();
                mInnerRecordStatus = RecordStatus.WaitingStop;
            }
        });
    }

    /**
     * Discards rather than finishes a recording. From any non-Idle status it releases the encoder
     * and deletes the file at mRecordFile, and it waits for that work. It is also the only public
     * way out of the Error status.
     */
    public void resetRecord() {
        Log.i(TAG, "reset record");

        if (!mOpened) {
            Log.i(TAG, "reset record: image pipeline not open");
            return;
        }

        mOutRecordState = RecordState.Idle;

        final CountDownLatch latch = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInnerRecordStatus == RecordStatus.Idle) {
                    Log.w(TAG, "reset record, is idle status");
                    latch.countDown();
                    return;
                }

                if (mInnerRecordStatus == RecordStatus.Recording ||
                        mInnerRecordStatus == RecordStatus.WaitingStop) {
                    Log.w(TAG, "reset record when recorder not complete(status:" +
                            mInnerRecordStatus + "), record file will removed");
                }

                mRecorder.release();
                mRecorder = null;
                new File(mRecordFile).delete();
                mRecordFile = null;
                mInnerRecordStatus = RecordStatus.Idle;

                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "reset record complete");
    }

    /**
     * Acts only on a completion that follows stopRecordVideo (status WaitingStop); any other
     * completion is logged and ignored.
     */
    private void onRecorderComplete() {
        Log.i(TAG, "on recorder complete");
        if (mInnerRecordStatus != RecordStatus.WaitingStop) {
            Log.i(TAG, "on recorder complete, status: " + mInnerRecordStatus);
            return;
        }

        mRecorder.release();
        mRecorder = null;
        mRecordFile = null;
        mInnerRecordStatus = RecordStatus.Idle;

        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineRecordComplete(ImagePipeline.this);
            }
        });
    }

    /**
     * The recorder is kept until resetRecord or deInit releases it. Meanwhile, a stop is a no-op
     * and a start is refused.
     */
    private void onRecorderError(final int err) {
        Log.i(TAG, "on recorder error: " + err);

        mInnerRecordStatus = RecordStatus.Error;

        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineRecordError(ImagePipeline.this, err);
            }
        });
    }

    /**
     * Info is forwarded only while recording, so events after a stop or an error are dropped.
     */
    private void onRecorderInfoUpdate(final int what, final int extra, final Object obj) {
        if (mInnerRecordStatus != RecordStatus.Recording) {
            return;
        }

        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineInfo(what, extra, obj);
            }
        });
    }

    /**
     * The request is only queued: the image comes from a later frame and is reported through
     * onPipelineImageCaptured. deInit does not clear the queue.
     */
    public void captureImage(int width, int height, int quality, String path) {
        Log.i(TAG, "capture image, width: " + width + ", height: " + height);
        if (!mOpened) {
            throw new RuntimeException("capture image: image pipeline not open");
        }
        mImageCaptureRequests.add(new ImageCaptureParam(width, height, quality, path));
    }

    /**
     * Caller-side state, kept by the public record methods and close.
     */
    private enum RecordState {
        Idle,
        Started
    }

    /**
     * GL-thread state. Error is entered by onRecorderError and left only through resetRecord or
     * deInit.
     */
    private enum RecordStatus {
        Idle,
        Recording,
        WaitingStop,
        Error
    }
}
