/*
 * Adapts java.net.URL models to the GlideUrl InputStream loader taken from the
 * MultiModelLoaderFactory, wrapping each URL in a GlideUrl and forwarding size and options
 * untouched.
 */
package stream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options) {
        return urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    @Override
    public boolean handles(URL url) {
        // Claims every URL, so whether it can really be loaded is left to the delegate's
        // buildLoadData.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is resolved when the factory builds this loader, so it is whichever
            // GlideUrl loaders are registered at that point.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
