package zip;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks a downloaded archive for the downloader. type 1 and 2 unpack into destDir (1: a folder named
 * after the archive, that the caller renames; 2: beside the archive); type 3 unpacks into destDir/name.
 * No entry may leave parentPath, the folder the caller downloads into.
 */
public class ZipUtil {

    public static void unzip(String parentPath, String zipPath, String destDir, String name, int type)
            throws IOException {
        File target = type == 3 && name != null ? new File(destDir, name) : new File(destDir);
        String root = new File(parentPath).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(root)
                && !targetPath.startsWith(root.endsWith(File.separator) ? root : root + File.separator)) {
            throw new IOException("unzip target " + target + " is outside " + parentPath);
        }
        util.ZipUtil.UnzipResult result = util.ZipUtil.unzip(new File(zipPath), target.getPath());
        if (!result.success) {
            throw new IOException("unzip " + zipPath + " failed: " + result.errorMessage);
        }
    }
}
