package app.video.util;

import android.media.MediaScannerConnection;

import com.duowan.auk.ArkValue;

/**
 * Asks the media scanner to index a file, so that it shows in the album.
 */
public class MediaScanHelper {

    public static void scanFile(String path, String mimeType) {
        MediaScannerConnection.scanFile(ArkValue.gContext, new String[]{path}, new String[]{mimeType}, null);
    }
}
