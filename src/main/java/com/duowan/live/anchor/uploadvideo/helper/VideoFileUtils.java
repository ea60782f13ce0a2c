/*
 * Helpers for file suffixes and cover images. They pull an extension out of a path or URI, test a
 * suffix against fixed lists, read a video's duration, and write a bitmap as a JPEG file whose
 * size is checked against maxFileSize. getSuffix returns the suffix with its leading dot, which is
 * the form the is*Suffix checks compare against, while getExtension drops the dot.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.auk.util.L;

import app.video.util.VideoMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class VideoFileUtils {
    private static final String TAG = "UploadVideoHelper";

    /**
     * Entries include the leading dot and are compared case-insensitively by the is*Suffix
     * methods.
     */
    public static final String[] videoSuffixes = {".wmv", ".avi", ".rm", ".rmvb", ".mpg", ".mpeg", ".3gp", ".mov",
            ".mp4", ".mkv", ".flv", ".ts", ".webm"};

    public static final String[] mediaSuffixes = {".mov", ".mp4", ".mkv", ".jpg", ".png", ".jpeg"};

    public static final String[] imageSuffixes = {".gif", ".jpg", ".png", ".jpeg"};

    public static final String[] videoOnlySuffixes = {".mov", ".mp4", ".mkv"};

    //5M
    public static long maxFileSize = 1024 * 1024 * 5;

    public static String getExtension(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            // Uses the last dot anywhere in the string, so "a.b/c" yields "b/c"; a path with no
            // dot yields "".
            int i = path.lastIndexOf('.');
            if (i != -1) {
                return path.substring(i + 1);
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
        return "";
    }

    public static String getSuffix(String videoPath) {
        try {
            if (TextUtils.isEmpty(videoPath)) {
                return "";
            }
            URI uri = null;
            uri = new URI(videoPath);
            String pathStr = uri.getPath();
            L.info("getSuffix pathStr=" + pathStr);
            int i = pathStr.lastIndexOf('.');
            if (i != -1) {
                return pathStr.substring(i);
            }
        } catch (URISyntaxException e) {
            L.error(e.getMessage());
            // Fallback for strings that are not valid URIs, such as ones with spaces. It takes
            // everything from the last dot and cuts at '?', so "my clip.mp4?t=1" gives ".mp4".
            int i = videoPath.lastIndexOf('.');
            if (i != -1) {
                String pathStr = videoPath.substring(i);
                int index = pathStr.lastIndexOf('?');
                if (index != -1) {
                    pathStr = pathStr.substring(0, index);
                }
                L.info("getSuffix videoPath=" + videoPath + " path=" + pathStr);
                return pathStr;
            }
        }

        return "";
    }

    public static long getDuration(String videoPath) {
        // Returns the duration in milliseconds as read by VideoMetadataRetriever.
        return VideoMetadataRetriever.readVideoInfo(videoPath).durationMs;
    }

    /**
     * Expects the dotted form: ".PNG" matches, "png" does not; null or empty returns false.
     */
    public static boolean isImageSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }

        for (String s : imageSuffixes) {
            if (s != null && s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVideoOnlySuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }

        for (String s : videoOnlySuffixes) {
            if (s != null && s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMediaSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }

        for (String s : mediaSuffixes) {
            if (s != null && s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }

        return false;
    }

    public static String compressBitmapToFile(Bitmap bitmap, String picPath) {
        if (bitmap == null) {
            L.error(TAG, "bitmap is null!!");
            return null;
        }

        String path = "";
        FileOutputStream fos = null;
        // JPEG quality starts at 100. While the encoded size exceeds maxFileSize, the loop
        // re-encodes and then lowers the quality by 10.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length > maxFileSize) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        try {
            byte[] data = baos.toByteArray();
            File file = new File(picPath);
            // Returns picPath when the write succeeds, "" when it fails, and null only when the
            // bitmap is null.
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            path = picPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }
}
