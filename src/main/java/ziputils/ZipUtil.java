package ziputils;

import java.io.File;
import java.io.IOException;

/**
 * Unzips a downloaded package into a folder, throwing when it can't (util.ZipUtil does the work).
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    public static void unzip(String destDir, String zipPath) throws IOException {
        util.ZipUtil.UnzipResult result = util.ZipUtil.unzip(new File(zipPath), destDir);
        if (!result.success) {
            throw new IOException("unzip " + zipPath + " failed: " + result.errorMessage);
        }
    }
}
