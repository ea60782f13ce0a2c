/*
 * Resolves, and creates on demand, the directories that video editing works in, returning absolute
 * paths. Most getters join baseDir with a subfolder and go through getDirPath into ensureDir. The
 * image caches call ensureDir in cache mode, and getCameraDir uses the public external storage
 * root. Each getter returns null when directory creation fails. The delete helpers and
 * createFileInDir work on paths given by the caller.
 */
package app.video.util;

import android.os.Environment;

import com.duowan.auk.ArkValue;
import com.duowan.auk.helper.FileStorage;
import com.duowan.auk.util.L;

import java.io.File;

public class VideoCacheDirs {
    public static final String TAG = "j5.h";

    /**
     * 缓存的根路径
     */
    public static String baseDir = "videoedit" + File.separator;
    public static String downloadDirName = "videoDownload";
    public static String audioRecordDir = "AudioRecord";
    public static String convertDir = "Convert";
    public static String compileDir = "Compile";
    public static String cameraDir = "DCIM/Camera";
    public static String templateDir = "template";
    public static String assetDir = "Asset";
    /**
     * Nests under assetDir, so getGifConvertDir resolves videoedit/Asset/GifConvert.
     */
    public static String gifConvertDir = assetDir+File.separator+"GifConvert";
    public static String stickerAnimDir = "stickerAnim";
    public static String imageCacheDir = "imageCache";
    public static String stickerImgCacheDir = "stickerImgCache";

    /**
     * Deletes every plain file beneath file and leaves each directory, nested ones included, in
     * place; a plain file passed in directly is deleted.
     */
    public static void deleteRecursive(File file) {
        File dir = file;
        // 确认此路径是一个存在的目录。
        if (dir.isDirectory()) {
            // 获取此目录下所有的文件与子目录的数组。
            File[] files = dir.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    // 循环删除其中的文件（目录本身保留）
                    deleteRecursive(files[i]);
                }
            }
        } else {
            if (dir.exists()) {
                dir.delete();
            }
        }
    }

    /**
     * Clears the children through deleteRecursive, then tries to delete path itself as well.
     */
    public static void deletePath(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
            }
            dir.delete();
        } else {
            if (dir.exists()) {
                dir.delete();
            }
        }
    }

    public static String getAudioRecordDir() {
        return getDirPath(baseDir + audioRecordDir);
    }

    public static String getConvertDir() {
        return getDirPath(baseDir + convertDir);
    }

    public static String getCameraDir() {
        return getExternalDir(cameraDir);
    }

    public static String getDirPath(String dirName) {
        return ensureDir(dirName, false);
    }

    public static String getGifConvertDir() {
        return getDirPath(baseDir + gifConvertDir);
    }
    public static String getVideoDownloadDir() {
        return getDirPath(baseDir + downloadDirName);
    }

    public static File createFileInDir(String dirPath, String fileName) {
        // Backslashes count as separators, and every segment except the last becomes a nested
        // folder created with mkdirs. For example, ("/a", "x\\y/z.mp4") creates /a/x/y and returns
        // /a/x/y/z.mp4; the file itself is never created.
        String[] paths = fileName.replace("\\", "/").split("/");
        File result = new File(dirPath);
        if (paths.length > 1) {
            for (int i = 0; i < paths.length - 1; i++) {
                String path = paths[i];
                result = new File(result, path);
            }
            if (!result.exists()) {
                result.mkdirs();
            }
            fileName = paths[paths.length - 1];
            result = new File(result, fileName);
        } else {
            result = new File(result, fileName.replace("\\", "/"));
        }
        return result;
    }

    public static String getExternalDir(String dirName) {
        // Resolves relative to the shared external storage root instead of the app-specific
        // folders that ensureDir uses, and returns null if mkdirs fails.
        File dirFile = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                L.error(TAG, "Failed to create file dir path>" + dirName);
                return null;
            }
        }
        return dirFile.getAbsolutePath();
    }

    public static String getStickerAnimDir() {
        return getDirPath(baseDir + stickerAnimDir);
    }

    public static String getConfigJsonPath() {
        String root = getStickerAnimDir();
        if (root == null) {
            return null;
        }
        return root + "/config.json";
    }

    public static String getCompileDir() {
        return getDirPath(baseDir + compileDir);
    }

    public static String getStickerImgCacheDir() {
        return ensureDir(stickerImgCacheDir, true);
    }

    public static String getImageCachePath(String fileName) {
        String root = ensureDir(imageCacheDir, true);
        if (root == null) {
            return null;
        }
        return root + File.separator+fileName;
    }

    public static String ensureDir(String dirName, boolean onlyCache) {
        File dir;
        String path;
        // With no SD card root reported by FileStorage, the directory goes under the internal
        // cache. Otherwise onlyCache picks the external cache, and a false value picks the
        // external files area.
        if (FileStorage.getInstance().getRootDir(FileStorage.Location.SDCard) == null) {
            dir = ArkValue.gContext.getCacheDir();
            path = dir.getAbsolutePath() + File.separator + dirName;
        } else {
            if (onlyCache) {
                dir = ArkValue.gContext.getExternalCacheDir();
            } else {
                // getExternalFilesDir already appends dirName as its own subfolder, so its result
                // is used as is. The cache branches append dirName themselves.
                dir = ArkValue.gContext.getExternalFilesDir(dirName);
            }
            if (dir == null) {
                path = "";
            } else if (onlyCache) {
                path = dir.getAbsolutePath() + File.separator + dirName;
            } else {
                path = dir.getAbsolutePath();
            }
        }
        dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                L.error(TAG, "Failed to create file dir path>" + dirName);
                return null;
            }
        }

        return dir.getAbsolutePath();
    }
}
