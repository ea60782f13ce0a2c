/*
 * Maps a background image name to its landscape or portrait variant, depending on the channel
 * orientation flag.
 */
package app.virtual.live;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;

import app.virtual.common.BackgroundResources;

public class VirtualBkgLandUtils {

    /**
     * 横屏时使用带_land后缀的背景图，竖屏时使用不带_land后缀的背景图
     */
    public static String adjustBkgForOrientation(String resource) {

        if (TextUtils.isEmpty(resource)) {
            return resource;
        }

        String result = resource;
        boolean isLandscape = ChannelInfoConfig.isChannelOrientation();
        // In landscape, a "bigImage.png" name is swapped for the shared background file name with
        // the "_land.png" suffix. In portrait it is returned unchanged.
        if (result.contains("bigImage.png")) {
            L.info("VirtualBkgLandUtils", "bigImage result=" + result);
            if (isLandscape) {
                result = BackgroundResources.getBackgroundFileName().replace(".png", "_land.png");
            }
            return result;
        }
        if (result.contains("_land.png")) {
            if (!isLandscape) {
                result = result.replace("_land.png", ".png");
            }
            return result;
        }
        // A plain name gains the suffix in landscape, so "sky.png" becomes "sky_land.png". A name
        // without ".png" comes back as is.
        if (isLandscape) {
            result = result.replace(".png", "_land.png");
        }
        return result;

    }
}
