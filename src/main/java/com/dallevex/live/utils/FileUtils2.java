package com.dallevex.live.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File checks and operations for downloaded resources: existence checks, recursive delete, copy
 * and unzip.
 */
public class FileUtils2 {

    /** True when the path names an existing file or folder; null or empty is false. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    /** A downloaded resource is valid when it exists and is not empty. */
    public static boolean isFileValid(String path) {
        if (!exists(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            String[] children = file.list();
            return children != null && children.length > 0;
        }
        return file.length() > 0;
    }

    /** A file can be used when it is valid and readable. */
    public static boolean isFileUsable(String path) {
        return isFileValid(path) && new File(path).canRead();
    }

    /** Deletes a file or a folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    /** Copies a file, or a folder with all it holds, to destPath. */
    public static boolean copy(String srcPath, String destPath) {
        if (!exists(srcPath) || destPath == null) {
            return false;
        }
        try {
            copy(new File(srcPath), new File(destPath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            if (!dest.exists() && !dest.mkdirs()) {
                throw new IOException("cannot create " + dest);
            }
            String[] children = src.list();
            if (children != null) {
                for (String child : children) {
                    copy(new File(src, child), new File(dest, child));
                }
            }
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            write(in, dest);
        } finally {
            in.close();
        }
    }

    /** Extracts the zip into destDir; entries that would leave destDir are refused. */
    public static boolean unzip(File zip, String destDir) {
        if (zip == null || !zip.exists() || destDir == null) {
            return false;
        }
        File dir = new File(destDir);
        ZipInputStream zin = null;
        try {
            String root = dir.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    write(zin, out);
                }
                zin.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void write(InputStream in, File dest) throws IOException {
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
