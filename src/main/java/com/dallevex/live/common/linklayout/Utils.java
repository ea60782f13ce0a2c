/*
 * Static helpers for the linked-stream layout. The lookup helpers find the local user's entry in
 * input or output item lists by matching uid against Properties.myUid(). A preview counts as
 * changed when the output size or the local user's own layout differs. Other helpers turn
 * normalized rects and aspect ratios into pixel rects and screen margins, using the screen size in
 * Properties. createNoDataBitmap draws a placeholder frame from drawable images, and the remaining
 * helpers build ResourceDetail positions or store a parsed bitrate list. marginTop fills the two
 * static margin fields on its first call and reuses them afterwards.
 */
package com.dallevex.live.common.linklayout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.duowan.HUYA.VelnoFenPosInfo;
import com.duowan.HUYA.ResourceDetail;
import screencapture.StatusBarUtil;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.dallevex.live.common.Properties;
import com.dallevex.live.common.R;
import com.dallevex.live.common.channeltype.ChannelTypeHelper;
import com.dallevex.live.utils.DigitUtils;

import java.util.List;

public class Utils {
    private static final String TAG = "LinkLayout_Utils";
    public static final String LINK_4_RESOURCE_NAME = "multi_link_no_data_8_9";
    public static int FACE_MARGIN_TOP =0;
    public static int PORT_MARGIN_TOP =0;
    /**
     * Scales a rect given in fractions of the frame to pixels, and the int casts truncate.
     * Example: size 720x1280 with (0, 0.25, 0.5, 0.75) gives (0, 320, 360, 960).
     */
    public static Rect rect(Point size, RectF rectF) {
        return new Rect(
                (int) (size.x * rectF.left),
                (int) (size.y * rectF.top),
                (int) (size.x * rectF.right),
                (int) (size.y * rectF.bottom)
        );
    }

    // 根据uid确定，不要确定item在列表的位置不能确定是自己的数据
    public static LinkInputItem myItem(List<LinkInputItem> items) {
        // Returns the first non-null item whose uid equals the local uid, or null when none
        // matches. The list itself must be non-null because the for-each would throw on null.
        for (LinkInputItem item : items) {
            if (item != null && item.uid == Properties.myUid()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same lookup as myItem, but it also skips items without inputData. The list must be non-null.
     */
    public static LinkOutputItem myOutputItem(List<LinkOutputItem> list) {
        for (LinkOutputItem item : list) {
            if (item != null && item.inputData != null && item.inputData.uid == Properties.myUid()) {
                return item;
            }
        }
        return null;
    }

    public static Point outputSize(LinkOutputData data) {
        // Null when either the data or its outputLayout is missing, so callers must handle a null
        // size.
        return data != null && data.outputLayout != null
                ? data.outputLayout.outputSize
                : null;
    }

    public static LinkLayout myLinkLayout(LinkOutputData data) {
        // Null when the data is null or has no item for the local user. data.outputItems must be
        // non-null because myOutputItem iterates it.
        if (data != null) {
            LinkOutputItem outputItem = myOutputItem(data.outputItems);
            if (outputItem != null) {
                return outputItem.linkLayout;
            }
        }
        return null;
    }


    public static boolean isChanged(Point point1, Point point2) {
        // The same reference, including both being null, counts as unchanged. Exactly one null
        // counts as changed, and otherwise value equality decides.
        if (point1 == point2) {
            return false;
        } else if (point1 == null || point2 == null) {
            return true;
        }
        return !point1.equals(point2);
    }

    public static boolean previewLinkLayoutChanged(LinkOutputData data1, LinkOutputData data2) {
        Point outputSize1 = outputSize(data1);
        Point outputSize2 = outputSize(data2);
        // The output size is checked first. Only the local user's layout is compared after that,
        // so changes to other participants' slots alone return false.
        if (isChanged(outputSize1, outputSize2)) {
            return true;
        }

        LinkLayout layout1 = myLinkLayout(data1);
        LinkLayout layout2 = myLinkLayout(data2);
        return LinkLayout.isChanged(layout1, layout2);
    }

    // 用于竖屏8:9中间部分可见，但上下裁减的处理
    public static float scale9_16To8_9() {
        // Equals (9/16) / (8/9) = 0.6328125, the height of an 8:9 area as a fraction of a 9:16
        // frame of the same width, since (9/8) / (16/9) = 81/128.
        return 81f / 128f;
    }

    // 用于竖屏8:9中间部分可见，但上下裁减的处理
    public static RectF port8To9CropRectF() {
        // Centers the window vertically at full width, which gives top ≈ 0.1836 and bottom ≈
        // 0.8164.
        float scale9_16To8_9 = scale9_16To8_9();
        return new RectF(
                0,
                (1 - scale9_16To8_9) / 2,
                1,
                (1 + scale9_16To8_9) / 2
        );
    }

    /**
     * Decodes a new bitmap from resources on every call. Ratio types not listed in the switch
     * return null, and callers skip drawing for null.
     */
    private static Bitmap sourceBitmap(LinkLayout.AspectRatioType aspectRatioType) {
        Bitmap sourceBitmap= null;
        switch (aspectRatioType) {
            case RATIO_16_9: {
                sourceBitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.multi_link_no_data_16_9);
                break;
            }
            case RATIO_9_16: {
                sourceBitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.multi_link_no_data_9_16);
                break;
            }
            case RATIO_8_9: {
                sourceBitmap = BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.multi_link_no_data_8_9);
                break;
            }
        }
        return sourceBitmap;
    }

