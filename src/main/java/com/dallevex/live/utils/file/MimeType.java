package com.dallevex.live.utils.file;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Media types of the files saved into the shared albums: the type of an extension, the public
 * folder and the MediaStore table that a type belongs in.
 */
public class MimeType {

    /**
     * The mime type of a file extension (without the dot), e.g. "mp4" gives "video/mp4"; an unknown
     * extension gives "image/png", the album's default format.
     */
    public static String getContentType(String ext) {
        String lower = ext == null ? "" : ext.toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lower);
        if (type == null) {
            switch (lower) {
                case "jpg":
                case "jpeg":
                    return "image/jpeg";
                case "webp":
                    return "image/webp";
                case "gif":
                    return "image/gif";
                case "mp4":
                    return "video/mp4";
                case "mp3":
                    return "audio/mpeg";
                default:
                    return "image/png";
            }
        }
        return type;
    }

    /**
     * The public folder for that type: Movies for videos, Music for audio, else Pictures.
     */
    public static String getSaveDirectory(String mimeType) {
        if (isVideo(mimeType)) {
            return Environment.DIRECTORY_MOVIES;
        }
        if (isAudio(mimeType)) {
            return Environment.DIRECTORY_MUSIC;
        }
        return Environment.DIRECTORY_PICTURES;
    }

    /**
     * The external MediaStore table for that type.
     */
    public static Uri getMediaStoreUri(String mimeType) {
        if (isVideo(mimeType)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (isAudio(mimeType)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    private static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
