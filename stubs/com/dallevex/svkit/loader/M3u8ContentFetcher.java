package com.dallevex.svkit.loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the video-edit engine's playlist loader (SvKit, a native editing engine that no
 * registry serves): reads the text of an HLS playlist from an http(s) URL or a local file, for
 * M3U8Remuxer to hand to its native side.
 */
public class M3u8ContentFetcher {

    private static final int TIMEOUT_MS = 15000;

    /** The playlist text, or null when it can't be read. */
    public String fetch(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(new File(path.startsWith("file://") ? path.substring(7) : path));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
