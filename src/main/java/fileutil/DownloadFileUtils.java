package fileutil;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;

import java.io.File;
import java.io.IOException;

import util.FileUtil;

/**
 * The downloaders' file steps: a fresh temp file to download into, the copy to the destination and
 * the md5 check of the result.
 */
public final class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    public static File createTempFile() {
        File dir = new File(ArkValue.gContext.getCacheDir(), "download_tmp");
        dir.mkdirs();
        try {
            return File.createTempFile("dl_", ".tmp", dir);
        } catch (IOException e) {
            return new File(dir, "dl_" + System.nanoTime() + ".tmp");
        }
    }

    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null) {
            return false;
        }
        return FileUtil.copyFile(src, dest.getParent(), dest.getName());
    }

    /**
     * True when the file's md5 is the given one; a request that gives no md5 asks for no check.
     */
    public static boolean checkMd5(File file, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return file != null && file.isFile();
        }
        return md5.equalsIgnoreCase(FileUtil.getMd5(file));
    }
}
