/*
 * Maps downloadable prop resources to paths under one storage root, checks whether they are
 * unpacked, and extracts or deletes them. The root comes from getStorageDir, which caches its
 * answer in a static field, and the path helpers build on it. The layout is root plus item
 * directory, then a download folder named id plus suffix. That folder holds the resource file
 * named from the URL, with the unpacked directory beside it under the file's base name.
 * unzipResFile fills that directory and then removes the archive.
 */
package app.props;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.prop.PropDownloadItem;
import com.duowan.live.one.module.props.prop.SourcePropItem;
import com.duowan.live.one.util.SignUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import gift.GiftProp;

public class PropResUtils {

    /**
     * Deletes with FileUtil.deleteDir each entry of root/.props whose path ends in ex or faceU.
     * Nothing happens if storage is unavailable or the folder cannot be listed.
     */
    public static void clearOldProps(Context ctx) {
        String folder = getStorageDir(ctx);
        if (folder == null) {
            return;
        }
        File f = new File(folder + "/.props");
        if (f.exists() && f.isDirectory()) {
            String[] list = f.list();
            if (list == null) {
                return;
            }
            for (String l : list) {
                File file = new File(f, l);
                String path = file.getAbsolutePath();
                if (path.endsWith("ex") || path.endsWith("faceU")) {
                    FileUtil.deleteDir(file);
                }
            }
        }
    }

    public static boolean deleteOldResources(PropDownloadItem item) {
        // The download file is the id-plus-suffix folder from getDownloadFile, so deleting it also
        // removes the resource file and the unpacked directory inside it.
        File file = getDownloadFile(item);
        L.debug("PropResUtil", "deleteOldRes: " + (file != null ? file.getAbsolutePath() : ""));

        return deleteRecursively(file);
    }

    public static File getVideoFile(int propId, String url) {
        // The name comes from SignUtils.sign of the URL, giving root/.props/<propId>/<signed>.mp4.
        // The file is neither created nor checked here.
        String base = SignUtils.sign(url);
        String path = getPropsRootDir() + "/.props/" + propId + "/" + base + ".mp4";
        File file = new File(path);
        return file;
    }

    public static String getPropsRootDir() {
        return getStorageDir(ArkValue.gContext);
    }

    /**
     * Cached root path. Once set, it is returned on every later call, whatever Context is passed.
     */
    public static String storageDir = null;

