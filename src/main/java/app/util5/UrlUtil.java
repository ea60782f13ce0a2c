package app.util5;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.duowan.auk.ArkValue;
import com.dallevex.sdk.uploader.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File reads and MD5 digests for the video upload and asset code.
 */
public class UrlUtil {

    /**
     * Reads the whole file as text in the given charset; returns null when it can't be read.
     */
    public static String readFileAsString(String path, String charset) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the text as UTF-8 (appending when asked), creating the parent folder; false when it
     * can't be written.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        if (path == null || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Writes the bytes to the file, creating the parent folder; false when they can't be written.
     */
    public static boolean saveFile(byte[] data, String path) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Tells the media scanner about the files in the folder, so file browsers show them.
     */
    public static void refreshDir(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(ArkValue.gContext, paths, null, null);
    }

    /**
     * Lowercase hex MD5 of the length bytes from offset; "" when the file is missing.
     */
    public static String getFileChunkMd5(File file, long offset, int length) {
        return FileUtils.getFileChunkMd5(file, offset, length);
    }

    /**
     * Lowercase hex MD5 (32 digits) of the whole file; null when it is missing.
     */
    public static String getFileMd5(File file) {
        return FileUtils.getFileMD5(file);
    }

    /**
     * The asset file's text (UTF-8); null when it is missing or can't be read.
     */
    public static String readAssetString(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies the asset folder with everything under it into destDir (created when missing);
     * existing files are overwritten. False when something could not be copied.
     */
    public static boolean copyAssetDir(String assetDir, String destDir) {
        return copyAsset(ArkValue.gContext.getAssets(), assetDir, new File(destDir));
    }

    private static boolean copyAsset(AssetManager assets, String assetPath, File dest) {
        try {
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                if (!dest.isDirectory() && !dest.mkdirs()) {
                    return false;
                }
                boolean ok = true;
                for (String child : children) {
                    ok &= copyAsset(assets, assetPath + "/" + child, new File(dest, child));
                }
                return ok;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assets.open(assetPath);
                File parent = dest.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(dest);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return true;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's extension without the dot, e.g. "png" for "/a/b.png"; "" when it has none.
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * A new file name for an upload: the current millis and a random number, with the suffix.
     */
    public static String generateFileName(String suffix) {
        return System.currentTimeMillis() + "_" + new java.util.Random().nextInt(100000) + "." + suffix;
    }

    /**
     * The file URL form of a local path, e.g. "file:///a/b.png".
     */
    public static String toFileUrl(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
