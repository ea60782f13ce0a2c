/*
 * Holds one static video-shot provider and forwards shot requests to it. When no provider has been
 * set, takeShot does nothing and the callback is never invoked.
 */
package app.virtual;

import android.graphics.RectF;

import com.duowan.live.livevirtual.iinterface.VirtualTakeVideoShotProvider;
import com.duowan.live.virtual.listener.IVirtualTakeVideoShotCallback;

public class VideoShotProviderHolder {

    public static VirtualTakeVideoShotProvider provider;

    public static void takeShot(long ptsBase, int startReceiveCount, int endReceiveCount, RectF relatedFaceRectF, IVirtualTakeVideoShotCallback callback) {
        if (provider != null) {
            provider.takeVideoShot(ptsBase, startReceiveCount, endReceiveCount, relatedFaceRectF, callback);
        }
    }

    /**
     * A later call replaces the provider, and passing null turns takeShot into a no-op.
     */
    public static void setProvider(VirtualTakeVideoShotProvider provider) {
        VideoShotProviderHolder.provider = provider;
    }
}
