package app.util5;

import com.duowan.live.anchor.uploadvideo.zip.ZipEntry;
import com.duowan.live.anchor.uploadvideo.zip.ZipFile;
import com.dallevex.mtp.utils.k_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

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
        // Entry names are decoded as GBK.
        ZipFile zf = new ZipFile(zipFile, "GBK");
        try {
            for (Enumeration<ZipEntry> entries = zf.b(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                String targetName = destFilePath + File.separator + entryName;
                File targetFile = new File(targetName);
                // Reject entries whose path leaves the output directory
                String destPath = destFilePath.getCanonicalPath();
                String targetPath = targetFile.getCanonicalPath();
                // Appending the separator keeps a sibling such as "/data/out2" from passing for
                // destination "/data/out". An entry "../x" resolves to "/data/x" and fails.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    // The first failure returns null at once. Files already written stay on disk
                    // and the partly built list is discarded.
                    return null;
                }
                // The list holds directory entries as well as files, in archive order.
                files.add(targetFile);
                if (!entry.isDirectory()) {
                    if (!k_2.f(targetFile)) {
                        return null;
                    }
                    BufferedInputStream bis = null;
                    OutputStream os = null;
                    try {
                        bis = new BufferedInputStream(zf.c(entry));
                        os = new BufferedOutputStream(new FileOutputStream(targetFile));
                        // Copies in 1 KB chunks. The finally block runs on success and on
                        // IOException, which then propagates.
                        byte[] buffer = new byte[1024];
                        int readLen;
                        while ((readLen = bis.read(buffer)) != -1) {
                            os.write(buffer, 0, readLen);
                        }
                    } finally {
                        k_2.b(bis);
                        k_2.b(os);
                    }
                } else {
                    if (!k_2.e(targetFile)) {
                        return null;
                    }
                }
            }
        } finally {
            // Runs on every exit, including the early null returns and thrown IOExceptions.
            k_2.b(zf);
        }
        return files;
    }
}
