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

    /** The request code of the crop that the cover screens start. */
    public static final int REQUEST_CROP_COVER = 3000;

    /**
     * Starts CropImage for a cover: the crop of width x height is written in outputFormat (a
     * Bitmap.CompressFormat name) to output, and the result for REQUEST_CROP_COVER carries output as
     * its data and, with returnData, the bitmap as "data". title names the crop screen.
     */
    public static void startCrop(Activity activity, Uri source, String outputFormat, boolean returnData, Uri output,
                                 int width, int height, String title) {
        Intent intent = new Intent(activity, CropImage.class);
        intent.setData(source);
        intent.putExtra("output", output);
        intent.putExtra("outputFormat", outputFormat);
        intent.putExtra("return-data", returnData);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_CROP_COVER);
    }
}
