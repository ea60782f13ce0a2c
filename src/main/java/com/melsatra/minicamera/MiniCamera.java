/*
 * Runs every call to a CameraImplement on one dedicated HandlerThread while the calling thread
 * waits for the result. Public methods are synchronized, so only one caller at a time posts work.
 * Each one wraps its call in a task for syncExecute or syncExecuteTask and blocks on a TaskWaiter
 * until the task is done. Errors thrown inside a task come back to the caller wrapped in
 * RuntimeException, except for the storage, firmware-version and device-verification calls, which
 * return their checked exceptions unwrapped. Construction starts the thread and builds the
 * implementation on it, and release quits the thread after releasing the implementation; any call
 * after that fails.
 */
package com.melsatra.minicamera;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.arcompose.RendererFactory;
import com.melsatra.minicamera.exception.CameraIOException;
import com.melsatra.minicamera.exception.UsbIOException;
import com.melsatra.nativeutils.Log;

import java.io.IOException;

public class MiniCamera {

    /**
     * Also used as the name of the handler thread.
     */
    private static final String TAG = "MiniCamera";

    /**
     * Because this is null, passing it as the videoType of startRecord hands null to the
     * implementation.
     */
    public static final String VIDEO_TYPE_NORMAL = null;
    public static final String VIDEO_TYPE_SPHERICAL_TOP_BOTTOM = "top-bottom";
    public static final String VIDEO_TYPE_SPHERICAL_LEFT_RIGHT = "left-right";
    public static final String VIDEO_TYPE_SPHERICAL_MONO = "mono";

    public static final String VIDEO_FORMAT_MP4 = "mp4";
    public static final String VIDEO_FORMAT_FLV = "flv";

    /**
     * Created inside a posted task in the constructor and only ever touched from tasks on the
     * handler thread.
     */
    private CameraImplement mImpl;
    private HandlerThread mHandlerThread;
    /**
     * Handed to CameraImplement so it runs on the same looper that executes the posted tasks.
     */
    private Looper mLooper;
    private Handler mHandler;

    /**
     * Once true, syncExecute and syncExecuteTask throw instead of posting. It is set after a
     * successful release and also when construction fails.
     */
    private boolean mReleased;
    /**
     * Recording state kept on the caller side and shared by both start methods, so only one
     * recording can be started at a time. It is set before the start task is posted and is not
     * rolled back if that task throws; resetRecord clears it without any check.
     */
    private boolean mRecordStarted;

