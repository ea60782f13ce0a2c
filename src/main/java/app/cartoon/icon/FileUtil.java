/*
 * Deletes a directory tree while sparing one path, reads a whole file into memory, and resolves a
 * named storage directory. getFilePath builds on getStorageDir, which chooses app-specific
 * external storage when FileStorage reports an SD-card root and the internal cache otherwise, and
 * creates the directory if needed.
 */
package app.cartoon.icon;

import android.content.Context;

import com.duowan.auk.helper.FileStorage;
import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileInputStream;

public class FileUtil {
    /**
     * 删除目录
     *
     * @param file 文件
     */
    public static void deleteDirExceptTarget(File file, String targetPath) {
        // Children go before their parent because delete fails on a non-empty directory. The
        // target matches only on the exact absolute path string; when it lies inside file, it
        // survives along with every ancestor, whose deletes fail while it remains.
        String curDir = file.getAbsolutePath();
        L.info("FileUtil", "deleteDirExceptTargetFile: " + curDir + ", targetPath = " + targetPath);
        if (curDir.equals(targetPath)) {
            L.info("FileUtil", "deleteDirExceptTargetFile: not delete targetFile");
            return;
        }
        File[] fl = file.listFiles();
        if (fl != null) {
            for (File fi : fl) {
                deleteDirExceptTarget(fi, targetPath);
            }
        }
        file.delete();
    }

    /**
     * Sizes the buffer from available() and fills it with one read; returns null if the file
     * cannot be opened.
     */
    public static byte[] readFileBytes(File file) {
        FileInputStream inputStream = null;
        byte[] result = null;
        try {
            inputStream = new FileInputStream(file);
            result = new byte[inputStream.available()];
            inputStream.read(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                L.error("FileUtil", e);
            }
        }
        return result;
    }

    public static File getStorageDir(Context context, String dirName) {
        String path;
        File rootDir;
        if (FileStorage.getInstance().getRootDir(FileStorage.Location.SDCard) == null) {
            File cacheDir = context.getCacheDir();
            path = cacheDir.getAbsolutePath() + File.separator + dirName;
        } else {
            rootDir = context.getExternalFilesDir(dirName);
            path = rootDir != null ? rootDir.getAbsolutePath() : "";
        }
        rootDir = new File(path);
        // Failure is only logged and the File is returned anyway, so callers may receive a
        // directory that does not exist.
        if (!rootDir.exists() && !rootDir.mkdirs()) {
            L.error("FileUtil", "Failed to create file dir path--->" + dirName);
        }
        return rootDir;
    }

    public static String getFilePath(Context context, String dirName, String name) {
        return new File(getStorageDir(context, dirName), name).getAbsolutePath();
    }
}
