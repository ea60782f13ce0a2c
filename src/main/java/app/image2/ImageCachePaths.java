/*
 * Builds on-disk locations for cached PNG images under the app's files directory; the folder key
 * joins the image name with the hash of biz, so equal names under different biz values land in
 * separate folders.
 */
package app.image2;

import com.duowan.auk.ArkValue;

import java.io.File;

public class ImageCachePaths {

    public static String getImageDir() {
        return ArkValue.gContext.getFilesDir().getAbsolutePath() + File.separator + "telbeRa" + File.separator;
    }

    public static String buildFileKey(String imageName, String biz) {
        if (imageName == null || biz == null) {
            return "";
        }
        return imageName + "_" + biz.hashCode();
    }

    public static String getImagePath(String imageName, String biz) {
        if (imageName != null) {
            return getImageDir() + buildFileKey(imageName, biz) + File.separator + imageName + File.separator + imageName + ".png";
        }
        return null;
    }
}
