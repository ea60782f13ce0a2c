/*
 * Builds file paths for live-background images and custom stickers, lists and sorts files on disk,
 * and turns image-picker and crop results into events. When StickerPrefs.isStickerDisk() is true,
 * new files go under StickerDiskMigrator's layout keyed by the login uid; otherwise they go under
 * the user sticker directory keyed by the presenter uid. handleActivityResult runs a two-step
 * flow. A picked image first starts ImageCropper with a follow-up request code. When that crop
 * returns, the cropped path is posted through ArkUtils.send as a DirPath or ResourcePath event.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.cropimg.ImageCropper;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.utils.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.sticker.stats.DirPath;
import app.sticker.stats.ResourcePath;
import app.sticker2.StickerDiskMigrator;
import app.sticker7.StickerPrefs;
import app.sticker7.StickerUtils;
import beauty3.StickerManager;

public class StickerPaths {
    public static final String TAG = "a";

    /**
     * The branch decides which uid names the folder: the login uid in the disk layout, or the
     * presenter uid in the legacy layout, as in userStickerDir/livingBg/42 for presenter 42.
     */
    public static String getLivingBgDir() {
        if (StickerPrefs.isStickerDisk()) {
            return StickerDiskMigrator.paths.getLivingBgDir(LoginApi.getUid());
        } else {
            long presenterUid = AppConfig.getInstance().getPresenterUid();

            return StickerUtils.getUserStickerDir() + File.separator + "livingBg" + File.separator + presenterUid;
        }
    }

    /**
     * The presenter uid appears twice, so uid 42 gives stickerCacheDir/42/livingBg/42.
     */
    public static String getLivingBgDirById(long presenterUid) {
        return StickerUtils.INSTANCE.getStickerCacheDir() + File.separator + presenterUid + File.separator + "livingBg" + File.separator + presenterUid;
    }

    public static String getCustomStickerDir() {
        return StickerUtils.getUserStickerDir() + File.separator + "custom_sticker";
    }

    public static String getCustomStickerDirById(long presenterUid) {
        return StickerUtils.INSTANCE.getStickerCacheDir() + File.separator + presenterUid + File.separator + "custom_sticker";
    }

    /**
     * The file name is the current time in milliseconds plus ".png", so two calls in the same
     * millisecond give the same path.
     */
    public static String createLivingBgFilePath() {
        AppConfig.getInstance().getPresenterUid();
        return getLivingBgDir() + File.separator + System.currentTimeMillis() + ".png";
    }

    /**
     * This follows the same disk-or-legacy choice as getLivingBgDir, but for the custom_sticker
     * folder, and names the file by the millisecond timestamp.
     */
    public static String createCustomStickerFilePath() {
        if (StickerPrefs.isStickerDisk()) {
            return StickerDiskMigrator.paths.getCustomStickerDir(LoginApi.getUid()) + File.separator + System.currentTimeMillis() + ".png";
        } else {
            return getCustomStickerDir() + File.separator + System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Walks directories depth-first and appends only regular files to result, which is also the
     * return value. A path that is not a directory leaves result unchanged.
     */
    public static List<File> collectFiles(String path, List<File> result) {
        File folder = new File(path);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    collectFiles(file.getAbsolutePath(), result);
                } else {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The result is false whenever the current sticker reports a virtual 2D or 3D mode. Otherwise
     * it is true only when the presenter is live and the app is in portrait.
     */
    public static boolean isStickerBgEnabled() {
        // The mode stays 0 when no sticker exists, and in that case the virtual checks are
        // skipped.
        int livemode = 0;
        if (StickerManager.getInstance().getSticker() != null) {
            livemode = StickerManager.getInstance().getSticker().getLiveMode();
        }

        if (StickerManager.getInstance().getSticker() != null) {
            ISticker s = StickerManager.getInstance().getSticker();
            if (s.isVirtual3D(livemode) || s.isVirtual2D(livemode)) {
                return false;
            }
        }

        Resources resources = ArkValue.gContext.getResources();
        Configuration configuration = resources.getConfiguration();
        boolean isLinving = ActivityStateChecker.isLiving(AppConfig.getInstance().getPresenterUid());
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

        // For example, live in landscape gives false, and live in portrait gives true and logs.
        boolean ans = isLinving && isPortrait;

        if (ans) {
            L.info(TAG, "enable sticker bg");
        }

        return ans;
    }

    /**
     * Files from every subdirectory are ordered oldest first by lastModified, so modification
     * times of 100, 300 and 200 come out as 100, 200, 300. Equal times compare as 0.
     */
    public static List<File> listFilesSortedByModified(String path) {
        List<File> list = collectFiles(path, new ArrayList<File>());
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.lastModified() < o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() == o2.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return list;
    }

    /**
     * Returns true only when the request code is handled and the data it needs is present. Any
     * non-OK result returns false before anything else is read.
     */
    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        // The first two codes are picker results that start a crop. The last two are the crop
        // results that the crop calls were given.
        final int CHOSE_EXIST_PIC_LIVE_BG = 4096;
        final int CHOOSE_COVER = 9048;
        final int CROP_LIVE_BG_REQUEST_CODE = 9056;
        final int CUSTOM_STICKER_REQUEST_CODE = 9049;
        // A fresh timestamped path is built on every call, but only the live-background pick uses
        // it.
        String livingBgFilePath = StickerPaths.createLivingBgFilePath();
        int image_width = 288;
        int image_height = 512;

        switch (requestCode) {
            case CHOSE_EXIST_PIC_LIVE_BG:
                Log.i(TAG, "onActivityResult: CHOOSE_COVER");
                if (null == data)
                    return false;

                Uri uri = data.getData();
                // The crop output is 288x512 pixels, and the cropper is told to answer with
                // CHOOSE_COVER.
                ImageCropper.startCrop(activity, uri, livingBgFilePath, image_width, image_height, CHOOSE_COVER);
                return true;

            case CUSTOM_STICKER_REQUEST_CODE:
                Log.i(TAG, "onActivityResult: CUSTOM_STICKER_REQUEST_CODE");
                if (null == data)
                    return false;

                Uri uri2 = data.getData();
                // Custom stickers are cropped to a 150dp square and return under
                // CROP_LIVE_BG_REQUEST_CODE, which the last case maps to a ResourcePath event.
                ImageCropper.startCrop(activity, uri2, createCustomStickerFilePath(), DisplayUtil.dpToPx(150), DisplayUtil.dpToPx(150), CROP_LIVE_BG_REQUEST_CODE);
                return true;

            case CHOOSE_COVER:
                if (data == null || data.getExtras() == null) {
                    return false;
                }

                // The cropped image path comes back in the extras under key_crop_image_path. If it
                // is missing or the file does not exist, no event is sent.
                String oriPath = data.getExtras().getString("key_crop_image_path");
                if (oriPath == null || !FileUtils2.exists(oriPath)) {
                    return false;
                }
                ArkUtils.send(new DirPath(oriPath));
                return true;

            case CROP_LIVE_BG_REQUEST_CODE:
                if (data == null || data.getExtras() == null) {
                    return false;
                }

                String resourcePath = data.getExtras().getString("key_crop_image_path");
                if (resourcePath == null || !FileUtils2.exists(resourcePath)) {
                    return false;
                }

                ArkUtils.send(new ResourcePath(resourcePath));
                return true;

            default:
                break;
        }
        return false;
    }
}
