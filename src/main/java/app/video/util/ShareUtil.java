/*
 * Opens the system share chooser for one file, passing it as a content stream.
 */
package app.video.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class ShareUtil {
    public static final String[] IMAGE_SUFFIXES = new String[]{".jpg", ".png", ".jpeg"};

  public static void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Any MIME type matches; NEW_TASK lets a non-activity context start the chooser, and the
        // read grant lets the chosen app open the URI.
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.getFileUri(context, new File(path)));
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

}
