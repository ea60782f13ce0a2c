/*
 * Detects faces in GL textures without blocking the caller. init starts a worker HandlerThread
 * whose DetectHandler builds its own EGL context shared with the caller's, so texture ids from the
 * caller's context can be read there. Each draw queues a texture id; on the worker, the
 * DataTransformer shrinks that texture to 368×640 YUV and SenseDetect analyses it. The handler's
 * onResult then turns the first face into normalized point arrays, an eye distance and an angle
 * for the Listener. Calls must go init, then draw, then uninit; repeated init or uninit calls do
 * nothing, and draw is dropped outside that window.
 */
package com.dallevex.live.media.video.facedetect;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.gles.EglCore;
import com.dallevex.live.media.video.utils.FP;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPoint;

import java.lang.ref.WeakReference;

/**
 * @brief 基于商汤的人像检测器。内部会额外自行管理GL环境，用来完成画面转换、人脸检测、人脸点位映射。全程非阻塞。
 */
public class FaceDetector {
    private static final String TAG = "FaceDetector";

    private static class DetectHandler extends Handler implements SenseDetect.Listener {
        private static final int WHAT_INIT = 0;
        private static final int WHAT_UNINIT = 1;
        private static final int WHAT_DRAW = 2;

        private final WeakReference<FaceDetector> mWrapper;

        /**
         * These EGL objects live only on the worker thread and are released there by uninit.
         */
        private EglCore mEglCore;
        private EGLSurface mEnvSurface;

        private SenseDetect mSenseDetect;
        private DataTransformer mDataTransformer;

        /**
         * Kept from Config so onResult can rescale the eye distance from the 368-pixel detection
         * width to the encode width.
         */
        private int mEncodeWidth = 0;
        private int mEncodeHeight = 0;

        private DetectHandler(Looper looper, FaceDetector wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == mWrapper.get()) {
                L.error(TAG, "DetectHandler handleMessage mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case WHAT_INIT:
                    init((Config) msg.obj);
                    break;
                case WHAT_UNINIT:
                    uninit();
                    break;
                case WHAT_DRAW:
                    draw((int) msg.obj);
                    break;
                default:;
            }
        }

        private void init(Config config) {
            mEncodeWidth = config.encodeWidth;
            mEncodeHeight = config.encodeHeight;

            mEglCore = new EglCore(config.eglContext, 1);
            // The context is made current only if the offscreen surface was created; the GL work
            // below needs a current context on this thread.
            mEnvSurface = mEglCore.createOffscreenSurface(config.encodeWidth, config.encodeHeight);
            if (null != mEnvSurface) {
                mEglCore.makeCurrent(mEnvSurface);
            }

            // The transformer's GL objects are created here, after makeCurrent, so they belong to
            // this worker's context.
            mDataTransformer = new DataTransformer(368, 640, config.encodeWidth, config.encodeHeight);
            mDataTransformer.init();

            mSenseDetect = new SenseDetect();
            mSenseDetect.setListener(this);
            mSenseDetect.start(config.context.get());
        }

        private void uninit() {
            // Released in reverse order of creation: the GL-backed transformer goes before its
            // context is detached and released.
            if (null != mDataTransformer) {
                mDataTransformer.destroy();
                mDataTransformer = null;
            }
            if (null != mSenseDetect) {
                mSenseDetect.stop();
                mSenseDetect = null;
            }
            if (null != mEglCore) {
                mEglCore.makeNothingCurrent();
                if (null != mEnvSurface) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
        }

        private void draw(int textureId) {
            if (null == mDataTransformer || null == mSenseDetect) {
                L.error(TAG, "draw mDataTransformer or mSenseDetect is null.");
                return;
            }
            try {
                mDataTransformer.onDraw(textureId);
            } catch (Exception e) {
                L.error(TAG, e);
            }
            // Runs even when onDraw threw, in which case the YUV bytes are those of the previous
            // frame.
            mSenseDetect.detect(mDataTransformer.yuvByteBuffer().array(), 1, 0,
                    mDataTransformer.textureWidth(), mDataTransformer.textureHeight());
        }

        @Override
        public void onResult(STMobile106[] faces) {
            float[] face106 = null;
            float[] face68 = null;
            float faceDist = 1;
            float faceRollAngle = 0;
            // Only the first face is reported. With no face, both arrays stay null, the distance
            // of 1 becomes encodeWidth/368 (about 1.96 for a 720-wide encode) and the angle
            // becomes 360.
            if (!FP.empty(faces)) {
                STMobile106 face = faces[0];
                STPoint[] pt106 = face.getPointsArray();
                face106 = new float[pt106.length * 3];
                for (int i = 0; i < pt106.length; ++i) {
                    // Points are normalized to [0,1] with y flipped and a fixed z of 0.5; a point
                    // at (184, 160) in the 368×640 image becomes (0.5, 0.75, 0.5).
                    face106[i * 3] = pt106[i].getX() / mDataTransformer.textureWidth();
                    face106[i * 3 + 1] = 1 - pt106[i].getY() / mDataTransformer.textureHeight();
                    face106[i * 3 + 2] = 0.5f;
                }

                // Relies on the converted array holding at least 68 points.
                PointF[] pt = SenseUtils.point106to68(pt106);
                face68 = new float[68 * 3];
                for (int i = 0; i < 68; ++i) {
                    face68[i * 3] = pt[i].x / mDataTransformer.textureWidth();
                    face68[i * 3 + 1] = 1 - pt[i].y / mDataTransformer.textureHeight();
                    face68[i * 3 + 2] = 0.5f;
                }

                faceDist = face.getEyeDist();
                faceRollAngle = face.getRoll();
            }
            if (null != mWrapper.get()) {
                // The eye distance is scaled to encode pixels: 46 pixels in the 368-wide image
                // with a 720 encode width gives 720 × 46 / 368 = 90.
                mWrapper.get().onResult(face106, face68, mEncodeWidth * faceDist / mDataTransformer.textureWidth(), 360 - faceRollAngle);
            }
        }
    }

