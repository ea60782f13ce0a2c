/*
 * Wraps the MiniCamera engine as a process-wide singleton and turns each of its callbacks into an
 * event object posted with ArkUtils.send, so other code reacts to camera state by listening for
 * these event classes. The first call to instance builds the camera with the application context,
 * a CameraCallback, no callback handler and a CustomRendererFactory that picks the frame renderer;
 * later calls return that same object. Record FPS updates reach listeners the same way, as
 * RecordFpsEvent.
 */
package com.duowan.live.airlive;

import android.content.Context;
import android.os.Handler;

import com.melsatra.minicamera.Callbacks;
import com.melsatra.minicamera.InfoUpdateListener;
import com.melsatra.minicamera.MiniCamera;
import com.melsatra.minicamera.RecordType;
import com.duowan.auk.ArkUtils;

public class CameraService extends MiniCamera {
    private static final String TAG = "CameraService";
    /**
     * Created lazily under mSyncObject and never set back to null, so one instance lives for the
     * rest of the process.
     */
    private static CameraService mInstance = null;
    private static final Object mSyncObject = new Object();

    public static class OpenEvent {}
    public static class DetachEvent {}
    public static class ErrorEvent {
        public int error;
        public int data;
        public String description;
        public ErrorEvent(int error, int data, String description) {
            this.error = error;
            this.data = data;
            this.description = description;
        }
    }
    public static class RecordCompleteEvent {
        public int error;
        public RecordCompleteEvent() {
            this.error = error;
        }
    }
    public static class RecordErrorEvent {
        public int error;
        public RecordErrorEvent(int error) {
            this.error = error;
        }
    }
    public static class PhotoCapturedEvent {
        public int error;
        public String path;
        public PhotoCapturedEvent(int error, String path) {
            this.error = error;
            this.path = path;
        }
    }
    public static class StillImageCapturedEvent {
        public int error;
        public String path;
        public StillImageCapturedEvent(int error, String path) {
            this.error = error;
            this.path = path;
        }
    }

    public static CameraService instance(Context context) {
        // Locking makes the null check and the creation one step, so two threads calling at once
        // cannot build two cameras.
        synchronized (mSyncObject) {
            if (mInstance != null) {
                return mInstance;
            }
            // The application context is kept rather than the caller's, so the singleton holds no
            // Activity.
            mInstance = new CameraService(context.getApplicationContext(), new CameraCallback(), null);
            mInstance.setInfoUpdateListener(null, new InfoUpdateListener() {
                @Override
                public void onRecordFpsUpdate(int fps) {
                    // Each fps sample is forwarded as its own RecordFpsEvent.
                    ArkUtils.send(new RecordFpsEvent(fps));
                }
            });
            return mInstance;
        }
    }

    public static class RecordFpsEvent {
        public int fps;
        public RecordFpsEvent(int fps) {
            this.fps = fps;
        }
    }

    private CameraService(Context context, Callbacks callback, Handler callbackHandler) {
        super(context, new CustomRendererFactory(context), callback, callbackHandler, false);
    }

    /**
     * Stateless bridge from MiniCamera callbacks to events; each method allocates one event and
     * sends it.
     */
    private static class CameraCallback implements Callbacks {
        @Override
        public void onOpenComplete() {
            ArkUtils.send(new OpenEvent());
        }

        @Override
        public void onError(int error, int extra, String msg) {
            ArkUtils.send(new ErrorEvent(error, extra, msg));
        }

        @Override
        public void onDetached() {
            ArkUtils.send(new DetachEvent());
        }

        @Override
        public void onRecordComplete(RecordType recordType) {
            // The record type is not carried in the event.
            ArkUtils.send(new RecordCompleteEvent());
        }

        @Override
        public void onRecordError(RecordType recordType) {
            // Every record failure is reported with error -1, and the record type is dropped.
            ArkUtils.send(new RecordErrorEvent(-1));
        }

        @Override
        public void onPhotoCaptured(int error, String path) {
            ArkUtils.send(new PhotoCapturedEvent(error, path));
        }

        @Override
        public void onStillImageCaptured(int error, String uri) {
            // The uri argument is stored in the event's path field.
            ArkUtils.send(new StillImageCapturedEvent(error, uri));
        }
    }
}
