package download2;

import java.io.File;

/**
 * A file the resource cache holds from an earlier download, with what the cache noted of it
 * (extra: "versionId|version" of the extension version it came with).
 */
public class CacheFile {
    public final File file;
    public final String extra;

    public CacheFile(File file, String extra) {
        this.file = file;
        this.extra = extra;
    }
}