    // Runs the task on the camera thread and blocks until it finishes; errors are rethrown wrapped.
    private void syncExecute(Runnable runnable) {
        if (mReleased) {
            throw new RuntimeException("Camera released");
        }
        // A one-slot array lets the anonymous runnable hand back what it caught, since captured
        // locals must be effectively final.
        Throwable[] throwables = new Throwable[1];
        TaskWaiter taskWaiter = new TaskWaiter();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    throwables[0] = e;
                }
                // Runs after the catch, so the waiting caller is released even when the task
                // fails; otherwise await would never return.
                taskWaiter.done();
            }
        });
        // Calling this from the handler thread itself would block the only thread that can run the
        // posted task.
        taskWaiter.await();
        if (throwables[0] != null) {
            Log.e(TAG, "[CameraWrapper] CameraImplement execute error: " + throwables[0]);
            throwables[0].printStackTrace();
            throw new RuntimeException(throwables[0]);
        }
    }

    /**
     * Like Runnable but returns a value; syncExecuteTask relies on it.
     */
    private interface Task<T> {
        T run();
    }

    /**
     * Works like syncExecute but also returns the task's value. Slot 0 of the array holds a thrown
     * error and slot 1 holds the result.
     */
    private <T> T syncExecuteTask(Task task) {
        if (mReleased) {
            throw new RuntimeException("Camera released");
        }
        Object[] result = new Object[2];
        TaskWaiter taskWaiter = new TaskWaiter();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[1] = task.run();
                } catch (Throwable e) {
                    result[0] = e;
                }
                taskWaiter.done();
            }
        });
        taskWaiter.await();
        if (result[0] != null) {
            Log.e(TAG, "[CameraWrapper] CameraImplement execute error: " + result[0]);
            ((Throwable)result[0]).printStackTrace();
            throw new RuntimeException((Throwable)result[0]);
        }
        // The cast is unchecked, so the caller's declared type decides the result type;
        // int-returning wrappers unbox the Integer here.
        return (T)result[1];
    }

    /**
     * Polls the implementation every 10 ms until it reports no noncancelable task running. Each
     * poll is a separate posted task, so the handler thread is free between polls to finish that
     * work; for example, work ending after 25 ms takes about three polls. An interrupt is only
     * printed and polling continues.
     */
    private void waitNoncancelableTaskComplete() {
        while (true) {
            boolean running = syncExecuteTask(new MiniCamera.Task<Boolean>() {
                @Override
                public Boolean run() {
                    return mImpl.isNoncancelableTaskRunning();
                }
            });
            if (!running) {
                return;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the implementation on the handler thread rather than the caller's thread. If building
     * it throws, the thread is quit and the object is marked released, so later calls fail with
     * "Camera released" instead of posting to a dead thread.
     */
    public MiniCamera(Context context, RendererFactory stage0RendererFactory,
                      Callbacks callbacks, Handler callbackHandler,
                      boolean useMediaCodecPlayerBackend) {
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        mHandler = new Handler(mHandlerThread.getLooper());
        try {
            syncExecute(new Runnable() {
                @Override
                public void run() {
                    mImpl = new CameraImplement(mLooper, context, stage0RendererFactory,
                            callbacks, callbackHandler, useMediaCodecPlayerBackend);
                }
            });
        } catch (RuntimeException e) {
            mHandlerThread.quit();
            mHandlerThread = null;
            mReleased = true;
            throw e;
        }
    }

    public synchronized void setInfoUpdateListener(final Handler handler, final InfoUpdateListener l) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.setInfoUpdateListener(handler, l);
            }
        });
    }

    public synchronized void open(final String panoOffset) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.open(panoOffset);
            }
        });
    }

    /**
     * Lets noncancelable work finish before the implementation is closed.
     */
    public synchronized void close() {
        waitNoncancelableTaskComplete();
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.close();
            }
        });
    }

    /**
     * Repeat calls do nothing once mReleased is set. If the release task throws, the exception
     * propagates before the thread is quit and mReleased stays false, so a later release runs
     * again. join waits until the handler thread has fully exited.
     */
    public synchronized void release() {
        if (!mReleased) {
            waitNoncancelableTaskComplete();
            syncExecute(new Runnable() {
                @Override
                public void run() {
                    mImpl.release();
                }
            });
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandlerThread = null;
            mReleased = true;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            release();
        }
        super.finalize();
    }

    public synchronized void setVideoParam(
            final int videoWidth, final int videoHeight,
            final int fps, final int format, final int bitrate,
            final TimestampCarryOption timestampCarryOption) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.setVideoParam(videoWidth, videoHeight, fps, format, bitrate, timestampCarryOption);
            }
        });
    }

    public synchronized void setStillImageParam(final int stillImageFormat, final int stillImageWidth, final int stillImageHeight) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.setStillImageParam(stillImageFormat, stillImageWidth, stillImageHeight);
            }
        });
    }

    public synchronized void setSurface(final Surface surface) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.setSurface(surface);
            }
        });
    }

    public synchronized void updatePanoOffset(final String panoOffset) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.updatePanoOffset(panoOffset);
            }
        });
    }

    /**
     * The result travels back through a one-slot int array because syncExecute returns nothing.
     */
    public synchronized int startStreaming() {
        final int[] result = new int[1];
        syncExecute(new Runnable() {
            @Override
            public void run() {
                result[0] = mImpl.startStreaming();
            }
        });
        return result[0];
    }

    public synchronized void stopStreaming() {
        // Waits for noncancelable work before streaming is stopped, as close and release do.
        waitNoncancelableTaskComplete();
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.stopStreaming();
            }
        });
    }

    public synchronized void captureStillImage(final String stillImagePath) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.captureStillImage(stillImagePath);
            }
        });
    }

    public synchronized void captureStillImage(final String stillImagePath, final boolean stitching) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.captureStillImage(stillImagePath, stitching);
            }
        });
    }

    public synchronized void takePhoto(final int width, final int height, final String stillImagePath) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.takePhoto(width, height, stillImagePath);
            }
        });
    }

    /**
     * Throws if either start method already set the recording flag.
     */
    public synchronized void startOriginalRecord(final String path) {
        if (mRecordStarted) {
            throw new IllegalStateException("camera is recording");
        }
        mRecordStarted = true;
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.startOriginalRecord(path);
            }
        });
    }

    public synchronized void startRecord(
            final int width, final int height,
            final int fps, final int bitrate,
            final String format, final String videoType,
            final String path) {
        if (mRecordStarted) {
            throw new IllegalStateException("camera is recording");
        }
        mRecordStarted = true;
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.startRecord(width, height, fps, bitrate, format, videoType, path);
            }
        });
    }

    /**
     * Requires an earlier start; the flag is cleared before the stop task runs, even if that task
     * then fails.
     */
    public synchronized void stopRecord() {
        if (!mRecordStarted) {
            throw new IllegalStateException("camera is not recording");
        }
        mRecordStarted = false;
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.stopRecord();
            }
        });
    }

    /**
     * Clears the recording flag without checking it, so a new recording can be started afterwards.
     */
    public synchronized void resetRecord() {
        mRecordStarted = false;
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.resetRecord();
            }
        });
    }

    public synchronized void enableRecordAudio(final boolean enable) {
        syncExecute(new Runnable() {
            @Override
            public void run() {
                mImpl.enableRecordAudio(enable);
            }
        });
    }

    /**
     * The Integer from the task is unboxed to int on return.
     */
    public synchronized int getPreviewWidth() {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.getPreviewWidth();
            }
        });
    }

    public synchronized int getPreviewHeight() {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.getPreviewHeight();
            }
        });
    }

    /**
     * Selects the stored item that readCameraData and writeCameraData access. DataLayoutVersion
     * carries a CameraDataLayoutVersion, and every other item carries a String.
     */
    enum StorageIndex {
        Offset,
        Uuid,
        SerialNo,
        Activation,
        DataLayoutVersion,
    }

    @SuppressWarnings("unchecked")
    private <T> T readCameraData(final StorageIndex storageIndex) throws CameraIOException, UsbIOException {
        final Object[] result = new Object[3];
        syncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object obj = null;
                    if (storageIndex == StorageIndex.Offset) {
                        obj = mImpl.readCameraPanoOffset();
                    } else if (storageIndex == StorageIndex.Uuid) {
                        obj = mImpl.readUUID();
                    } else if (storageIndex == StorageIndex.SerialNo) {
                        obj = mImpl.readCameraSerialInfo();
                    } else if (storageIndex == StorageIndex.Activation) {
                        obj = mImpl.readCameraActivationInfo();
                    } else if (storageIndex == StorageIndex.DataLayoutVersion) {
                        obj = mImpl.readCameraDataLayoutVersion();
                    }
                    result[0] = obj;
                } catch (CameraIOException e) {
                    result[1] = e;
                } catch (UsbIOException e) {
                    result[2] = e;
                }
            }
        });
        if (result[1] != null) {
            throw (CameraIOException)result[1];
        } else if (result[2] != null) {
            throw (UsbIOException)result[2];
        }
        // The unchecked cast takes its type from the public wrapper; for example, readUUID makes T
        // a String.
        return (T)result[0];
    }

    /**
     * Uses the same slot layout for exceptions as readCameraData; slot 0 stays unused because
     * nothing is returned. data is cast to the type that storageIndex requires.
     */
    private <T> void writeCameraData(final StorageIndex storageIndex, final T data) throws CameraIOException, UsbIOException {
        final Object[] result = new Object[3];
        syncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (storageIndex == StorageIndex.Offset) {
                        mImpl.writeCameraPanoOffset((String) data);
                    } else if (storageIndex == StorageIndex.Uuid) {
                        mImpl.writeUUID((String)data);
                    } else if (storageIndex == StorageIndex.SerialNo) {
                        mImpl.writeCameraSerialInfo((String) data);
                    } else if (storageIndex == StorageIndex.Activation) {
                        mImpl.writeCameraActivationInfo((String) data);
                    } else if (storageIndex == StorageIndex.DataLayoutVersion) {
                        mImpl.writeCameraDataLayoutVersion((CameraDataLayoutVersion) data);
                    }
                } catch (CameraIOException e) {
                    result[1] = e;
                } catch (UsbIOException e) {
                    result[2] = e;
                }
            }
        });
        if (result[1] != null) {
            throw (CameraIOException)result[1];
        } else if (result[2] != null) {
            throw (UsbIOException)result[2];
        }
    }

    /**
     * Each public reader and writer fixes one StorageIndex and relies on the synchronized wrapper
     * for ordering.
     */
    public synchronized String readCameraPanoOffset() throws CameraIOException, UsbIOException {
        return readCameraData(StorageIndex.Offset);
    }

    public synchronized String readUUID() throws CameraIOException, UsbIOException {
        return readCameraData(StorageIndex.Uuid);
    }

    public synchronized String readCameraSerialInfo() throws CameraIOException, UsbIOException {
        return readCameraData(StorageIndex.SerialNo);
    }

    public synchronized String readCameraActivationInfo() throws CameraIOException, UsbIOException {
        return readCameraData(StorageIndex.Activation);
    }

    public synchronized CameraDataLayoutVersion readCameraDataLayoutVersion() throws CameraIOException, UsbIOException {
        return readCameraData(StorageIndex.DataLayoutVersion);
    }

    public synchronized void writeCameraPanoOffset(final String panoOffset) throws CameraIOException, UsbIOException {
        writeCameraData(StorageIndex.Offset, panoOffset);
    }

    public synchronized void writeUUID(final String uuid) throws CameraIOException, UsbIOException {
        writeCameraData(StorageIndex.Uuid, uuid);
    }

    public synchronized void writeCameraSerialInfo(final String serialNo) throws CameraIOException, UsbIOException {
        writeCameraData(StorageIndex.SerialNo, serialNo);
    }

    public synchronized void writeCameraActivationInfo(final String activation) throws CameraIOException, UsbIOException {
        writeCameraData(StorageIndex.Activation, activation);
    }

    public synchronized void writeCameraDataLayoutVersion(final CameraDataLayoutVersion version) throws CameraIOException, UsbIOException {
        writeCameraData(StorageIndex.DataLayoutVersion, version);
    }

    /**
     * Returns the implementation's int result unchanged; the exposure, ISO, EV, white-balance,
     * shutter, power-line and LED setters below follow the same pattern.
     */
    public synchronized int setAutoExposeXU(final boolean isAuto) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.setAutoExposeXU(isAuto);
            }
        });
    }

    public synchronized int setISOXU(final int isoValue) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.setISOXU(isoValue);
            }
        });
    }

    public synchronized int setEVXU(final int evValue) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.setEVXU(evValue);
            }
        });
    }

    public synchronized int setWhiteBalanceXU(final int whiteBalanceValue) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.setWhiteBalanceXU(whiteBalanceValue);
            }
        });
    }

    public synchronized int setShutterXU(final int shutterValue) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.setShutterXU(shutterValue);
            }
        });
    }

    public synchronized int setPowerLineFrequency(final int frequency) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.setPowerLineFrequency(frequency);
            }
        });
    }

    /**
     * The task returns the IOException instead of throwing it, which keeps syncExecuteTask from
     * wrapping it in RuntimeException. The caller then throws a new IOException with the original
     * as its cause.
     */
    public synchronized void readFwVersion(final FwVersionInfo versionInfo) throws IOException {
        IOException exception = syncExecuteTask(new Task<IOException>() {
            @Override
            public IOException run() {
                try {
                    mImpl.readFwVersion(versionInfo);
                    return null;
                } catch (IOException e) {
                    return e;
                }
            }
        });
        if (exception != null) {
            throw new IOException(exception);
        }
    }

    public synchronized String readFwBuildDate() {
        return syncExecuteTask(new Task<String>() {
            @Override
            public String run() {
                return mImpl.readFwBuildDate();
            }
        });
    }

    public synchronized int ledOn(final LedColor ledColor, final boolean isBlink, final int blinkPeriodMs) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.ledOn(ledColor, isBlink, blinkPeriodMs);
            }
        });
    }

    public synchronized int ledOff(final LedColor ledColor) {
        return syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                return mImpl.ledOff(ledColor);
            }
        });
    }

    /**
     * A UsbIOException is stored in a side array, and the task returns 0 in that case. That 0 is
     * never returned, because the stored exception is thrown first.
     */
    public synchronized int verifyDevice() throws UsbIOException {
        final Object[] exception = new Object[1];
        int result = syncExecuteTask(new Task<Integer>() {
            @Override
            public Integer run() {
                try {
                    return mImpl.verifyDevice();
                } catch (UsbIOException e) {
                    exception[0] = e;
                }
                return 0;
            }
        });
        if (exception[0] != null) {
            throw (UsbIOException)exception[0];
        }
        return result;
    }
}
