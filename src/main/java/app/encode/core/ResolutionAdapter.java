/*
 * Shrinks an encode size to fit the maximum width and height the encoder reports. adaptResolution
 * reads those maximums from the encoder options, hands a copy of the config size to fitResolution,
 * writes the result back in the config's own orientation when asked, and reports the outcome to
 * the monitor. fitResolution turns both sizes to landscape, scales the encode size down with its
 * aspect ratio kept, rounds the scaled sides to multiples of 16, and changes the Points it is
 * given in place.
 */
package app.encode.core;

import android.graphics.Point;

import com.dallevex.hyencoder.HYCVideoEncoder;
import com.dallevex.mint.encode.api.video.EncodeConfig;

import log.MintLogFacade;
import app.monitor.MonitorTrackerHub;

public class ResolutionAdapter {


    /**
     * 根据编码方的支持的最大分辨率进行调整功能
     * @param config 编码配置对象
     * @param encoder 编码器对象
     * @param change 是否修改编码方配置对象的值
     */
    public static void adaptResolution(EncodeConfig config, HYCVideoEncoder encoder, boolean change) {
        if ( encoder == null) {
            return;
        }

        // If either maximum reads as zero, nothing is adapted and nothing is reported.
        int maxWidthKey = encoder.getOpt().getInt("attr_uint32_maxWidth");
        int maxHeightKey = encoder.getOpt().getInt("attr_uint32_maxHeight");
        if (maxHeightKey != 0 && maxWidthKey != 0) {
            Point lastSize = null;
            // videoSize is changed by fitResolution, while lastSize keeps the original size in
            // landscape order for the report.
            Point videoSize = new Point(config.width, config.height);
            boolean isHorizontal = false;
            if (config.width > config.height) {
                lastSize = new Point(config.width, config.height);
                isHorizontal = true;
            } else {
                lastSize = new Point(config.height, config.width);
            }

            Point supportSize = new Point(maxWidthKey, maxHeightKey);

            boolean isAdaped = false;
            // Passing false leaves videoSize in landscape order (x not less than y), which is why
            // the branches below map x and y back by orientation.
            if (fitResolution(videoSize, supportSize, false)) {
                isAdaped = true;
                MintLogFacade.info("HyResolutionCheck", "maxResolutionAdapter " + videoSize + "lastSize" +":"+ lastSize+",videoSize:" + videoSize+",supportSize:"+supportSize +",isHorizontal"+":"+isHorizontal+",needChange:"+change);
                if (change == true) {
                    if (isHorizontal) {
                        config.height =videoSize.y;
                        config.width = videoSize.x;
                    } else {
                        // For a portrait config the longer side x becomes the height, e.g.
                        // 720x1280 adapted to 1280x720 writes width 720, height 1280.
                        config.height =videoSize.x;
                        config.width = videoSize.y;
                    }
                }
            }

            // 访问埋点
            MonitorTrackerHub.getInstance().onResolutionChanged(isAdaped, lastSize,videoSize,supportSize ,isHorizontal);
        }

    }

    /**
     * 为编码尺寸进行适配,则返回true, 不适配则返回false
     * @param encodeSize 编码的尺寸大小
     * @param supportSize 要适配的尺寸大小
     * @param isHorizontal 适配后是否恢复编码尺寸原来的宽高方向
     * @return 是否进行了适配
     */
    public static boolean fitResolution(Point encodeSize, Point supportSize, boolean isHorizontal) {
        // A zero side in either size returns false with both Points unchanged.
        if (supportSize.x == 0 || supportSize.y == 0 || encodeSize.x ==0 || encodeSize.y==0) {
            return false;
        }
        boolean fit = false;

        // 这里通过此判断将supportSize也宽高逆转,固定 supportSize.x > supportSize.y
        if (supportSize.y > supportSize.x) {
            int x = supportSize.y;
            supportSize.y = supportSize.x;
            supportSize.x = x;
        }

        //进来视频尺寸宽一定大于高,判定是否为横屏
        boolean isVideoSwap = false;
        if (encodeSize.y > encodeSize.x) {
            isVideoSwap = true;
            int x = encodeSize.y;
            encodeSize.y = encodeSize.x;
            encodeSize.x = x;
        }

        // 这里支持的最大的分辨率限制,这里永远栈中size.x 和 size.y永远是 size.x大于size.y  且 supportSize.x > supportSize.y
        if (encodeSize.x > supportSize.x) {
            fit = true;
            float rate = encodeSize.y * 1.0f / encodeSize.x;
            encodeSize.x = supportSize.x - supportSize.x % 16;
            encodeSize.y = (int) (encodeSize.x * rate);
            int left = encodeSize.y % 16;
            if (left < 8) {
                encodeSize.y = encodeSize.y - left;
            } else {
                encodeSize.y = encodeSize.y - left + 16;
            }
        }

        // Catches a height that is still too large, either from the start or after the first pass
        // rounded it up; e.g. 1280x1000 with support 1920x800 gives y = 800 and x = (int) (800 *
        // 1.28) = 1024.
        if (encodeSize.y > supportSize.y) {
            fit = true;
            float rate = encodeSize.x * 1.0f / encodeSize.y;
            int leftSupport = supportSize.y % 16;
            encodeSize.y = supportSize.y - leftSupport;
            encodeSize.x = (int) (encodeSize.y * rate);

            int left = encodeSize.x % 16;
            if (left < 8) {
                encodeSize.x = encodeSize.x - left;
            } else {
                encodeSize.x = encodeSize.x - left + 16;
            }
        }

        //数据逆转
        if (isVideoSwap && isHorizontal) {
            int x = encodeSize.y;
            encodeSize.y = encodeSize.x;
            encodeSize.x = x;
        }
        // true if either pass changed the size.
        return fit;
    }

}
