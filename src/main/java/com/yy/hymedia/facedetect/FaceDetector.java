/*
 * Detects faces in GL textures that belong to another thread's context. A dedicated HandlerThread
 * creates its own EGL context shared with the caller's, makes an offscreen surface current, and
 * processes init, draw and uninit messages in order. Each draw renders the texture at 368x640
 * through DataTransformer, reads it back as YUV and passes it synchronously to SenseDetect. The
 * detector's callback turns the first face into a normalized rectangle, 106- and 68-point arrays,
 * an eye-distance scale and a rotation value. The Listener is called on the detection thread, not
 * on the thread that called draw.
 */
package com.yy.hymedia.facedetect;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPoint;
import com.yy.hymedia.gles.EglCore;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class FaceDetector {
    private static final String TAG = "FaceDetector";

    /**
     * The EGL context is shared with the worker's own context, which is what lets texture ids
     * handed to draw be sampled there. The context is held weakly and read once, at init, on the
     * worker. encodeWidth sets the offscreen surface size and rescales faceScale.
     */
    public static class Config {
        public WeakReference<Context> context;
        public EGLContext eglContext;
        public int encodeWidth;
        public int encodeHeight;

        public Config(Context c, EGLContext e, int ew, int eh) {
            context = new WeakReference<>(c);
            eglContext = e;
            encodeWidth = ew;
            encodeHeight = eh;
        }
    }

    public interface Listener {
        /**
         *
         * @param faceRect 人脸框，值域是归一化到[0, 1]。原点在左上角，x朝右，y朝下。
         * @param key106Points 106关键点，x、y归一化到[0, 1]，[x0,y0,z0, x1,y1,z1, ...]。原点在左下角，x朝右，y朝上。
         * @param key68Points 68关键点，x、y归一化到[0, 1]，[x0,y0,z0, x1,y1,z1, ...]。原点在左下角，x朝右，y朝上。
         * @param faceScale 按编码宽度换算的双眼间距
         * @param pose_y 360减去人脸的roll角
         */
        void onDetectResult(RectF faceRect, float[] key106Points, float[] key68Points, float faceScale, float pose_y);
    }

    private Listener mListener;
    private DetectHandler mHandler;
    private HandlerThread mHandlerThread;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * A second init without uninit is ignored. Setup itself runs asynchronously on the worker, so
     * draw calls can be queued at once and will run after it.
     */
    public void init(Config config) {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new DetectHandler(mHandlerThread.getLooper(), this);
            sendInit(config);
        }
    }

    /**
     * Teardown is queued behind pending draws, quitSafely lets those finish, and join blocks until
     * the GL objects and the detector are released. Handler and thread are cleared even if
     * interrupted, so later draws are ignored and init can run again.
     */
    public void uninit() {
        if (mHandlerThread != null) {
            try {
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

    private void onResult(RectF faceRect, float[] key106Points, float[] key68Points,
                          float faceScale, float pose_y) {
        if (mListener != null) {
            mListener.onDetectResult(faceRect, key106Points, key68Points, faceScale, pose_y);
        }
    }


    /**
     * Every piece of GL and detector state lives here and is touched only on the worker Looper.
     * The outer FaceDetector is held weakly, so messages are ignored once it is collected.
     */
    private static class DetectHandler extends Handler implements SenseDetect.Listener {
        private static final int WHAT_INIT = 0;
        private static final int WHAT_UNINIT = 1;
        private static final int WHAT_DRAW = 2;

        private final WeakReference<FaceDetector> mWrapper;

        private EglCore mEglCore;
        private EGLSurface mEnvSurface;
        private SenseDetect mSenseDetect;
        private DataTransformer mDataTransformer;
        private int mEncodeWidth = 0;
        private int mEncodeHeight = 0;

        private DetectHandler(Looper looper, FaceDetector wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                YMFLog.error(TAG, "DetectHandler handleMessage mWrapper.get() == null");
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
                    draw((Integer) msg.obj);
                    break;
            }
        }

        private void init(Config config) {
            mEncodeWidth = config.encodeWidth;
            mEncodeHeight = config.encodeHeight;
            try {
                // EGL failures are logged and setup continues; the transformer and the detector
                // are still created.
                mEglCore = new EglCore(config.eglContext, 1);
                mEnvSurface = mEglCore.createOffscreenSurface(config.encodeWidth, config.encodeHeight);
                if (mEnvSurface != null) {
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                YMFLog.error(TAG, "eglContext=%d, encodeWidth=%d, encodeHeight=%d", config.eglContext, config.encodeWidth, config.encodeHeight);
                YMFLog.error(TAG, e);
            }
            // The read-back size is fixed at 368x640 whatever the encode size, so every point and
            // rectangle in onResult is divided by these numbers.
            mDataTransformer = new DataTransformer(368, 640);
            mDataTransformer.init();

            mSenseDetect = new SenseDetect();
            mSenseDetect.setListener(this);
            mSenseDetect.start(config.context.get());
        }

        /**
         * The transformer is destroyed first, while the offscreen surface is still current,
         * because deleting its framebuffer and texture needs a current context. Only then is EGL
         * detached and released.
         */
        private void uninit() {
            if (mDataTransformer != null) {
                mDataTransformer.destroy();
                mDataTransformer = null;
            }
            if (mSenseDetect != null) {
                mSenseDetect.stop();
                mSenseDetect = null;
            }
            if (mEglCore != null) {
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
        }

        /**
         * Runs the whole pipeline synchronously on the worker: render, read back, convert and
         * detect, with onResult invoked before this method returns. If onDraw throws, detection
         * still runs on the previous contents of the YUV buffer.
         */
        private void draw(int texture) {
            if (mDataTransformer == null || mSenseDetect == null) {
                YMFLog.error(TAG, "draw mDataTransformer or mSenseDetect is null.");
                return;
            }
            try {
                mDataTransformer.onDraw(texture);
            } catch (Exception e) {
                YMFLog.error(TAG, e);
            }
            ByteBuffer mYuvBuffer = mDataTransformer.yuvByteBuffer();
            mSenseDetect.detect(mYuvBuffer.array(), 1,
                    0, mDataTransformer.textureWidth(), mDataTransformer.textureHeight());
        }

        @Override
        public void onResult(STMobile106[] faces) {
            // Defaults for frames with no face: null arrays and rectangle, faceScale 1 and pose_y
            // 0. The callback turns these into mEncodeWidth / w and 360.
            float[] key106Points = null;
            float[] key68Points = null;
            float faceScale = 1f;
            float pose_y = 0;
            RectF faceRect = null;
            int w = mDataTransformer.textureWidth();
            int h = mDataTransformer.textureHeight();
            if (!FP.empty(faces)) {
                // 106关键点
                STMobile106 face = faces[0];
                STPoint[] pt106 = face.getPointsArray();
                key106Points = new float[3 * pt106.length];
                for (int i = 0; i < pt106.length; i++) {
                    // Coordinates are divided by the read-back size, and y is flipped so the
                    // origin moves to the bottom-left; z is a constant 0.5. For example, (184,
                    // 160) in 368x640 becomes (0.5, 0.75).
                    key106Points[3 * i] = pt106[i].getX() / w;
                    key106Points[3 * i + 1] = 1.f - pt106[i].getY() / h;
                    key106Points[3 * i + 2] = 0.5f;
                }
                // 68关键点
                PointF[] pt = SenseUtils.point106to68(pt106);
                key68Points = new float[3 * SenseUtils.KEY_POINTS_SIZE];
                for (int i = 0; i < SenseUtils.KEY_POINTS_SIZE; i++) {
                    key68Points[3 * i] = pt[i].x / w;
                    key68Points[3 * i + 1] = 1.f - pt[i].y / h;
                    key68Points[3 * i + 2] = 0.5f;
                }
                faceScale = face.getEyeDist();
                pose_y = face.getRoll();
                if (face.getRect() != null) {
                    Rect faceRectOrigin = face.getRect().convertToRect();
                    Log.i(TAG, "sense face detect rect=" + faceRectOrigin);
                    // The rectangle is normalized without flipping y, so it keeps a top-left
                    // origin, unlike the point arrays.
                    faceRect = new RectF();
                    faceRect.left = 1f * faceRectOrigin.left / w;
                    faceRect.top = 1f * faceRectOrigin.top / h;
                    faceRect.right = 1f * faceRectOrigin.right / w;
                    faceRect.bottom = 1f * faceRectOrigin.bottom / h;
                }
            }
            if (mWrapper.get() != null) {
                // faceScale rescales the eye distance from the 368-pixel read-back width to the
                // encode width. An encode width of 720 and an eye distance of 92 give 720*92/368 =
                // 180, and with no face the value is 720/368 ≈ 1.96. The last argument is 360
                // minus the roll, so a roll of 10 gives 350 and no face gives 360.
                mWrapper.get().onResult(faceRect, key106Points, key68Points,
                        mEncodeWidth * faceScale / w, 360f - pose_y);
            }
        }
    }

    private void sendInit(Config config) {
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, DetectHandler.WHAT_INIT, config);
            mHandler.sendMessage(message);
        }
    }

    private void sendUninit() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(DetectHandler.WHAT_UNINIT);
        }
    }

    /**
     * Only the integer id is queued, so the texture must still hold the frame when the worker
     * samples it later.
     */
    public void draw(int textureId) {
        if (mHandler != null) {
            Message message = Message.obtain(mHandler, DetectHandler.WHAT_DRAW, textureId);
            mHandler.sendMessage(message);
        }
    }

}