    /**
     * Needs non-null outputLayout and outputItems. The output-sized RGB_565 canvas starts black,
     * and each non-null slot with a layout is filled with the placeholder image that matches its
     * aspect ratio.
     */
    public static Bitmap createNoDataBitmap(LinkOutputData outputData) {
        Point size = outputData.outputLayout.outputSize;
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawColor(Color.BLACK);

        Rect sourceRect = new Rect();

        for (LinkOutputItem item : outputData.outputItems) {
            if (item == null || item.linkLayout == null) {
                continue;
            }

            // 非自己主播需要画底图
            if (item.inputData.uid != Properties.myUid()) {
                // The local user's slot is skipped and stays black.
                Bitmap sourceBitmap = sourceBitmap(item.linkLayout.aspectRatioType);
                if (sourceBitmap != null) {
                    // sourceRect is reused, and the whole image is stretched into putRect whatever
                    // its ratio.
                    sourceRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                    canvas.drawBitmap(sourceBitmap, sourceRect, item.linkLayout.putRect, paint);
                }
            }
        }

        // 4路连麦时在第5个位置画8:9底图，最后画
        if (outputData.outputItems != null && outputData.outputItems.size() == 4) {
            Bitmap sourBitmap = sourceBitmap(LinkLayout.AspectRatioType.RATIO_8_9);
            if (sourBitmap != null) {
                sourceRect.set(0, 0, sourBitmap.getWidth(), sourBitmap.getHeight());
                // The fifth slot's rect depends only on the output size.
                Rect putRect5 = LinkLayoutScale4or5.putRect5(size);
                canvas.drawBitmap(sourBitmap, sourceRect, putRect5, paint);
            }
        }
        return bitmap;
    }