    public static String getStorageDir(Context ctx) {
        if (storageDir != null) {
            return storageDir;
        }
        // An unmounted state returns null without caching, so a later call tries again.
        boolean mounted = Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
        if (!mounted) {
            L.error("PropResUtil", "system storage not mounted");
            return null;
        }
        try {
            // Prefers the app's external Downloads folder. If that is null or the call throws
            // NullPointerException, FileUtil.getRootDir becomes the cached root.
            File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

            if (dir != null) {
                storageDir = dir.getAbsolutePath();
                return storageDir;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        storageDir = FileUtil.getRootDir();

        return storageDir;
    }


    public static String getPropDirPath(GiftProp item) {
        File unZipDir = getUnzipDir(new SourcePropItem.FaceuPropItem(item));
        // The trailing slash lets callers append relative names directly, as getFaceConfigPath in
        // PropsManager does.
        return unZipDir.getPath() + '/';
    }

    public static Bitmap getBgAnimationBitmap(GiftProp item) {
        File pathFile = PropResUtils.getUnzipDir(new SourcePropItem.ExtendPropItem(item));
        File bgFile = new File(pathFile, "bg_prop_animation.png");
        return PropIconUtil.decodeBitmap(bgFile);
    }

    public static File getDownloadFile(PropDownloadItem item) {
        // The id and suffix are joined with no separator, so id 5 with suffix S in item directory
        // D gives D/5S.
        return new File(getItemDir(item), String.format("%d%s", item.getId(), item.getPropType().getSuffix()));
    }

    public static File getFileInDir(String filePath, int id, String suffix) {
        return new File(getDirByName(filePath), String.format("%d%s", id, suffix));
    }

    public static String getBaseName(PropDownloadItem item) {
        // Strips the last extension, so res.zip gives res. A name with no dot, or only a leading
        // dot, gives an empty string.
        String fileName = getResourceFile(item).getName();
        if (!TextUtils.isEmpty(fileName)) {
            int dotPos = fileName.lastIndexOf(".");
            if (dotPos > 0) {
                return fileName.substring(0, dotPos);
            }
        }
        return "";
    }

    public static File getUnzipDir(PropDownloadItem item) {
        // The unpacked directory sits beside the resource file: for download folder F and resource
        // F/res.zip it is F/res.
        File resourceFile = getResourceFile(item);
        return new File(resourceFile.getParent(), getBaseName(item));
    }

    public static File getResourceFile(PropDownloadItem item) {
        return new File(getDownloadFile(item), extractNameSuffix(item.getUrl()));
    }

    public static File getItemDir(PropDownloadItem item) {
        // Concatenates without a separator, so getDirName must supply its own leading slash.
        String rootPath = getPropsRootDir() + item.getDirName();
        return new File(rootPath);
    }

    public static File getDirByName(String dirName) {
        String rootPath = getPropsRootDir() + dirName;
        return new File(rootPath);
    }

    public static String getWebpPath(GiftProp item) {
        SourcePropItem.ExtendPropItem resItem = new SourcePropItem.ExtendPropItem(item);
        File unZipDir = getUnzipDir(resItem);
        return unZipDir.getPath() + "/" + "prop_webp.webp";
    }

    /**
     * Takes the text after the last slash, then the text after its last dash. So a/b/x-y.zip gives
     * y.zip, and a/b/y.zip also gives y.zip because lastIndexOf returns -1. A URL with no slash,
     * or one ending in a slash, gives an empty string.
     */
    public static String extractNameSuffix(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int dotPos = url.lastIndexOf("/");
        if (-1 == dotPos) {
            return "";
        }
        String temp = url.substring(dotPos + 1, url.length());
        int dashPos = temp.lastIndexOf("-");
        String nameSuffix = temp.substring(dashPos + 1, temp.length());
        return nameSuffix;
    }

    public static boolean isResourceReady(PropDownloadItem item) {
        // A resource is ready only with a non-empty URL and an existing, non-empty unpacked
        // directory. File contents are not checked.
        if (TextUtils.isEmpty(item.getUrl())) {
            return false;
        }
        File unzipDir = getUnzipDir(item);
        return unzipDir.exists() && unzipDir.isDirectory() && !FP.isArrayEmpty(unzipDir.list());
    }

    /**
     * Deletes children depth first and stops at the first failure, returning false and leaving the
     * rest in place. A null argument returns false.
     */
    public static boolean deleteRecursively(File from) {
        if (from == null) {
            return false;
        }
        if (from.isDirectory()) {
            L.debug("PropResUtil", "removeDirOrFile: " + from.getAbsolutePath());
            String[] names = from.list();
            // A directory that cannot be listed is still tried as a single delete.
            if (names == null) {
                return from.delete();
            }
            for (String name : names) {
                File file = new File(from, name);
                if (!deleteRecursively(file)) {
                    return false;
                }
            }
        }
        return from.delete();
    }


    /**
     * Compares canonical paths, so an entry name such as ../x that resolves outside folderPath
     * raises IOException and stops extraction. The folder itself is accepted.
     */
    private static File resolveEntryFile(String folderPath, String entryName) throws IOException {
        String basePath = new File(folderPath + "/").getCanonicalPath();
        File target = new File(folderPath + "/" + entryName);
        String targetPath = target.getCanonicalPath();
        // The added separator stops a sibling such as folderPath2 from passing the prefix test.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("zip entry outside target folder: " + entryName);
        }
        return target;
    }

    /**
     * Returns an empty string on success or the exception message on failure, and files written
     * before a failure stay on disk. The archive is deleted in both cases unless a close fails.
     */
    public static String unzipResFile(File zipRes, String folderPath) {
        L.debug("PropResUtil", "unZipResFile zipRes folderPath = [" + folderPath + "]");
        ZipFile zfile = null;
        InputStream is = null;
        OutputStream os = null;
        String errorInfo = "";
        try {
            zfile = new ZipFile(zipRes);
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[1024];
            while (zList.hasMoreElements()) {
                ze = zList.nextElement();
                // Directory entries only create folders. A file entry needs its parent folder to
                // exist already, either on disk or from an earlier directory entry.
                if (ze.isDirectory()) {
                    File dirs = resolveEntryFile(folderPath, ze.getName());
                    dirs.mkdirs();
                    continue;
                }
                os = new BufferedOutputStream(new FileOutputStream(resolveEntryFile(folderPath, ze.getName())));
                is = new BufferedInputStream(zfile.getInputStream(ze));
                int readLen = 0;
                // Copies through one reused 1 KB buffer until read returns -1.
                while ((readLen = is.read(buf, 0, 1024)) != -1) {
                    os.write(buf, 0, readLen);
                }
                // Streams are closed and nulled per entry, so the finally block only closes those
                // left open by an exception.
                is.close();
                is = null;
                os.close();
                os = null;
            }
        } catch (Exception e) {
            L.error("PropResUtil", "unZipResFile error:" + e);
            errorInfo = e.getMessage();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
                if (os != null) {
                    os.close();
                    os = null;
                }
                if (zfile != null) {
                    zfile.close();
                    zfile = null;
                }
                zipRes.delete();
            } catch (IOException e) {
                L.error("PropResUtil", "unZipResFile close error:");
                L.error("PropResUtil", e);
                errorInfo = e.getMessage();
                // A failed close leaves the archive in place and reports the close error.
                return errorInfo;
            }
        }
        return errorInfo;
    }
}
