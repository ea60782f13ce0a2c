package com.dallevex.svkit.c.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.svkit.basic.activity.SimpleVideoFragment;
import com.dallevex.svkit.basic.aftereffect.OnImageSavedListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The preview screen's capture: the captured frame is written as a JPEG to the path the screen
 * shows; then the wait dialog closes, and the path is cleared when nothing was written.
 */
public class SaveImageCallback implements OnImageSavedListener {

    public final SimpleVideoFragment fragment;
    public final String outPath;

    public SaveImageCallback(SimpleVideoFragment fragment, String outPath) {
        this.fragment = fragment;
        this.outPath = outPath;
    }

    @Override
    public void onImageSaved(Bitmap bitmap) {
        boolean saved = false;
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(outPath)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        final boolean written = saved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.dismissLoadingDialog();
                if (!written && fragment.tvCapture != null) {
                    fragment.tvCapture.setText("");
                }
            }
        });
    }
}
