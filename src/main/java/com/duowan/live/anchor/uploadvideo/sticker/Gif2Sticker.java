/*
 * Turns a GIF into a sticker: each frame is drawn onto its own ARGB bitmap and written as a PNG
 * into a frame directory, and a sticker entity listing the frame file names with their durations
 * is saved and returned. The file-path overload wraps the path as a file source and passes it on.
 * Both overloads return null on an empty path or source, and the source overload also returns null
 * when the frame path names an existing non-directory.
 */
package com.duowan.live.anchor.uploadvideo.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.entity.SvFrameEntity;
import com.dallevex.svkit.basic.entity.SvStickerEntity;
import com.dallevex.svkit.basic.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

@Keep
public class Gif2Sticker {
    public static SvStickerEntity gif2Sticker(String gifFilepath, String frameDirPath, String name) throws IOException {
        if (!TextUtils.isEmpty(gifFilepath) && !TextUtils.isEmpty(frameDirPath)) {
            return gif2Sticker(new InputSource.FileSource(gifFilepath), frameDirPath, name);
        } else {
            return null;
        }
    }

    public static SvStickerEntity gif2Sticker(InputSource gifSource1, String frameDirPath, String name) throws IOException {
        if (gifSource1 == null) {
            return null;
        }

        if (TextUtils.isEmpty(frameDirPath)) {
            return null;
        }

        // A missing directory is created, while an existing plain file at that path ends the call
        // with null before any decoding starts.
        File dir = new File(frameDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            return null;
        }

        GifDecoder decoder = new GifDecoder(gifSource1);
        try {

        SvStickerEntity stickerEntityValue = new SvStickerEntity();
        stickerEntityValue.setFilepath(frameDirPath);

        stickerEntityValue.setName(name);

        ArrayList<SvFrameEntity> frameEntities = new ArrayList<>();
        // One decode buffer is reused for every frame and drawn onto a fresh bitmap, so each saved
        // frame is a separate bitmap.
        Bitmap src = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);

        int frameDuration = 0;
        for (int i = 0; i < decoder.getNumberOfFrames(); i++) {
            Bitmap target = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);

            decoder.seekToFrame(i , src);
            canvas.drawBitmap(src, 0, 0, null);

            // Frames are named by the summed duration of the frames before them; e.g. durations
            // 100 and 80 give a0.png and then a100.png.
            String frameName = "a" + frameDuration + ".png";

            BitmapUtils.saveBitmap(null, frameDirPath + "/" + frameName, target, false);

            int currentDuration = decoder.getFrameDuration(i);

            SvFrameEntity currentFrame = new SvFrameEntity(frameName, decoder.getFrameDuration(i));

            frameDuration += currentDuration;
            frameEntities.add(currentFrame);
        }

        stickerEntityValue.setFrameEntities(frameEntities);

        stickerEntityValue.save();

        return stickerEntityValue;
        } finally {
            // The decoder is released after all frames are written and the entity is saved, or
            // on failure.
            decoder.recycle();
        }
    }
}
