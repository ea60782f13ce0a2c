/*
 * Makes a tinted preview PNG for one color option of a switchable material. It finds a grayscale
 * base PNG in the material's download folder and tints it with the option's RGB value. The result
 * is saved under a subfolder named by the option's saturation, hue and value, with the first
 * texture index as the file name. A missing folder or file, or any failed step, returns an empty
 * string instead of a path.
 */
package com.duowan.live.virtual.dress.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.VirtualBitmapLiveUtil;
import com.duowan.live.virtual.dress.VirtualFieUtils;
import com.duowan.live.virtual.dress.modeldress.RalsaVexTextureManagerHelper;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexColorViewModel;
import com.dallevex.live.HUYA.dress.data.PelsaRiaMaterialColorGroupInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;

import java.io.File;
import java.util.Map;

public class RalsaVexColorDownloadUtils {

    private static final String TAG = "RalsaVexColorDownlo";

    /**
     * 获取颜色资源图地址，生成颜色图片，返回生成的封面图地址
     */
    public static String createColorItemPng(RalsaVexColorViewModel item, PelsaRiaSwitchableMaterialInfoLocalBean bean) {

        String path = RalsaVexDownloadUtils.getMaterialFilePath(bean);

        File dir = new File(path);
        // The material folder must already be downloaded, because without it there is nothing to
        // tint.
        if (!dir.exists()) {
            return "";
        }

        String baseColorPath = getMaterialBasePngPath(bean);
        if (TextUtils.isEmpty(baseColorPath)) {
            return "";
        }
        File baseColorFile = new File(baseColorPath);
        if (!baseColorFile.exists()) {
            return "";
        }

        // decodeFile gives null for a file it cannot decode, and that also ends with an empty
        // result.
        Bitmap baseColorBitmap = BitmapFactory.decodeFile(baseColorPath);
        if (baseColorBitmap == null) {
            return "";
        }

        // The base size is kept so the tinted drawable is drawn back at the same width and height.
        int width = baseColorBitmap.getWidth();
        int height = baseColorBitmap.getHeight();


        BitmapDrawable baseColorDrawable = new BitmapDrawable(baseColorBitmap);

        int colorRgb = item.getColorRgb();
        L.info(TAG, "createColorItemPng colorRgbInt=" + colorRgb + " -width=" + width + "-height=" + height);
        Drawable coloredDrawable = VirtualBitmapLiveUtil.tintDrawable(baseColorDrawable, colorRgb);

        if (coloredDrawable == null) {
            return "";
        }

        Bitmap coloredBitmap = VirtualBitmapLiveUtil.drawableToBitmap(coloredDrawable, width, height);

        // The item's color group picks the output subfolder, while the material bean fixes the
        // parent folder and the file name.
        String createFilePathNew = getColorItemPngPath(item.getBean(), bean);
        VirtualFieUtils.createFile(createFilePathNew);

        int success = VirtualBitmapLiveUtil.saveImageToFile(coloredBitmap, createFilePathNew);//存储
        // A negative result from saveImageToFile counts as failure, and zero or more counts as
        // saved.
        if (success < 0) {
            return "";
        }
        return createFilePathNew;
    }


    public static String getColorItemPngPath(PelsaRiaMaterialColorGroupInfoLocalBean bean, PelsaRiaSwitchableMaterialInfoLocalBean materialBean) {
        String filePath = RalsaVexDownloadUtils.getMaterialFilePath(materialBean);
        // For example, iSaturation 10, iHue 20, iValue 30 and a first texture index of 2 give
        // <material folder>/color_s10_h20_v30/2.png.
        return filePath + File.separator + getColorPngParentFileName(bean) + File.separator + getMaterialTexColorName(materialBean);
    }


    private static String getColorPngParentFileName(PelsaRiaMaterialColorGroupInfoLocalBean bean) {
        return "color" + "_s" + bean.iSaturation + "_h" + bean.iHue + "_v" + bean.iValue;
    }

    @Deprecated
    private static String getColorPngName(PelsaRiaMaterialColorGroupInfoLocalBean bean) {
        return "color" + "_s" + bean.iSaturation + "_h" + bean.iHue + "_v" + bean.iValue + ".png";
    }

    private static String getMaterialTexColorName(PelsaRiaSwitchableMaterialInfoLocalBean bean) {

        int texIndex = getMaterialTexIndex(bean);

        return texIndex + ".png";
    }

    /**
     * Returns the first key that the texture map's iterator yields, which depends on the map's own
     * ordering. Returns 0 when the map is null or empty.
     */
    public static int getMaterialTexIndex(PelsaRiaSwitchableMaterialInfoLocalBean bean) {
        int texIndex = 0;
        Map<Integer, String> texMap = RalsaVexTextureManagerHelper.loadTextureInfo(bean).getTextureIndexMap();
        if (texMap == null || texMap.isEmpty()) {
            return texIndex;
        }
        for (Map.Entry<Integer, String> entry : texMap.entrySet()) {
            texIndex = entry.getKey();
            break;
        }
        return texIndex;
    }

    /**
     * Returns the full path of the first listed file whose lower-cased name contains both ".png"
     * and "gray", for example "Hair_Gray.PNG". File.list gives no fixed order, so when several
     * files match, any of them may be returned. A null bean, a missing or non-directory folder, an
     * empty listing or no match all return null.
     */
    private static String getMaterialBasePngPath(PelsaRiaSwitchableMaterialInfoLocalBean bean) {
        if (bean == null) {
            return null;
        }

        String path = RalsaVexDownloadUtils.getMaterialFilePath(bean);
        File dir = new File(path);
        if (!dir.exists()) {
            return null;
        }
        if (!dir.isDirectory()) {
            return null;
        }
        String[] fileArray = dir.list();
        if (fileArray == null || fileArray.length <= 0) {
            return null;
        }

        for (int i = 0; i < fileArray.length; i++) {

            String necessaryData = fileArray[i];
            if (TextUtils.isEmpty(necessaryData)) {
                continue;
            }

            if (necessaryData.toLowerCase().contains(".png")) {
                if (necessaryData.toLowerCase().contains("gray")) {
                    String colorNecessaryData = path + File.separator + necessaryData;
                    return colorNecessaryData;
                }
            }
        }

        return null;
    }

}
