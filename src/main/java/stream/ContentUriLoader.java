package stream;

import android.content.Context;
import android.net.Uri;

import mediastore.UriStreamOpener;
import mediastore.UriSupport;

import app.signature.ObjectKey;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import load.Options2;

import java.io.InputStream;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public ContentUriLoader(Context context) {
        // The application context is kept so that a passed Activity is not retained by this
        // loader.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options2 options) {
        // Returns null unless the size is a thumbnail size, leaving the URI to other loaders. The
        // URI itself is the cache key.
        if (UriSupport.isThumbnailSize(width, height)) {
            return new LoadData<>(new ObjectKey(model), UriStreamOpener.buildImageFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(Uri model) {
        return UriSupport.isMediaStoreImageUri(model);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(context);
        }
    }
}
