/*
 * Helpers for danmaku items: rendering one into a reusable cache, testing whether two items of the
 * same type overlap now or will overlap, ordering items by time, and splitting text on a line
 * marker. willCollide builds on isCollidingItems, which gets each item's rect at a given time and
 * passes the pair to isCollidingRange.
 */
package danmaku.util;

import android.text.TextUtils;

import com.dallevex.ciku.master.flame.danmaku.danmaku.model.IDisplayer;
import com.dallevex.ciku.master.flame.danmaku.danmaku.model.android.f_2;
import com.dallevex.ciku.master.flame.danmaku.danmaku.model.android.g_2;

import model.Danmaku;
import model.DanmakuDisplayer;

public class DanmakuUtils {
    /**
     * Reuses the cache it is given and returns it, or creates one when null, so callers should
     * keep the return value.
     */
    public static f_2 drawToCache(Danmaku danmakuAccess, IDisplayer dispr, f_2 cache, int threadFlag) {
        if (cache == null) {
            cache = new f_2();
        }

        // The fractional paint size is rounded up, so 10.2 by 20.0 is passed as 11 by 20, along
        // with the displayer value and threadFlag.
        cache.h((int) Math.ceil(danmakuAccess.paintWidth),
                (int) Math.ceil(danmakuAccess.paintHeight), dispr.g(), false, threadFlag);

        g_2 dc = cache.get();

        if (dc != null) {
            // The cast requires the displayer to be a DanmakuDisplayer. The item is drawn at the
            // cache's own origin, 0,0.
            DanmakuDisplayer dispr2 = (DanmakuDisplayer) dispr;
            dispr2.drawDanmaku(danmakuAccess, dc.a, 0, 0, true);
            // This step runs only for hardware-accelerated displayers.
            if (dispr.isHardwareAccelerated()) {
                dc.e(dispr.getWidth(), dispr.getHeight(),
                        dispr.k(), dispr.q());
            }
        }

        return cache;
    }

    /**
     * Items of different types never collide. Type 1 compares element 0 of range2 with element 2
     * of range1, and type 6 compares element 2 of range2 with element 0 of range1. For example,
     * with type 1, range1[2] = 300 and range2[0] = 250, the result is true. Any other type gives
     * false.
     */
    public static boolean isCollidingRange(int danmakuType, int danmakuType2, float[] range1, float[] range2) {
        if (danmakuType != danmakuType2)
            return false;

        if (danmakuType == 1) {
            return range2[0] < range1[2];
        } else if (danmakuType == 6) {
            return range2[2] > range1[0];
        }

        return false;
    }

    public static boolean isCollidingItems(IDisplayer dispr, Danmaku item1, Danmaku item2, long currTime) {
        float[] rect1 = item1.getRectAtTime(dispr, currTime);
        float[] rect2 = item2.getRectAtTime(dispr, currTime);
        // When either rect is missing, the items are treated as not colliding.
        if (rect1 == null || rect2 == null)
            return false;
        return isCollidingRange(item1.getType(), item2.getType(), rect1, rect2);
    }

    /***
     * 比较 弹幕 的显示时间先后
     * @param left 弹幕 left
     * @param right 弹幕 right
     * @return 0 相同，1:left > right , -1:left < right
     */
    public static final int compareByTime(Danmaku left, Danmaku right) {
        // Same instance gives 0, and a null item sorts first. After that the order is by time,
        // then by index, then by hashCode. Example: both at time 500 with indexes 3 and 7 gives
        // -1.
        if (left == right) return 0;
        if (left == null) return -1;
        if (right == null) return 1;
        long val = left.getTime() - right.getTime();
        if (val > 0) {
            return 1;
        } else if (val < 0) {
            return -1;
        } else {
            int r = left.index - right.index;
            // Only the sign of the index difference is used, so the result stays at -1, 0 or 1.
            if (r != 0) return r >= 0 ? 1 : -1;
            else return Integer.compare(left.hashCode(), right.hashCode());
        }
    }

    public static void setSplitText(Danmaku access, CharSequence text) {
        access.text = text;
        // Splits on the two-character text "/n", not on a newline character. The limit of -1 keeps
        // trailing empty parts, so "a/nb/n" gives "a", "b" and "". The text field is set even when
        // lines is left unchanged.
        if (!TextUtils.isEmpty(text) && text.toString().contains("/n")) {
            String[] lineArray = String.valueOf(access.text).split("/n", -1);
            if (lineArray.length > 1) {
                access.lines = lineArray;
            }
        }
    }

    public static int volume(int w, int h, int d) {
        // A plain int product, which wraps around silently when it is too large for an int.
        return w * h * d;
    }

    public static final boolean isSameText(Danmaku left, Danmaku right) {
        // Passing one item as both arguments counts as not the same text. Otherwise the texts
        // match when both are null or when they are equal.
        if (left == right) return false;
        CharSequence leftText = left.text, rightText = right.text;
        if (leftText == rightText) return true;
        return leftText != null && leftText.equals(rightText);
    }

    /**
     * Different types, or item1 already outside, give false. Example: item1 starts at 1000 and
     * lasts 4000, item2 starts at 2500, and place is 3000. The gap of 1500 is under 3000, so for
     * types other than 4 and 5 it checks overlap at currTime and then at 5000.
     */
    public static boolean willCollide(IDisplayer dispr, Danmaku item1, Danmaku item2, long place, long currTime) {
        int touchType1 = item1.getType(), touchType2 = item2.getType();
        if (touchType1 != touchType2) {
            return false;
        }
        if (item1.isOutside()) {
            return false;
        }
        long tShowAndA = item2.getActualTime() - item1.getActualTime();
        // If item2 starts no later than item1, the pair counts as colliding without any geometry
        // check.
        if (tShowAndA <= 0) {
            return true;
        }
        if (Math.abs(tShowAndA) < place && !item1.isTimeOut() && !item2.isTimeOut()) { // 两个弹幕的时间间隔小于设定值
            // Types 5 and 4 collide whenever they are this close in time, with no rect check.
            if (touchType1 == 5 || touchType1 == 4) {
                return true;
            }

			/* 当前时刻两个弹幕是否重叠
			 */
            if (isCollidingItems(dispr, item1, item2, currTime)) {
                return true;
            }
			/* 第1个弹幕结束时两个弹幕是否重叠
			 */
            return isCollidingItems(dispr, item1, item2, item1.getActualTime() + item1.getDuration());
        }
        return false;
    }
}
