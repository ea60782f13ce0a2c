/*
 * Maps prop download items to files under app external storage and loads resources from there. The
 * layout is the storage root plus a dir name, then a folder named by id and suffix. That folder
 * holds the zip, named from the tail of the URL, and an unpacked folder named after the zip
 * without its extension. Each path is recomputed on every call from the URL, id and suffix; only
 * the storage root is cached. Existence checks, recursive deletion and the WebP, FaceU and bitmap
 * lookups all resolve through this same chain.
 */
package com.duowan.live.one.module.props;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.FileUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.prop.GamePropDownloadItem;
import com.duowan.live.one.module.props.prop.NoblePropDownloadItem;
import com.duowan.live.one.module.props.prop.PropDownloadItem;
import com.duowan.live.one.module.props.prop.PropItem;

import java.io.File;

public class PropsPathUtil {
    public static final String PREFIX_CAMERA_PANEL_ANCHOR = "camera_presenter_card_%d.png";
    private static final String TAG = "PropResUtil";
    private static final String DIR_SPLIT = "/";
    private static final String IMAGE_PNG = ".png";
    private static final String GIFT_ANIMATION_WEBP = "prop_webp.webp";
    private static final String GIFT_ANIMATION_BACKGROUND = "bg_prop_animation.png";
    public static final String GIFT_FACEU_WEBP_FORMAT = "%d/suckface.webp";
    public static final String GIFT_FACEU_CONFIG_FORMAT = "%d/faceconfig.xml";
    private static final String NAME_SPLIT = "-";
    /**
     * Storage root, set by the first successful lookup and kept afterwards; an unmounted result is
     * not cached, so a later call tries again.
     */
    private static String sExternalDirPath = null;

    public static String getExternalDirPath() {
        if (sExternalDirPath != null) {
            return sExternalDirPath;
        }

        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            L.error(TAG, "system storage not mounted");
            return null;
        }
        try {
            // Prefers the app's Downloads folder under its external files. A null folder or a
            // NullPointerException falls back to the shared external storage root.
            File externalFilesDir = BaseApp.gContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                sExternalDirPath = externalFilesDir.getAbsolutePath();
                return sExternalDirPath;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        sExternalDirPath = FileUtils.getExternalStorageDirectoryAbsolutePath();
        return sExternalDirPath;
    }

    /**
     * True only for a non-empty URL whose unpacked folder exists, is a directory and lists at
     * least one entry; a zip with no unpacked folder counts as missing.
     */
    public static boolean isPropItemExist(PropDownloadItem item) {
        boolean result = false;
        if (!TextUtils.isEmpty(item.getUrl())) {
            File unzipFile = getPropItemUnzipFileDir(item);
            result = unzipFile.exists() && unzipFile.isDirectory() && !FP.empty(unzipFile.list());
        }
        return result;
    }

    public static boolean isPropItemExist(String dirName, int id, String resUrl, String suffix) {
        boolean result = false;
        if (!TextUtils.isEmpty(resUrl)) {
            File unzipFile = getPropItemUnzipFileDir(dirName, id, resUrl, suffix);
            result = unzipFile.exists() && unzipFile.isDirectory() && unzipFile.list().length > 0;
        }
        return result;
    }

    /**
     * The dir name is joined with no separator, so it must bring its own leading slash: root /x
     * plus /props gives /x/props.
     */
    public static File getPropsDir(PropDownloadItem item) {
        String externalPath = getExternalDirPath();
        String downloadPath = externalPath + item.getDirName();
        File propsDir = new File(downloadPath);
        return propsDir;
    }

    public static File getPropsDir(String dirName) {
        String externalPath = getExternalDirPath();
        String downloadPath = externalPath + dirName;
        File propsDir = new File(downloadPath);
        return propsDir;
    }

    /**
     * Folder name is the id followed directly by the suffix, so id 12 with suffix S gives 12S.
     */
    public static File getPropItemDir(PropDownloadItem item) {
        return new File(getPropsDir(item), String.format("%d%s", item.getId(), item.getPropType().getSuffix()));
    }

    public static File getPropItemDir(String dirName, int id, String suffix) {
        return new File(getPropsDir(dirName), String.format("%d%s", id, suffix));
    }

    /**
     * Drops the zip's last extension, so 1.zip gives 1. With no dot after the first character the
     * child name is empty, and the result is the zip's parent folder itself.
     */
    public static File getPropItemUnzipFileDir(PropDownloadItem item) {
        File zipFilePath = getPropItemZipFile(item);

        String fileDirName = "";
        String fileName = zipFilePath.getName();
        if (!TextUtils.isEmpty(fileName)) {
            int suffixIndex = fileName.lastIndexOf(".");
            if (suffixIndex > 0) {
                fileDirName = fileName.substring(0, suffixIndex);
            }
        }
        return new File(zipFilePath.getParent(), fileDirName);
    }

