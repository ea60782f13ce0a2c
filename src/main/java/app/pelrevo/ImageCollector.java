/*
 * Base for collectors with a start/stop lifecycle that receive GL frames through drawFrame and
 * write to an output path. Beauty and camera info are reached through weak references, so the
 * collector does not keep the providers alive.
 */
package app.pelrevo;

import android.util.Log;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.imagecollect.BeautyInfoProvider;
import com.dallevex.mint.common.imagecollect.CameraInfoProvider;

import java.lang.ref.WeakReference;

public abstract class ImageCollector {

    /**
     * These start empty, so get() returns null until a provider is set and may return null again
     * later; callers must check.
     */
    public WeakReference<BeautyInfoProvider> beautyInfoProvider = new WeakReference<>(null);
    public WeakReference<CameraInfoProvider> cameraInfoProvider = new WeakReference<>(null);

    public void setBeautyInfoProvider(BeautyInfoProvider infoProvider) {
        this.beautyInfoProvider = new WeakReference<>(infoProvider);
    }

    public void setCameraInfoProvider(CameraInfoProvider infoProvider) {
        Log.i("ImageCollect", "setCameraInfoProvider " + infoProvider);
        this.cameraInfoProvider = new WeakReference<>(infoProvider);
    }

    public abstract boolean isReady();

    public abstract void start();

    public abstract void stop();

    public abstract void drawFrame(GlDrawer glDrawer, int width, int height, int texTarget, int texId);

    public abstract void setOutputPath(String path);
}
