/*
 * Handles the two activity results for a custom background: a picked image is handed to the crop
 * provider, and the cropped result is saved through TelbeRa2DBkgCache. The return value is true
 * when the result was handled and false otherwise.
 */
package com.duowan.live.virtual.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.virtual.ui.VirtualProviders;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;

import java.io.File;

import bitmap.BitmapLoader;

/**
 * 选取图片
 */
public class VirtualChoosePhotoHelper {
    private static final String TAG = "VirtualChoosePhotoHelpe";

    /**
     * CHOOSE_COVER 图片选择
     * CHOOSE_COVER_CROP 区域裁剪
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, FragmentActivity ctx) {


        // Crop output goes to a fixed file name in the app's external downloads directory, or in
        // the external storage root when that directory is unavailable.
        File file = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getPath());
        }
        Uri outputFileUri = Uri.fromFile(new File(file, "huya2DBkg.jpg"));

        // For the pick request, the crop starts only if a crop provider exists, but true is
        // returned either way.
        if (requestCode == 1234) {
            Log.i(TAG, "onActivityResult: CHOOSE_COVER");
            if (data == null) {
                return false;
            }
            Uri uri = data.getData();
            if (VirtualProviders.getCropImageProvider() != null) {
                VirtualProviders.getCropImageProvider().cropImage(
                        ctx, uri,
                        Bitmap.CompressFormat.JPEG.toString(), true,
                        outputFileUri, 288, 512,
                        "选择背景");
            }
            return true;
        } else if (VirtualProviders.getCropImageProvider() != null
                && requestCode == VirtualProviders.getCropImageProvider().getCropRatio()) {
            Log.i(TAG, "onActivityResult: CHOOSE_COVER_CROP");
            if (data == null) {
                return false;
            }
            // The bitmap comes from the "data" extra first and then from the result Uri; if both
            // yield nothing, a toast is shown and false is returned.
            Bitmap bitmap = null;
            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = extras.getParcelable("data");
            }

            if (bitmap == null) {
                Uri uri = data.getData();
                if (uri != null) {
                    bitmap = BitmapLoader.loadBitmap(uri);
                }
            }
            if (bitmap == null) {
                ArkToast.show(R.string.hyzs_not_found_picture);
                return false;
            }

            TelbeRa2DBkgCache.saveImage(bitmap);
            SellaLorManager.reportSaveCustomBkg();
            return true;
        }
        return false;
    }
}