    public static File getPropItemUnzipFileDir(String dirName, int id, String resUrl, String suffix) {
        File zipFilePath = getPropItemZipFile(dirName, id, resUrl, suffix);
        // Same mapping as the item overload: the zip name without its last extension.
        String fileName = zipFilePath.getName();
        int suffixIndex = fileName.lastIndexOf(".");
        return new File(zipFilePath.getParent(), suffixIndex > 0 ? fileName.substring(0, suffixIndex) : "");
    }

    public static File getPropItemZipFile(PropDownloadItem item) {
        return new File(getPropItemDir(item), getZipFileNameFromUrl(item.getUrl()));
    }

    public static File getPropItemZipFile(String dirName, int id, String resUrl, String suffix) {
        return new File(getPropItemDir(dirName, id, suffix), getZipFileNameFromUrl(resUrl));
    }

    /**
     * Takes the last path segment, then the text after its last hyphen: a/b/prop-v2.zip gives
     * prop-v2.zip, then v2.zip. With no hyphen the whole segment stays. A null or empty URL, or
     * one with no slash, gives an empty name.
     */
    public static String getZipFileNameFromUrl(String resUrl) {
        String s = "";
        if (resUrl != null && !resUrl.isEmpty()) {
            int index = resUrl.lastIndexOf(DIR_SPLIT);
            if (-1 == index) {
                s = "";
            } else {
                String fullName = resUrl.substring(index + 1, resUrl.length());
                s = fullName.substring(fullName.lastIndexOf(NAME_SPLIT) + 1, fullName.length());
            }
        }
        return s;
    }

    /**
     * 删除道具的整个资源目录
     */
    public static boolean deleteOldRes(PropDownloadItem item) {
        File res = getPropItemDir(item);
        return removeDirOrFile(res);
    }

    /**
     * Depth-first: children go before their directory. The first child that fails to delete
     * returns false at once, leaving later entries and the directory in place. A null file returns
     * false, and a directory whose listing is null is deleted directly.
     */
    public static boolean removeDirOrFile(File file) {
        boolean result = false;
        if (file != null) {
            if (file.isDirectory()) {
                String[] list = file.list();
                if (list == null) {
                    return file.delete();
                }

                for (String children : list) {
                    boolean success = removeDirOrFile(new File(file, children));
                    if (!success) {
                        return result;
                    }
                }
            }
            result = file.delete();
        }
        return result;
    }

    /**
     * Resolves through an extended download item wrapping the prop; the returned WebP path is not
     * checked to exist.
     */
    public static String getWebPPath(PropItem item) {
        GamePropDownloadItem.GameExtendPropDownloadItem propDownloadItem
                = new GamePropDownloadItem.GameExtendPropDownloadItem(item);
        return getPropItemUnzipFileDir(propDownloadItem).getPath() + "/" + GIFT_ANIMATION_WEBP;
    }

    public static String getFaceUPath(PropItem item) {
        GamePropDownloadItem.GameFaceUPropDownloadItem propDownloadItem
                = new GamePropDownloadItem.GameFaceUPropDownloadItem(item);
        // The trailing slash lets callers append a file name directly.
        return getPropItemUnzipFileDir(propDownloadItem).getPath() + "/";
    }

    public static Bitmap getGiftAnimBackground(PropItem item) {
        GamePropDownloadItem.GameExtendPropDownloadItem propDownloadItem
                = new GamePropDownloadItem.GameExtendPropDownloadItem(item);
        File dir = getPropItemUnzipFileDir(propDownloadItem);
        // Reads bg_prop_animation.png from the same unpacked folder that getWebPPath uses.
        return PropResUtil.getDensityBitmap(new File(dir, GIFT_ANIMATION_BACKGROUND));
    }

    /**
     * Reads camera_presenter_card_<level>.png from the unpacked noble bundle, so level 3 gives
     * camera_presenter_card_3.png. When that yields no bitmap and defaultRes is non-zero, the app
     * resource is decoded instead. With defaultRes 0 the result can be null.
     */
    public static Bitmap getNoblePanel(int level, int defaultRes) {
        File panelFilePath = new File(getPropItemUnzipFileDir(new NoblePropDownloadItem()), String.format(PREFIX_CAMERA_PANEL_ANCHOR, level));
        Bitmap btm = PropResUtil.getDensityBitmap(panelFilePath);
        if (btm == null && defaultRes != 0) {
            btm = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), defaultRes);
        }
        return btm;
    }

}
