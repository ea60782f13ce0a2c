/*
 * Turns a GlideUrl into load data that is fetched over HTTP with a per-request timeout. Equal URLs
 * are deduplicated through a ModelCache. The factory creates that cache once and hands it to every
 * loader it builds, so all loaders from one factory share the same cached instances.
 */
package stream;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public static final Option<Integer> TIMEOUT_OPTION = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public final ModelCache<GlideUrl, GlideUrl> urlCache;

    public HttpUrlLoader(ModelCache<GlideUrl, GlideUrl> urlCache) {
        this.urlCache = urlCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        ModelCache<GlideUrl, GlideUrl> localCache = urlCache;
        if (localCache != null) {    // 尝试从cache获取原始图片地址
            // Width and height are fixed at 0 so one entry serves a URL at every requested size.
            // On a miss the model is stored as its own value, and later equal models are swapped
            // for that first instance.
            GlideUrl cached = localCache.get(model, /*width=*/ 0, /*height=*/ 0);
            if (cached == null) {
                urlCache.put(model, /*width=*/ 0, /*height=*/ 0, model);
            } else {
                model = cached;
            }
        }
        // Uses 2500 ms when the request sets no timeout, since that is the option's default value.
        int timeout = options.get(TIMEOUT_OPTION);
        return new LoadData<>(model, new HttpUrlFetcher(model, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(cache);
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
