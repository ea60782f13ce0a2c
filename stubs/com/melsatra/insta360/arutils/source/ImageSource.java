package com.melsatra.insta360.arutils.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melsatra.insta360.arutils.utils.ACallback;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * an image file source. Only local files are read; nothing is downloaded.
 */
public class ImageSource extends BaseSource {
    public ImageSource(String url) {
        super(SOURCE_TYPE.IMAGE, url);
    }

    public void checkLocalFile(Context context, ACallback callback) {
        if (callback != null) {
            callback.callback();
        }
    }

    public Bitmap getBitmapByUrl(Context context) {
        String path = (String) data;
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
