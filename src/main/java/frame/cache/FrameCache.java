/*
 * Keeps lists of decoded frames in a least-recently-used cache keyed by string and shared through
 * a holder singleton. Callers store a list with cacheFrames and read it back with getFrames, or
 * test for it with hasFrames.
 */
package frame.cache;

import android.util.LruCache;

import com.duowan.auk.util.L;
import com.duowan.live.webp.bean.DrawableFrame;

import java.util.List;

/**
 * 图片缓存
 */
public class FrameCache {
    public static class InstanceHolder {
        public static FrameCache instance = new FrameCache();
    }

    public static FrameCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * LruCache checks the sum of sizeOf against the limit, and sizeOf here is each list's frame
     * count. So the 5 * 1024 * 1024 limit counts frames, not bytes.
     */
    public LruCache<String, List<DrawableFrame>> cache = new LruCache<String, List<DrawableFrame>>(5 * 1024 * 1024) {
        @Override
        public int sizeOf(String key, List<DrawableFrame> value) {
            return value.size();
        }

        @Override
        public void entryRemoved(boolean evicted, String key, List<DrawableFrame> oldValue, List<DrawableFrame> newValue) {
            L.info("Bitmap clear key = " + key);
        }
    };

    public FrameCache() {

    }

    /**
     * An existing entry is never replaced. The lookup also counts as an access, so it refreshes
     * that entry's recency.
     */
    public void cacheFrames(String key, List<DrawableFrame> frames) {
        if (getFrames(key) == null) {
            cache.put(key, frames);
        }
    }

    public List<DrawableFrame> getFrames(String key) {
        List<DrawableFrame> frames = cache.get(key);
        return frames;
    }

    public boolean hasFrames(String key) {
        return cache.get(key) != null;
    }
}
