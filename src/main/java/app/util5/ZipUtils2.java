/*
 * Extracts each entry of a zip archive into an output directory and returns the created files and
 * directories in archive order. Each entry's canonical path must stay inside the output directory.
 * A path outside it, or a file or directory that cannot be created, makes the method return null
 * at once. The archive is closed in every case, and entries written before an early null return
 * stay on disk.
 */
package app.util5;

import android.os.Build;

import app.util2.IoUtils;

import com.dallevex.mtp.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils2 {

    /**
     * Unzip the file.
     *
     * @param zipFile      Input .zip file
     * @param destFilePath Output directory
     * @return The unzipped files, or null if an argument is null or an entry cannot be created
     */
    public static List<File> unzip(File zipFile, File destFilePath) throws IOException {
        if (zipFile == null || destFilePath == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        // Entry names are decoded as GBK (Android 7 and later; earlier ones read them as UTF-8).
        ZipFile zf = Build.VERSION.SDK_INT >= 24 ? new ZipFile(zipFile, Charset.forName("GBK")) : new ZipFile(zipFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                String targetName = destFilePath + File.separator + entryName;
                File targetFile = new File(targetName);
                // Reject entries whose path leaves the output directory
                String destPath = destFilePath.getCanonicalPath();
                String targetPath = targetFile.getCanonicalPath();
                // The separator is appended so that /data/out2/a is not accepted for /data/out; an
                // entry named ../a resolves to /data/a and fails both tests.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    return null;
                }
                // Directories are listed too, and each file is added to the list before it is
                // created.
                files.add(targetFile);
                if (!entry.isDirectory()) {
                    if (!FileUtil.createOrExistsFile(targetFile)) {
                        return null;
                    }
                    BufferedInputStream bis = null;
                    OutputStream os = null;
                    try {
                        bis = new BufferedInputStream(zf.getInputStream(entry));
                        os = new BufferedOutputStream(new FileOutputStream(targetFile));
                        byte[] buffer = new byte[1024];
                        int readLen;
                        // An IOException while reading or writing reaches the caller after both
                        // streams and the archive are closed.
                        while ((readLen = bis.read(buffer)) != -1) {
                            os.write(buffer, 0, readLen);
                        }
                    } finally {
                        IoUtils.closeQuietly(bis);
                        IoUtils.closeQuietly(os);
                    }
                } else {
                    if (!FileUtil.createOrExistsDir(targetFile)) {
                        return null;
                    }
                }
            }
        } finally {
            IoUtils.closeQuietly(zf);
        }
        return files;
    }
}
