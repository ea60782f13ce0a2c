package com.duowan.live.cropimg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Starts CropImage on a picked image: the crop of width x height is written to outputPath, and the
 * result for requestCode carries that path as "key_crop_image_path".
 */
public class ImageCropper {

    public static void startCrop(Activity activity, Uri source, String outputPath, int width, int height, int requestCode) {
        Intent intent = new Intent(activity, CropImage.class);
        intent.setData(source);
        intent.putExtra("output", Uri.fromFile(new File(outputPath)));
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        activity.startActivityForResult(intent, requestCode);
    }
}
