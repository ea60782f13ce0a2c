package app.device;

import android.app.Activity;

import com.duowan.live.common.ImagePickerActivity;

/**
 * Opens the image picker for a result: album or camera (picType), optionally cropped to
 * cropWidth x cropHeight; authKey names the permission notice the picker shows first. The result
 * comes back to the activity under requestCode.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static void pickImage(Activity activity, int requestCode, int picType, boolean needCrop,
                                 int cropWidth, int cropHeight, String authKey) {
        if (activity == null) {
            return;
        }
        ImagePickerActivity.startForResult(activity, requestCode, picType, needCrop, cropWidth, cropHeight, authKey);
    }

    public static void pick(Activity activity, int requestCode, int picType, boolean needCrop,
                            int cropWidth, int cropHeight, String authKey) {
        pickImage(activity, requestCode, picType, needCrop, cropWidth, cropHeight, authKey);
    }

    public static void start(Activity activity, int requestCode, int picType, boolean needCrop,
                             int cropWidth, int cropHeight, String authKey) {
        pickImage(activity, requestCode, picType, needCrop, cropWidth, cropHeight, authKey);
    }

    public static void openAlbum(Activity activity, int requestCode, int picType, boolean needCrop,
                                 int cropWidth, int cropHeight, String authKey) {
        pickImage(activity, requestCode, picType, needCrop, cropWidth, cropHeight, authKey);
    }
}
