package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded archive and records what it held, so the download library can keep the
 * folder as a cache (entry paths and their md5s).
 */
public class ZipUtil {

    public static class UnzipResult {
        public boolean success;
        public String errorMessage;
        public List<String> filePathList = new ArrayList<>();
        public List<String> md5List = new ArrayList<>();
    }

    /**
     * Unzips zipFile into destDir. Entry paths are kept relative to destDir; entries that would
     * leave destDir fail the whole unzip.
     */
    public static UnzipResult unzip(File zipFile, String destDir) {
        UnzipResult result = new UnzipResult();
        if (zipFile == null || !zipFile.isFile() || destDir == null) {
            result.errorMessage = "zip file or dest dir invalid";
            return result;
        }
        ZipInputStream in = null;
        try {
            File root = new File(destDir);
            root.mkdirs();
            String rootPath = root.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    result.errorMessage = "bad zip entry " + entry.getName();
                    return result;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
                result.filePathList.add(entry.getName());
                result.md5List.add(FileUtil.getMd5(target));
            }
            result.success = true;
        } catch (Exception e) {
            result.errorMessage = String.valueOf(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }
}
