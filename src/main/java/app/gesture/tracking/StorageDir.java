/*
 * Builds paths under a named folder inside the app's private files directory and creates any
 * missing folders on the way. getDirPath makes the base folder and getSubDirPath adds one level
 * below it. The file-path methods join a file name onto that subfolder without creating the file.
 */
package app.gesture.tracking;

import com.duowan.auk.ArkValue;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import util.Md5Util;

public class StorageDir {
    public String dirName;

    public StorageDir(String dirName) {
        this.dirName = dirName;
    }

    public String getSubDirPath(String dirName) {
        // getDirPath runs first and creates the base folder, which matters because mkdir creates
        // only the last path component.
        String rawPath = getDirPath() + File.separator + dirName;
        File hashDir = new File(rawPath);
        if (!hashDir.exists()) {
            hashDir.mkdir();
        }
        return rawPath;
    }

    public String getFilePath(String subDirName, String fileName) {
        String dirRaw = getSubDirPath(subDirName);
        return dirRaw + File.separator + fileName;
    }

    public String getHashedFilePath(String subDirName, String dirPrefix, String url) {
        String dirName = getSubDirPath(subDirName);
        try {
            // The name comes from the URL's bytes in the platform default charset, so the same URL
            // maps to the same path; on NoSuchAlgorithmException an empty string is returned.
            String hashedFileName = Md5Util.toMd5(url.getBytes());
            return dirName + File.separator + hashedFileName;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public final String getDirPath() {
        File baseDir = ArkValue.gContext.getFilesDir();
        File d = new File(baseDir, dirName);
        if (!d.exists()) {
            d.mkdir();
        }
        return d.getAbsolutePath();
    }
}
