/*
 * Builds a placeholder frame for a multi-seat link layout. renderOutput paints a black RGB_565
 * canvas sized to the output layout and draws an asset bitmap into each seat rectangle, skipping
 * the logged-in user's own seat. Each seat's bitmap comes from getNoDataBitmap or
 * getDefaultIconBitmap, picked by the caller's flag and keyed by the seat's aspect ratio; a null
 * bitmap means that seat gets no tile. The class also holds two unrelated static helpers: a
 * calendar-day difference and a video-mode filter.
 */
package com.dallevex.live.link.multilink.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.duowan.auk.ArkValue;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.api.LinkResConfig;
import com.dallevex.live.link.linklayout.LayoutPresets;
import com.dallevex.live.common.linklayout.LinkLayout;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.live.link.linklayout.LinkOutputItem;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import bitmap.BitmapLoader;
import app.linklayout.LinkLayoutUtils;
import app.core.LiveConfigManager;

public class LinkBitmapRenderer {

    public static Bitmap renderOutput(LinkOutputData outputData, boolean hasNoData) {
        Point outputSize = outputData.outputLayout.outputSize;
        // RGB_565 has no alpha channel, so the black fill below is the final background wherever
        // no tile is drawn.
        Bitmap outputBitmap = Bitmap.createBitmap(outputSize.x, outputSize.y, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawColor(Color.BLACK);
        Bitmap bitmap;
        Rect srcRect = new Rect();
        for (LinkOutputItem item : outputData.outputItems) {
            // Null items, or items without a layout, have no destination rectangle, so they stay
            // black.
            if (null == item || item.linkLayout == null) {
                continue;
            }
            // The logged-in user's own seat stays black; only other participants get a
            // placeholder.
            if (item.inputData.uid == LoginApi.getUid()) {
                continue;
            }

            // When the flag is true the icon set is drawn, otherwise the no-data set; both return
            // null for ratios they have no asset for.
            if (hasNoData) {
                bitmap = getDefaultIconBitmap(item.linkLayout.aspectRatioType);
            } else {
                bitmap = getNoDataBitmap(item.linkLayout.aspectRatioType);
            }

            if (bitmap == null) {
                continue;
            }

            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, srcRect, item.linkLayout.putRect, paint);
        }

        // In landscape with exactly four items, one more 8:9 tile is drawn in the preset sub-cell,
        // scaled from preset coordinates to the output size; three or five items get no extra
        // tile.
        if (LiveConfigManager.getInstance().isLandscape() && outputData.outputItems != null && outputData.outputItems.size() == 4) {
            if (hasNoData) {
                bitmap = getDefaultIconBitmap(LinkLayout.AspectRatioType.RATIO_8_9);
            } else {
                bitmap = getNoDataBitmap(LinkLayout.AspectRatioType.RATIO_8_9);
            }
            if (bitmap != null) {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect destRect = LinkLayoutUtils.scaleRect(outputSize, LayoutPresets.subCellRect);
                canvas.drawBitmap(bitmap, srcRect, destRect, paint);
            }
        }

        return outputBitmap;
    }

    /**
     * Counts the calendar-day difference as the day-of-year difference plus the length of each
     * whole year stepped from date1's year up to date2's year. Example: day 365 of a 365-day year
     * to day 1 of the next gives 1 - 365 = -364, plus 365 = 1. Time of day is ignored, and days
     * are read in the default time zone.
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        // 获取cal1和cal2之间相差天数
        int daysInYear = 0;
        int sysDays = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
        int y2 = cal2.get(Calendar.YEAR);
        // A later first date is handled by swapping the arguments and negating the result, so the
        // loop below only steps forward.
        if (cal1.get(Calendar.YEAR) > y2) {
            return -daysBetween(date2, date1);
        }
        if (cal1.get(Calendar.YEAR) != y2) {
            do {
                // getActualMaximum gives 366 in leap years, so leap days are counted; cal1 is
                // advanced only after its year's length is added.
                daysInYear += cal1.getActualMaximum(Calendar.DAY_OF_YEAR); // 得到当年的实际天数
                cal1.add(Calendar.YEAR, 1);
            } while (cal1.get(Calendar.YEAR) != y2);
        }
        return sysDays + daysInYear;
    }

    /**
     * Only modes 11 and 6 are rejected; every other value counts as supported.
     */
    public static boolean isSupportedMode(int videoMode) {
        if (videoMode == 11) {
            return false;
        }
        if (videoMode == 6) {
            return false;
        }
        return true;
    }

    public static Bitmap getNoDataBitmap(LinkLayout.AspectRatioType ratioType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Each of the five listed ratios maps to its own no-data asset; any other ratio yields
        // null, which renderOutput skips.
        switch (ratioType) {
            case RATIO_8_9: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiLinkNoData_8_9AssetName, options);
            }
            case RATIO_16_9: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiLinkNoData_16_9AssetName, options);
            }
            case RATIO_9_16: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiLinkNoData_9_16AssetName, options);
            }
            case RATIO_1_1: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiLinkNoData_1_1AssetName, options);
            }
            case RATIO_8_11: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiLinkNoData_8_11AssetName, options);
            }
            default:
                return null;
        }
    }

    public static Bitmap getDefaultIconBitmap(LinkLayout.AspectRatioType ratioType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // 8:9 and 16:9 share one icon asset and 9:16 has its own; 1:1, 8:11 and any other ratio
        // yield null, so those seats stay black.
        switch (ratioType) {
            case RATIO_8_9:
            case RATIO_16_9: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.DefualtLinkPcIconAssetName, options);
            }
            case RATIO_9_16: {
                return BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.DefaultLinkPhoneIconAssetName, options);
            }
            default:
                return null;
        }
    }

}
