package cache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A string cache on disk, in the app's cache directory under the given name, bounded by maxSize
 * bytes (least recently used entries go first). A new version drops what older versions stored.
 * Errors are logged: get then answers null and put stores nothing.
 */
public class DiskCache {

    private static final String TAG = "DiskCache";

    private final String mName;
    private final int mVersion;
    private final long mMaxSize;
    private DiskLruCache mCache;

    public DiskCache(String name, int version, long maxSize) {
        mName = name;
        mVersion = version;
        mMaxSize = maxSize;
    }

    public synchronized String get(String key) {
        try {
            DiskLruCache.Value value = cache().get(diskKey(key));
            return value == null ? null : value.getString(0);
        } catch (IOException e) {
            L.error(TAG, e);
            return null;
        }
    }

    public synchronized void put(String key, String data) {
        try {
            DiskLruCache.Editor editor = cache().edit(diskKey(key));
            if (editor == null) {
                return;
            }
            try {
                editor.set(0, data == null ? "" : data);
                editor.commit();
            } finally {
                editor.abortUnlessCommitted();
            }
            cache().flush();
        } catch (IOException e) {
            L.error(TAG, e);
        }
    }

    private DiskLruCache cache() throws IOException {
        if (mCache == null || mCache.isClosed()) {
            mCache = DiskLruCache.open(new File(ArkValue.gContext.getCacheDir(), mName), mVersion, 1, mMaxSize);
        }
        return mCache;
    }

    /** Entry names on disk are limited to [a-z0-9_-], so a key is stored under its md5. */
    private static String diskKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
