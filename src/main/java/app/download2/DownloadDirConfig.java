/*
 * Holds one process-wide directory path and validates it on both set and get, so an unset or
 * malformed value throws IllegalArgumentException.
 */
package app.download2;

public class DownloadDirConfig {

    public static String dir;

    /**
     * Accepts "/data/cache" but rejects null, "data/cache", "/data/cache/" and "/" itself, since
     * "/" ends with a slash.
     */
    public static void validateDir(String dir){
        if (dir == null) {
            throw new IllegalArgumentException("dir can not be null");
        }
        if (!dir.startsWith("/")) {
            throw new IllegalArgumentException("dir must be startsWith \"/\"");
        }
        if (dir.endsWith("/")) {
            throw new IllegalArgumentException("dir can not endsWith \"/\"");
        }
    }

    public static String getDir() {
        validateDir(dir);
        return dir;
    }

    public static void setDir(String dir) {
        validateDir(dir);
        DownloadDirConfig.dir = dir;
    }
}
