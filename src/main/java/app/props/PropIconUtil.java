/*
 * Finds and decodes image files in a prop's unpacked resource directory. Each GiftProp is wrapped
 * as a SourcePropItem variant and passed to PropResUtils.getUnzipDir to locate its folder. Single
 * images are read by file name through decodeBitmap, which uses fixed density options.
 * getIconPaths instead scans the folder for level-numbered icons and orders them by their number.
 * Decoding failures give null rather than an exception.
 */
package app.props;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.duowan.live.one.module.props.prop.SourcePropItem;

import java.io.File;

import gift.GiftProp;
import util.SafeArrays;
import parse.NumberParser;

// Utility for loading prop icons and prop images.
public class PropIconUtil {

    public static Bitmap getIconBitmap(GiftProp item) {
        return getBitmapByName(item, "icon_prop.png");
    }

    /**
     * Builds the absolute path of icon_prop.png without checking that the file exists.
     */
    public static String getIconPath(GiftProp item) {
        File iconDir = getIconDir(item);
        File iconFile = new File(iconDir, "icon_prop.png");
        return iconFile.getAbsolutePath();
    }

    public static File getIconDir(GiftProp item) {
        // The BasicPropItem wrapper selects the directory here, while getIconPaths wraps the item
        // as ExtendPropItem instead.
        return PropResUtils.getUnzipDir(new SourcePropItem.BasicPropItem(item));
    }


    public static Bitmap getBitmapByName(GiftProp item, String name) {
        File iconDir = getIconDir(item);
        File iconFile = new File(iconDir, name);
        return decodeBitmap(iconFile);
    }

    public static Bitmap getBroadcastBannerBitmap(GiftProp item, boolean highQuality) {
        // With highQuality true the name is great_broadcast_banner_n.9.png, otherwise
        // broadcast_banner_n.9.png.
        String name = (highQuality ? "great_broadcast_banner_" : "broadcast_banner_") + "n" + ".9.png";
        return getBitmapByName(item, name);
    }

    public static Bitmap getChaoshenBannerBitmap(GiftProp item, boolean highQuality) {
        String name = (highQuality ? "great_chaoshen_broadcast_banner_"
                : "chaoshen_broadcast_banner_") + "n" + ".9.png";
        return getBitmapByName(item, name);
    }

    /**
     * Returns the level's icon paths ordered by the number after the level. It returns an empty
     * array when the prop is not living, or when its directory is missing or cannot be listed.
     */
    public static String[] getIconPaths(int propId, int propLevel) {
        GiftProp item = PropsManager.getInstance().getLivingPropItem(propId);
        if (item == null) {
            return new String[0];
        }
        File unzipDir = PropResUtils.getUnzipDir(new SourcePropItem.ExtendPropItem(item));
        String filePrefix = "icon_prop_" + propLevel + "_";
        SparseArray<String> sparseArray = new SparseArray<>();
        if (!unzipDir.exists() || unzipDir.listFiles() == null) {
            return new String[0];
        }

        for (File file : unzipDir.listFiles()) {
            String fileName = file.getName();
            if (!fileName.contains(filePrefix)) {
                continue;
            }
            // A name such as icon_prop_2_3.png splits into icon, prop, 2 and 3.png, and the fourth
            // piece carries the ordering number.
            String[] split = fileName.split("_");
            if (split.length < 4) {
                continue;
            }
            String flagName = SafeArrays.getString(split, 3, "");
            String[] flagSplit = flagName.split("\\.");
            // Only a piece containing a dot, like 3.png, is used. Its text before the first dot
            // becomes the key, with 0 passed as the fallback when it is not a number.
            if (flagSplit.length >= 2) {
                int key = NumberParser.parseInt(SafeArrays.getString(flagSplit, 0, ""), 0);
                sparseArray.append(key, file.getAbsolutePath());
            }
        }
        String[] ret = new String[sparseArray.size()];
        // Slot i takes the path keyed i+1, so files numbered 1 to n fill the array in order. A
        // number missing from that run leaves a null slot.
        for (int i = 0; i < sparseArray.size(); i++) {
            SafeArrays.setObject(ret, i, sparseArray.get(i + 1));
        }
        return ret;
    }

    /**
     * Returns null when the file cannot be decoded or decoding throws, so callers must check the
     * result.
     */
    public static Bitmap decodeBitmap(File file) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = getDecodeOptions();
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static BitmapFactory.Options getDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Equal source, target and screen densities make BitmapFactory decode at the file's own
        // pixel size, with no density scaling.
        options.inTargetDensity = 240;
        options.inScreenDensity = 240;
        options.inDensity = 240;
        return options;
    }
}
