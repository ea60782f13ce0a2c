package com.duowan.live.one.fileCache;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Strings kept as files in a folder of the app's cache dir, one file per key. The folder holds
 * one version of the data: a folder of another version is not read. When the folder grows past
 * maxSize, the oldest files are deleted.
 */
public class DataCache {

    private static final String TAG = "DataCache";

    private final File mFolder;
    private final long mMaxSize;

    public DataCache(String name, int version, long maxSize) {
        mFolder = new File(ArkValue.gContext.getCacheDir(), name + "_" + version);
        mMaxSize = maxSize;
    }

    /**
     * The string saved under key; null when there is none.
     */
    public synchronized String readStringToCache(String key) {
        File file = new File(mFolder, key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            L.error(TAG, "read " + key + " failed: " + e);
            return null;
        }
    }

    /**
     * Saves value under key, replacing what was there.
     */
    public synchronized void saveStringToCache(String key, String value) {
        if (!mFolder.isDirectory() && !mFolder.mkdirs()) {
            L.error(TAG, "cannot create " + mFolder);
            return;
        }
        File file = new File(mFolder, key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            L.error(TAG, "save " + key + " failed: " + e);
            return;
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = mFolder.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= mMaxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= mMaxSize) {
                break;
            }
            size -= f.length();
            f.delete();
        }
    }
}