    public static VelnoFenPosInfo switchPos(Rect rect) {
        // Copies the coordinates in left, top, right, bottom order.
        return new VelnoFenPosInfo(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static Point screenSize(){

        // Logs the size on every call.
        Point screenSize = Properties.screenSize.get();
        L.info(TAG, "screenSize screenWidth=%d, screenHeight=%d", screenSize.x, screenSize.y);
        return screenSize;
    }

    /**
     * Fits the preview to the screen width and keeps the output aspect ratio, with integer
     * division. The bottom margin takes whatever height remains. Example: a 1080x2340 screen,
     * 720x1280 output and marginTop 200 give previewHeight 1920 and a bottom margin of 220, which
     * turns negative when the preview is taller than the space left.
     */
    public static Rect portPreviewMargin(Point outputSize, int marginTop) {
        Point screenSize = screenSize();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int previewHeight = outputSize.y * screenWidth / outputSize.x;
        Rect margin = new Rect(
                0, marginTop,
                0, screenHeight - marginTop - previewHeight
        );
        return margin;
    }

    /**
     * Returns the largest centered rect with the dest aspect that fits inside the origin.
     * Cross-multiplying compares the ratios without floats. Example: origin 1920x1080 with dest
     * 4:3 gives 5760 > 4320, so destWidth is 1440 and the rect is (240, 0, 1680, 1080).
     */
    public static Rect maxBoundRect(int originWidth, int originHeight, int destScaleWidth, int destScaleHeight) {
        Rect maxBoundRect = null;
        if (originWidth * destScaleHeight > originHeight * destScaleWidth) {
            int destWidth = originHeight * destScaleWidth / destScaleHeight;
            maxBoundRect = new Rect(
                    (originWidth - destWidth) / 2,
                    0,
                    (originWidth + destWidth) / 2,
                    originHeight
            );
        } else {
            int destHeight = originWidth * destScaleHeight / destScaleWidth;
            maxBoundRect = new Rect(
                    0,
                    (originHeight - destHeight) / 2,
                    originWidth,
                    (originHeight + destHeight) / 2
            );
        }
        return maxBoundRect;
    }

    /**
     * Returns the padding around that same centered rect as a left/top/right/bottom margin, not as
     * coordinates. Example: a 2340x1080 screen with 1280x720 output gives destWidth 1920 and
     * margins (210, 0, 210, 0).
     */
    public static Rect maxBoundMargin(int originWidth, int originHeight, int destScaleWidth, int destScaleHeight) {
        float originScale = originWidth * 1f / originHeight;
        float destScale = destScaleWidth * 1f / destScaleHeight;
        Rect maxBoundMargin = null;
        // Aspect ratios within 0.1 of each other count as matching, so they produce no margin at
        // all.
        if (Math.abs(originScale - destScale) < 0.1f) {
            maxBoundMargin = new Rect(0,0,0,0);
        } else if (originWidth * destScaleHeight > originHeight * destScaleWidth) {
            int destWidth = originHeight * destScaleWidth / destScaleHeight;
            maxBoundMargin = new Rect(
                    (originWidth - destWidth) / 2,
                    0,
                    (originWidth - destWidth) / 2,
                    0
            );
        } else {
            int destHeight = originWidth * destScaleHeight / destScaleWidth;
            maxBoundMargin = new Rect(
                    0,
                    (originHeight - destHeight) / 2,
                    0,
                    (originHeight - destHeight) / 2
            );
        }
        return maxBoundMargin;
    }


    /**
     * Treats the whole screen as the origin and the output size as the target ratio.
     */
    public static Rect landPreviewMargin(Point outputSize) {
        Point screenSize = screenSize();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        Rect maxBoundMargin = maxBoundMargin(screenWidth, screenHeight, outputSize.x, outputSize.y);
        return maxBoundMargin;
    }
    
    /**
     * Both margins are in dp, because the status bar height goes through px2dip. They are computed
     * together once, guarded by FACE_MARGIN_TOP still being 0. Example: a 24 dp status bar gives
     * FACE 103 and PORT 73.
     */
    public static float marginTop(long gameId){
        if (FACE_MARGIN_TOP == 0) {
            int statusBarHeightPixels = StatusBarUtil.getStatusBarHeight(BaseApp.gContext);
            int px2dip = DensityUtil.px2dip(BaseApp.gContext, statusBarHeightPixels);
            FACE_MARGIN_TOP = px2dip + 30 + 49;
            PORT_MARGIN_TOP = px2dip + 49;
        }

        return ChannelTypeHelper.isFaceScoreLive(gameId) ? FACE_MARGIN_TOP : PORT_MARGIN_TOP;
    }

    /**
     * Type 1 carries text. The text box starts 10 in from the left and 10 above the bottom of
     * putRect, and runs to its right and bottom edges.
     */
    public static ResourceDetail createNickResource(String nick, Rect putRect) {
        ResourceDetail item = new ResourceDetail();
        item.iType = 1;
        item.sContent = nick;
        item.tPos = new VelnoFenPosInfo(putRect.left + 10, putRect.bottom - 10, putRect.right, putRect.bottom);
        return item;
    }

    /**
     * Type 2 refers to a resource by name instead of text, and it uses the whole putRect as its
     * position.
     */
    public static ResourceDetail createDefaultResource8_9(Rect putRect) {
        ResourceDetail item = new ResourceDetail();
        item.iType = 2;
        item.sName = LINK_4_RESOURCE_NAME;
        item.tPos = switchPos(putRect);
        return item;
    }

    /**
     * Empty or null input resets the property. Otherwise the string is split on a literal '|' and
     * each non-empty segment is parsed through DigitUtils.parseInt with 500 as its second
     * argument, while empty segments stay 0. Example: "800||1200" gives [800, 0, 1200].
     */
    public static void setMultiLinkDownBitrates(String bitrates) {
        if(TextUtils.isEmpty(bitrates)){
            Properties.multiLinkDownBitrates.reset();
        }else{
            String[] split = bitrates.split("\\|");
            // String.split drops trailing empty strings, so input made only of separators, such as
            // "|", yields length 0 and resets the property.
            if(split.length > 0){
                int[] values = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                    if(!TextUtils.isEmpty(split[i])){
                        values[i] = DigitUtils.parseInt(split[i],500);
                    }
                }
                Properties.multiLinkDownBitrates.set(values);
            }else{
                Properties.multiLinkDownBitrates.reset();
            }
        }
    }
}
