/*
 * Static geometry helpers for link layouts. They compare aspect ratios to produce centered margins
 * or letterbox frames, turn fractional edges into pixel rectangles, and build position and
 * resource records from rectangles. The screen-based helpers read LinkConfig.screenSize and log it
 * on every call. Two lookups find the entry belonging to the logged-in uid.
 */
package app.linklayout;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.linklayout.LinkOutputItem;
import com.duowan.HUYA.VelnoFenPosInfo;
import com.duowan.HUYA.ResourceDetail;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.List;

import math.MathUtils2;
import app.link.LinkConfig;

public class LinkLayoutUtils {

    public static int baseSizeA, baseSizeB;

    public static float getBaseSize() {
        // Computed once, while baseSizeA is still 0. Both values are the status bar height in dp
        // plus a fixed margin; a 24 dp bar gives 103 and 73. Only A is returned.
        if (baseSizeA == 0) {
            int h = DisplayUtil.getStatusBarHeight();
            h = DensityUtil.pxToDp(ArkValue.gContext, h);
            baseSizeA = h + 79;
            baseSizeB = h + 49;
        }
        return baseSizeA;
    }

    public static Point getScreenSize() {
        Point iScreen = LinkConfig.screenSize.get();
        L.info("LinkLayout_Utils", "screenSize screenWidth=%d, screenHeight=%d", iScreen.x, iScreen.y);
        return iScreen;
    }

    public static Rect fitToScreen(Point size) {
        Point screenSize = LinkLayoutUtils.getScreenSize();
        return centeredInsetRect(screenSize.x, screenSize.y, size.x, size.y);
    }

    public static VelnoFenPosInfo toPosInfo(Rect rect) {
        VelnoFenPosInfo posInfo =  new VelnoFenPosInfo();
        posInfo.iLeft = rect.left;
        posInfo.iTop = rect.top;
        posInfo.iRight = rect.right;
        posInfo.iBottom = rect.bottom;
        return posInfo;
    }

    /**
     * Returns margins, not a frame. Ratios are compared by cross-multiplying, so no division is
     * needed. Example: outer 1080×1920, inner 9:20. 21600 > 17280, so width = 1920·9/20 = 864 and
     * the inset is 108, giving Rect(108,0,108,0). Equal ratios give all zeros.
     */
    public static Rect centeredInsetRect(int iWidth, int iHeight, int oWidth, int oHeight) {
        if (iWidth * oHeight == iHeight * oWidth) return new Rect(0, 0, 0, 0);
        if (iWidth * oHeight > iHeight * oWidth) {
            int width = (iHeight * oWidth) / MathUtils2.safeDivisor(oHeight, 1);
            int inset = (iWidth - width) / 2;
            return new Rect(inset, 0, inset, 0);
        } else {
            int height = (iWidth * oHeight) / MathUtils2.safeDivisor(oWidth, 1);
            int inset = (iHeight - height) / 2;
            return new Rect(0, inset, 0, inset);
        }
    }

    /**
     * Returns the fitted area's actual frame. ratio is the fitted side as a fraction of the outer
     * side. Example: outer 1000×500, inner 1:1. ratio = 500/1000 = 0.5, giving
     * Rect(250,0,750,500).
     */
    public static Rect letterboxRect(int iWidth, int iHeight, int oWidth, int oHeight) {
        if (iWidth * oHeight == iHeight * oWidth) return new Rect(0, 0, iWidth, iHeight);
        if (iWidth * oHeight > iHeight * oWidth) {
            double ratio = iHeight * oWidth * 1.0 / MathUtils2.safeDivisor(iWidth * oHeight, 1);
            return new Rect((int) (iWidth * (1 - ratio) / 2), 0, (int) (iWidth * (1 + ratio) / 2), iHeight);
        } else {
            double ratio = iWidth * oHeight * 1.0 / MathUtils2.safeDivisor(iHeight * oWidth, 1);
            return new Rect(0, (int) (iHeight * (1 - ratio) / 2), iWidth, (int) (iHeight * (1 + ratio) / 2));
        }
    }

    /**
     * Scales both aspect terms by 32, then picks a rounded multiplier k so that k²·a·b
     * approximates targetPixel. Example: 921600 at 16:9 becomes 512×288. sqrt(6.25) = 2.5 rounds
     * to 3, giving 1536×864. A multiplier of 0 returns null.
     */
    public static Point computeAspectSize(int targetPixel, int aPixel, int bPixel) {
        aPixel *= 32;
        bPixel *= 32;
        long sqrt = Math.round(Math.sqrt((targetPixel * 1.0) / MathUtils2.safeDivisor(aPixel * bPixel, 1)));
        if (sqrt == Long.MAX_VALUE || sqrt == Long.MIN_VALUE || sqrt == 0) return null;
        return new Point((int) (sqrt * aPixel), (int) (sqrt * bPixel));
    }

    /**
     * Each fractional edge is multiplied by the matching side and evened through scaleEven.
     */
    public static Rect scaleRect(Point size, RectF ratio) {
        return new Rect(scaleEven(size.x, ratio.left),
                scaleEven(size.y, ratio.top),
                scaleEven(size.x, ratio.right),
                scaleEven(size.y, ratio.bottom));
    }

    /**
     * Returns margins: the given top, zero sides, and a bottom equal to what remains below content
     * at full screen width. Example: 1080×1920 screen, 16:9 content, top 200 gives a height of 607
     * and a bottom of 1113.
     */
    public static Rect createTopRect(Point size, int top) {
        Point screenSize = LinkLayoutUtils.getScreenSize();
        int sWidth = screenSize.x;
        int sHeight = screenSize.y;
        int dHeight = sWidth * size.y / MathUtils2.safeDivisor(size.x, 1);
        return new Rect(0, top, 0, sHeight - top - dHeight);
    }

    public static ResourceDetail createTextResource(String name, Rect rect) {
        ResourceDetail resource = new ResourceDetail();
        resource.iType = 1;
        resource.sContent = name;
        VelnoFenPosInfo posInfo = new VelnoFenPosInfo();
        resource.tPos = posInfo;
        // The text box starts 10 px in from the left and ends 10 px above the rect's bottom.
        posInfo.iLeft = rect.left + 10;
        posInfo.iTop = rect.bottom - 10;
        posInfo.iRight = rect.right;
        posInfo.iBottom = rect.bottom;
        return resource;
    }

    public static ResourceDetail createDefaultResource(Rect rect) {
        ResourceDetail resource = new ResourceDetail();
        resource.iType = 2;
        resource.sName = "default_huya3x.png";
        resource.tPos = toPosInfo(rect);
        return resource;
    }

    /**
     * Truncates, then bumps an odd positive result up: 101.7 becomes 101, then 102. For odd
     * negatives i % 2 is -1, so they stay unchanged.
     */
    public static int scaleEven(int value, float ratio) {
        int i = (int) (value * ratio);
        if ((i % 2) == 1) i++;
        return i;
    }

    /**
     * Returns the first non-null entry matching the logged-in uid, or null.
     */
    public static LinkInputData findSelfInput(List<LinkInputData> data) {
        for (LinkInputData input : data) {
            if (input != null && input.uid == LoginApi.getUid()) {
                return input;
            }
        }
        return null;
    }

    public static LinkOutputItem findSelfOutput(List<LinkOutputItem> data) {
        for (LinkOutputItem output : data) {
            if (output != null
                    && output.inputData != null
                    && output.inputData.uid == LoginApi.getUid()) {
                return output;
            }
        }
        return null;
    }
}
