/*
 * Decodes the default 2D background from the app's assets and switches to a "_land" variant of the
 * file name when isPortraitChange is set. It returns null when the asset cannot be opened or
 * decoded. IOException is caught and printed.
 */
package com.duowan.live.virtual.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.duowan.auk.ArkValue;

import java.io.IOException;
import java.io.InputStream;

import app.virtual.common.BackgroundResources;

public class VirtualBitmapUtil {

    private static final String TAG = "VirtualBitmapUtil";

    public static Bitmap loadDefVirtual2DBkg(boolean isPortraitChange)
    {
        String fileName;
        try{
            fileName = BackgroundResources.getBackgroundFileName();
            if (isPortraitChange){
                // String.replace changes every ".png" in the name, so "bg.png" becomes
                // "bg_land.png".
                fileName = fileName.replace(".png","_land.png");
            }
            InputStream in = ArkValue.gContext.getAssets().open(fileName);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed even if decoding throws.
                in.close();
            }
            if (bitmap != null){
                return  bitmap;
            }

        } catch (IOException  e) {
            e.printStackTrace();
        }
        Log.i(TAG, "loadDefVirtual2DBkg: empty" );
        return null;
    }
}
