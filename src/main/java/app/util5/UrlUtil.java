package app.util5;

import android.content.Context;
import android.content.res.AssetManager;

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

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
