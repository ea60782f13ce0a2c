/*
 * Keeps one process-wide image loader. Whoever holds it calls setImageLoader first, then init
 * passes the context to that loader.
 */
package imageloader;

import android.content.Context;

import com.dallevex.live.utils.image.IImageLoader;

/**
 * Holds the image loader that the video-edit SDK is given, and starts it.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    private IImageLoader mImageLoader;

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public IImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Before any loader is set, init does nothing, and a loader set later is not started until
     * init is called again.
     */
    public void init(Context context) {
        if (mImageLoader != null) {
            mImageLoader.init(context);
        }
    }
}
