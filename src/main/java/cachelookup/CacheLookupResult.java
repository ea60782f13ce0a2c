package cachelookup;

/**
 * The resource cache's answer for one source: cached with the file's path, or not cached, with the
 * copy of an older version the cache holds (cacheFile, a download2.CacheFile, and its extra) or none.
 */
public class CacheLookupResult {
    public final boolean cached;
    public final String filePath;
    public final Object cacheFile;
    public final String extra;

    public CacheLookupResult(boolean cached, String filePath, Object cacheFile, String extra) {
        this.cached = cached;
        this.filePath = filePath;
        this.cacheFile = cacheFile;
        this.extra = extra;
    }
}
