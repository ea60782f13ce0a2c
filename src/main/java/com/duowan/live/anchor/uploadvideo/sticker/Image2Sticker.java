package com.duowan.live.anchor.uploadvideo.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.entity.SvFrameEntity;
import com.dallevex.svkit.basic.entity.SvStickerEntity;
import com.dallevex.svkit.basic.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Turns a still picture into a one-frame sticker: the picture is saved as a PNG in frameDirPath
 * and a sticker entity listing it is saved there, as Gif2Sticker does for each GIF frame.
 */
@Keep
public class Image2Sticker {
    /**
     * Returns null if either path is empty, the folder can't be used or the picture can't be read.
     */
    public static SvStickerEntity image2Sticker(String imageFilepath, String frameDirPath, String name) throws IOException {
        if (TextUtils.isEmpty(imageFilepath) || TextUtils.isEmpty(frameDirPath)) {
            return null;
        }

        File dir = new File(frameDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            return null;
        }

        Bitmap image = BitmapFactory.decodeFile(imageFilepath);
        if (image == null) {
            return null;
        }

        // Named like the first GIF frame, which starts at time 0.
        String frameName = "a0.png";
        boolean saved = BitmapUtils.saveBitmap(null, frameDirPath + "/" + frameName, image, false);
        image.recycle();
        if (!saved) {
            return null;
        }

        SvStickerEntity stickerEntityValue = new SvStickerEntity();
        stickerEntityValue.setFilepath(frameDirPath);
        stickerEntityValue.setName(name);

        // The only frame has no length of its own: it shows for as long as the sticker does.
        ArrayList<SvFrameEntity> frameEntities = new ArrayList<>();
        frameEntities.add(new SvFrameEntity(frameName, 0));
        stickerEntityValue.setFrameEntities(frameEntities);

        stickerEntityValue.save();

        return stickerEntityValue;
    }
}
