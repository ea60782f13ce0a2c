package com.dallevex.svkit.basic.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The video-edit engine's unzip of a sticker package: unpacks the archive into its folder and
 * answers the folder it made (the archive name without ".zip"), or null when nothing was unpacked.
 */
public class ZipUtils {

    public static String unZipFolder(String outDir, String zipPath) throws Exception {
        File zip = new File(zipPath);
        String name = zip.getName();
        File target = new File(outDir, name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name);
        boolean any = false;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(new File(outDir).getCanonicalPath())) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os, buffer);
                }
                any = true;
            }
        }
        return any && target.exists() ? target.getAbsolutePath() : null;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
