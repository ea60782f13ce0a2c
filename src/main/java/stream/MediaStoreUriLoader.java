/*
 * Loads MediaStore video URIs as InputStreams through Glide's video thumbnail fetcher. Load data
 * is built only when the size is a thumbnail size and the request's target frame option equals -1.
 * In every other case buildLoadData returns null, so the request falls to other loaders. The
 * factory passes its context through, and the loader keeps the application context.
 */
package stream;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import app.signature.ObjectKey;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public MediaStoreUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)
                && isOriginalRequested(options)) {
            return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public final boolean isOriginalRequested(Options options) {
        // The null check must come first, because comparing a null Long with -1 would unbox it and
        // throw a NullPointerException. A frame time such as 5000000 also yields false.
        Long frameTimeUs = options.get(VideoDecoder.TARGET_FRAME);
        return frameTimeUs != null && frameTimeUs == -1;
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreUriLoader(context);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
