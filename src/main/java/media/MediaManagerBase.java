package media;

import android.content.Context;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * Base of the live-room media manager. The owner calls prepare, start, stop, release and destroy
 * and hands on the preview surface; a manager fills in the hooks.
 */
public abstract class MediaManagerBase {

    /** The context the manager was made with; configs are built from it. */
    public final WeakReference<Context> livePreviewMode;

    public MediaManagerBase(Context context) {
        livePreviewMode = new WeakReference<>(context);
    }

    public abstract void register();

    public abstract void unregister();

    public abstract void startMedia();

    public abstract void stopMedia();

    public abstract void releaseMediaProjection();

    public abstract void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    public abstract void onSurfaceCreated(SurfaceHolder holder);

    public abstract void onSurfaceDestroyed(SurfaceHolder holder);

    public void prepare() {
        register();
    }

    public void start() {
        startMedia();
    }

    public void stop() {
        stopMedia();
    }

    /** After stop: drops the capture projection and the event registration. */
    public void release() {
        releaseMediaProjection();
        unregister();
    }

    /** At the end of the live, before stop and release. */
    public void destroy() {
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onSurfaceChanged(holder, format, width, height);
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        onSurfaceCreated(holder);
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceDestroyed(holder);
    }
}
