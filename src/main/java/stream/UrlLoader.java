package stream;

import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import load.Options2;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader<URL, InputStream> {
    public final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL url, int width, int height, Options2 options) {
        // Wraps the URL so the shared GlideUrl loader, with its cache and timeout, handles it.
        return urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }

    @Override
    public boolean handles(URL url) {
        // Every URL is accepted; whether it can be fetched is left to the GlideUrl loader.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
