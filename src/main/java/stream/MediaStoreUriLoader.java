package stream;

import android.content.Context;
import android.net.Uri;

import mediastore.UriStreamOpener;
import mediastore.UriSupport;

import app.signature.ObjectKey;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import load.Options2;

import java.io.InputStream;

public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public MediaStoreUriLoader(Context context) {
        // The application context is kept so that a passed Activity is not retained by this
        // loader.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options2 options) {
        // Both the thumbnail size and a target frame of -1 are required; otherwise this returns
        // null, leaving the request to other loaders.
        if (UriSupport.isThumbnailSize(width, height)
                && isOriginalRequested(options)) {
            return new LoadData<>(new ObjectKey(model), UriStreamOpener.buildVideoFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return UriSupport.isMediaStoreVideoUri(model);
    }

    public final boolean isOriginalRequested(Options2 options) {
        Long frameTimeUs = options.get(VideoDecoder.TARGET_FRAME);
        // The null check comes first because unboxing a missing option would throw.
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
    }
}