    public static class Config {
        /**
         * Held weakly, so the context passed to SenseDetect at init may be null if it has been
         * collected.
         */
        public WeakReference<Context> context;
        public EGLContext eglContext;
        public int encodeWidth;
        public int encodeHeight;

        public Config(Context context, EGLContext eglContext, int encodeWidth, int encodeHeight) {
            this.context = new WeakReference<>(context);
            this.eglContext = eglContext;
            this.encodeWidth = encodeWidth;
            this.encodeHeight = encodeHeight;
        }
    }

    public interface Listener {
        /**
         * @brief 人脸でデティクトの結果。
         * @param face106 2D顔点，valid range[0, 1] 顔106個 -> [x0,y0,z0,x1,y1,z1,...]
         * @param face68 2D顔点，valid range[0, 1] 顔68個 -> [x0,y0,z0,x1,y1,z1,...]
         * @param faceDist 両目間の距離、エンコード幅を基準に換算
         * @param faceRollAngle 顔の傾き角度 (360 - roll)
         */
        void onDetectResult(float[] face106, float[] face68, float faceDist, float faceRollAngle);
    }

    private HandlerThread mHandlerThread;
    private DetectHandler mHandler;
    private Listener mListener;

    /**
     * @brief 设置识别结果监听器。回调在非UI线程。
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * @brief 初始化线程。
     */
    public void init(Config config) {
        // A second init before uninit is ignored without logging, and its config is discarded.
        if (null == mHandlerThread) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new DetectHandler(mHandlerThread.getLooper(), this);
            sendInit(config);
        }
    }

    /**
     * @brief 关闭线程。
     */
    public void uninit() {
        if (null != mHandlerThread) {
            try {
                // The uninit message is queued before quitSafely so it still runs on the worker,
                // and join blocks the caller until the GL context and the detector are released.
                sendUninit();
                mHandlerThread.quitSafely();
                mHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandlerThread = null;
            mHandler = null;
        }
    }

    private void onResult(float[] face106, float[] face68, float faceDist, float faceRollAngle) {
        if (null != mListener) {
            mListener.onDetectResult(face106, face68, faceDist, faceRollAngle);
        }
    }

    private void sendInit(Config config) {
        if (null != mHandler) {
            Message msg = Message.obtain(mHandler, DetectHandler.WHAT_INIT, config);
            mHandler.sendMessage(msg);
        }
    }

    private void sendUninit() {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(DetectHandler.WHAT_UNINIT);
        }
    }

    /**
     * @brief 进行人脸检测。使用独立的 GL 环境渲染，和 GL 线程所使用的是共享的环境。
     *        方便直接使用GL线程的 texture2D，省去内存拷贝的麻烦。
     *        检测的结果通过 {@link Listener#onDetectResult(float[], float[], float, float)} 回调出来。
     */
    public void draw(int textureId) {
        if (null != mHandler) {
            // The texture is read later on the worker, so it must still hold this frame when that
            // message runs.
            Message msg = Message.obtain(mHandler, DetectHandler.WHAT_DRAW, textureId);
            mHandler.sendMessage(msg);
        }
    }
}
