/*
 * Activity that runs one image pick from start to end. onCreate starts the camera or the album;
 * onActivityResult takes the camera file or copies the album image into the cache, optionally
 * sends it to CropImage, and ends in either deliver or cancel, both of which finish the activity.
 * deliver sends the same result intent to ImgPickerCache and to the caller's onActivityResult. The
 * camera file path is kept in the saved instance state, and mPickedUri is set on the pick step and
 * read when delivering.
 */
package com.duowan.live.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.cropimg.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.util2.Md5Utils;

/**
 * Picks one image from the album or the camera, crops it to key_crop_width x key_crop_height when
 * key_need_crop is set, and returns it to the caller: the picked uri as the intent data, the local
 * file of the result as "key_crop_image_path" and its md5 as "md5". The same result goes to the
 * ImgPickerCache listener given to I0/startForResult; a cancelled pick ends that wait with no call.
 */
public class ImagePickerActivity extends Activity {
    private static final String TAG = "ImagePickerActivity";

    public static final int PICTYPE_ALBUM = 0;
    /**
     * Any pick type other than PICTYPE_CAMERA takes the album path.
     */
    public static final int PICTYPE_CAMERA = 1;

    public static final String KEY_PICKTYPE = "key_picktype";
    public static final String KEY_NEED_CROP = "key_need_crop";
    public static final String KEY_CROP_WIDTH = "key_crop_width";
    public static final String KEY_CROP_HEIGHT = "key_crop_height";
    public static final String KEY_SCENE = "key_scene";
    public static final String KEY_CROP_IMAGE_PATH = "key_crop_image_path";
    public static final String KEY_MD5 = "md5";

    /**
     * Distinct codes let onActivityResult tell the pick step from the crop step.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private int mPickType;
    private boolean mNeedCrop;
    private int mCropWidth;
    private int mCropHeight;
    /**
     * Where the camera writes its photo; saved in onSaveInstanceState because onActivityResult may
     * run in a recreated activity.
     */
    private File mCameraFile;
    private Uri mPickedUri;

    /**
     * Starts the picker for requestCode; the listener hears the result once, as ImgPickerCache
     * dispatches it.
     */
    public static void I0(Activity activity, int requestCode, int pickType, boolean needCrop, int outputX,
                          int outputY, String scene, ImgPickerCache.ImgPickerListener listener) {
        if (activity == null) {
            return;
        }
        // Registered before the picker starts so the result or cancel can reach it.
        ImgPickerCache.setListener(listener);
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(KEY_PICKTYPE, pickType);
        intent.putExtra(KEY_NEED_CROP, needCrop);
        intent.putExtra(KEY_CROP_WIDTH, outputX);
        intent.putExtra(KEY_CROP_HEIGHT, outputY);
        intent.putExtra(KEY_SCENE, scene);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, int requestCode, int pickType, boolean needCrop,
                                      int outputX, int outputY, String scene) {
        // Same as I0 with a null listener.
        I0(activity, requestCode, pickType, needCrop, outputX, outputY, scene, null);
    }

    /**
     * Null when the uri cannot be opened or decoded.
     */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = BaseApp.gContext.getContentResolver().openInputStream(uri);
            // Decodes at full size; the stream is closed in finally whether or not decoding
            // succeeds.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            L.error(TAG, "decodeUriAsBitmap " + uri, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPickType = intent.getIntExtra(KEY_PICKTYPE, PICTYPE_ALBUM);
        mNeedCrop = intent.getBooleanExtra(KEY_NEED_CROP, false);
        mCropWidth = intent.getIntExtra(KEY_CROP_WIDTH, 0);
        mCropHeight = intent.getIntExtra(KEY_CROP_HEIGHT, 0);
        // On recreation the pick is already running: only the camera file is restored and no
        // second picker is started.
        if (savedInstanceState != null) {
            String cameraFile = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = cameraFile == null ? null : new File(cameraFile);
            return;
        }
        try {
            if (mPickType == PICTYPE_CAMERA) {
                mCameraFile = newFile("camera");
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo goes into a cache file shared through FileProvider; the authority is
                // the package name plus ".fileprovider", and the write grant lets the camera app
                // fill the file.
                capture.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mCameraFile));
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(capture, REQUEST_PICK);
            } else {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Sets the image type along with the same collection uri.
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pick, REQUEST_PICK);
            }
        } catch (Exception e) {
            L.error(TAG, "can not start the picker", e);
            cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from either step cancels the whole pick.
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        if (requestCode == REQUEST_PICK) {
            File picked;
            if (mPickType == PICTYPE_CAMERA) {
                picked = mCameraFile;
                mPickedUri = picked == null ? null : Uri.fromFile(picked);
            } else {
                mPickedUri = data == null ? null : data.getData();
                // Album images are copied into the cache so the crop and the md5 work on a local
                // file.
                picked = copyToFile(this, mPickedUri);
            }
            // A missing file or uri cancels; for example, a failed album copy returns null here.
            if (picked == null || !picked.exists() || mPickedUri == null) {
                cancel();
                return;
            }
            // Crops only when both sizes are positive: needCrop with a width of 0 delivers the
            // uncropped image with cropped false.
            if (mNeedCrop && mCropWidth > 0 && mCropHeight > 0) {
                File cropFile = newFile("crop");
                Intent crop = new Intent(this, CropImage.class);
                crop.setDataAndType(Uri.fromFile(picked), "image/*");
                crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                crop.putExtra("return-data", false);
                crop.putExtra("outputX", mCropWidth);
                crop.putExtra("outputY", mCropHeight);
                // CropImage writes its JPEG result to this new cache file.
                crop.putExtra("output", Uri.fromFile(cropFile));
                startActivityForResult(crop, REQUEST_CROP);
            } else {
                deliver(false, picked);
            }
        } else if (requestCode == REQUEST_CROP) {
            Uri output = data == null ? null : data.getData();
            // The crop result is read back from the returned uri's path and must exist on disk.
            File cropped = output == null || output.getPath() == null ? null : new File(output.getPath());
            if (cropped == null || !cropped.exists()) {
                cancel();
                return;
            }
            deliver(true, cropped);
        }
    }

    /**
     * The md5 is taken from the delivered file, cropped or not; ImgPickerCache is told before the
     * result is set and the activity finishes.
     */
    private void deliver(boolean cropped, File file) {
        Intent result = new Intent();
        result.setData(mPickedUri);
        result.putExtra(KEY_CROP_IMAGE_PATH, file.getAbsolutePath());
        result.putExtra(KEY_MD5, Md5Utils.fileMd5(file));
        ImgPickerCache.dispatchResult(cropped, result);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        ImgPickerCache.cancel();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Files go under the app cache in "image_picker", named by prefix and current time.
     */
    private File newFile(String prefix) {
        File dir = new File(getCacheDir(), "image_picker");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Returns null on a null uri, a stream that cannot be opened, or any copy error; both streams
     * are closed in finally.
     */
    private File copyToFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newFile("album");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            L.error(TAG, "can not copy " + uri, e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Close errors are ignored so they cannot replace the result already being returned.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
