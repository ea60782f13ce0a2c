/*
 * Zips a file or a whole directory tree into one archive. zipPaths turns blank paths into null,
 * zipFiles opens the output stream and closes it when done, and addToZip walks the source
 * recursively, writing each file's bytes as an entry and each empty directory as a name ending in
 * a slash. Entry names start at the source's own name, and the comment is set on every entry.
 */
package app.video.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static File toFileOrNull(String filePath) {
        // A blank path gives null, which makes zipFiles return false without creating an archive.
        return ZipUtil.isBlank(filePath) ? null : new File(filePath.toString());
    }
    /**
     * Checks that string is null, empty or contains only whitespace chars.
     */
    public static boolean isBlank(String str) {
        // For example, null and "  " give true, while " a" gives false at its second character.
        if (str == null) {
            return true;
        }
        final int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static boolean zipFiles(File srcFile,
                                   File zipFile,
                                   String comment)
            throws IOException {
        if (srcFile == null || zipFile == null) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            return ZipUtil.addToZip(srcFile, "", zos, comment);
        } finally {
            if (zos != null) {
                zos.close();
            }
        }
    }
    public static boolean addToZip(File srcFile,
                                   String precedingPath,
                                   ZipOutputStream zos,
                                   String comment)
            throws IOException {
        // With an empty prefix the entry name is just the file name; otherwise the prefix,
        // separator and name are joined, so a.jpg inside a directory photos becomes photos/a.jpg.
        final String curPath = precedingPath + (ZipUtil.isBlank(precedingPath) ? "" : File.separator)
                + srcFile.getName();
        if (srcFile.isDirectory()) {
            final File[] files = srcFile.listFiles();
            // A null list from listFiles and an empty directory are both written as one entry
            // whose name ends in a slash.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    final boolean success = addToZip(file, curPath, zos, comment);
                    if (!success) {
                        return false;
                    }
                }
            } else {
                final ZipEntry zipEntry = new ZipEntry(curPath + "/");
                zipEntry.setComment(comment);
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            }
        } else {
            InputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(srcFile));
                final ZipEntry zipEntry = new ZipEntry(curPath);
                zipEntry.setComment(comment);
                zos.putNextEntry(zipEntry);
                int size = 8192;
                byte[] buffer = new byte[size];
                int len;
                // Copies the file in 8192-byte chunks until read returns -1.
                while ((len = is.read(buffer, 0, size)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } finally {
                // The input file is closed in finally even if writing the entry throws.
                if (is != null) {
                    is.close();
                }
            }
        }
        return true;
    }

    public static boolean zipPaths(String srcFilePath,
                                   String zipFilePath)
            throws IOException {
        // Passes no comment, so the entries carry none.
        return zipFiles(ZipUtil.toFileOrNull(srcFilePath), ZipUtil.toFileOrNull(zipFilePath), null);
    }
}
