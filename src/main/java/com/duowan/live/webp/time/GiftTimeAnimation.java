/*
 * Static helpers for the gift combo display: they turn a repeat count into digit images headed by
 * an "x" sign, choose a background drawable by combo level, load a gift's icon or frame animation
 * into a root view, decode resource bitmaps and detect an on-screen navigation bar. The class
 * keeps no per-call state. The digit table mNumberList is shared by addRepeatView and
 * getRepeatResList, and both pick its entries with count % 10, so each index stays between 0 and
 * 9.
 */
package com.duowan.live.webp.time;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.common.ui.FrameAnimationImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.props.PropIconUtil;
import app.props.PropsManager;
import util.SafeArrays;
import util.SafeLists;

/**
 * 礼物连击 Animation
 */
public class GiftTimeAnimation {

    /**
     * 金色数字背景
     */
    public final static int GIFT_TIME_CAMERA_BG_GOLD = 1007;
    /**
     * 粉色数字背景
     */
    public final static int GIFT_TIME_CAMERA_BG_PINK = 1008;
    /**
     * 蓝色数字背景
     */
    public final static int GIFT_TIME_CAMERA_BG_BLUE = 1009;

    //连送
    public static int[] mNumberList = new int[]{R.drawable.hyzs_voice_gift_group_number_0, R.drawable.hyzs_voice_gift_group_number_1, R.drawable.hyzs_voice_gift_group_number_2, R.drawable.hyzs_voice_gift_group_number_3, R.drawable.hyzs_voice_gift_group_number_4, R.drawable.hyzs_voice_gift_group_number_5, R.drawable.hyzs_voice_gift_group_number_6, R.drawable.hyzs_voice_gift_group_number_7, R.drawable.hyzs_voice_gift_group_number_8, R.drawable.hyzs_voice_gift_group_number_9,};

    /**
     * Digits are read least significant first and the "x" view is appended last, so adding the
     * list backwards makes the row read "x" and then the digits from most significant. For count
     * 205 the list is 5, 0, 2, x, and the views are added as x, 2, 0, 5. Any count below 1 leaves
     * the layout empty.
     */
    public static void addRepeatView(LinearLayout repeatLayout, int count) {
        // The layout is cleared before the check, so a zero or negative count also removes the
        // earlier digits.
        repeatLayout.removeAllViewsInLayout();
        if (count < 1) {
            return;
        }
        List<ImageView> imageViewList = new ArrayList<>();
        while (count != 0) {
            ImageView iv_gift_stream_repeat = new ImageView(ArkValue.gContext);
            LinearLayout.LayoutParams relLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            relLp.gravity = Gravity.CENTER_VERTICAL;
            iv_gift_stream_repeat.setLayoutParams(relLp);
            iv_gift_stream_repeat.setImageResource(SafeArrays.getInt(mNumberList, count % 10, 0));
            SafeLists.add(imageViewList, iv_gift_stream_repeat);
            count /= 10;
        }
        ImageView iv_gift_stream_x = new ImageView(ArkValue.gContext);
        iv_gift_stream_x.setScaleX(1.2f);
        iv_gift_stream_x.setScaleY(1.2f);
        LinearLayout.LayoutParams relLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relLp.gravity = Gravity.CENTER_VERTICAL;
        // The margin is in pixels and separates the "x" from the first digit.
        relLp.rightMargin = 6;
        iv_gift_stream_x.setLayoutParams(relLp);
        iv_gift_stream_x.setImageResource(R.drawable.hyzs_voice_gift_group_number_x);
        SafeLists.add(imageViewList, iv_gift_stream_x);
        for (int i = imageViewList.size() - 1; i >= 0; i--) {
            repeatLayout.addView(SafeLists.get(imageViewList, i, null));
        }
    }

    /**
     * Decodes at full pixel size when sampleSize is 1; per BitmapFactory, a value of 2 gives half
     * the width and half the height.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int sampleSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Reads the "qemu.hw.mainkeys" system property through reflection. Any failure is swallowed
     * and null is returned.
     */
    private static String getNavBarOverride() {
        String NAV_BAR_OVERRIDE = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            NAV_BAR_OVERRIDE = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
        }
        return NAV_BAR_OVERRIDE;
    }

    /**
     * Each digit is inserted at the front, and the "x" is inserted at the front last, giving the
     * same left-to-right order as addRepeatView. For 12: [2], then [1, 2], then [x, 1, 2]. A count
     * of zero or less returns null, not an empty list.
     */
    public static List<Integer> getRepeatResList(int count) {
        if (count <= 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        while (count != 0) {
            SafeLists.addAt(list, 0, SafeArrays.getInt(mNumberList, count % 10, 0));
            count /= 10;
        }
        SafeLists.addAt(list, 0, R.drawable.hyzs_voice_gift_group_number_x);
        return list;
    }

    /**
     * 是否有虚拟按键
     */
    public static boolean hasNavBar(Context context) {
        // The framework resource gives the default. The property then overrides it: "1" means no
        // navigation bar, "0" means there is one, and any other value or null keeps the resource
        // value.
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // verify
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // When the framework resource is absent, a device with no permanent menu key is taken
            // to have a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public static void giftAnim(boolean isLandscape, View rootView, GiftAnimationItem item) {
        // Passes false to the four-argument overload, so the frame-animation branch is used for
        // special gifts.
        giftAnim(rootView, item.mGiftId, item.iStreamId, false);
    }

    public static void giftTimeAnim(View rootView, int giftTimeLevel) {
        // With isLandscape false this sets the tool-style background.
        giftTimeAnim(rootView, giftTimeLevel, false);
    }

    public static int giftTimeBgResId(int giftTimeLevel) {
        switch (giftTimeLevel) {
            case 0:
                return R.drawable.hyzs_gift_stream_other;
            case 1:
                return R.drawable.hyzs_gift_stream_level1;
            case 2:
                return R.drawable.hyzs_gift_stream_level2;
            case 3:
                return R.drawable.hyzs_gift_stream_level3;
            default:
                // Any level outside 0 to 3 returns 0, which is not a drawable id.
                return 0;
        }
    }

    /**
     * The tool-style counterpart of giftTimeBgResId, chosen by giftTimeAnim when not in landscape.
     */
    public static int giftTimeToolBgResId(int giftTimeLevel) {
        switch (giftTimeLevel) {
            case 0:
                return R.drawable.hyzs_gift_stream_tool_other;
            case 1:
                return R.drawable.hyzs_gift_stream_tool_level1;
            case 2:
                return R.drawable.hyzs_gift_stream_tool_level2;
            case 3:
                return R.drawable.hyzs_gift_stream_tool_level3;
            default:
                return 0;
        }
    }

    public static void giftAnim(View rootView, int giftId, int streamId, boolean isLandscape) {
        FrameAnimationImageView giftAnimLl = (FrameAnimationImageView) rootView.findViewById(R.id.iv_gift_anim);

        // Special gift types with at least one icon path get a landscape still image or a portrait
        // animation. Every other case falls back to the living prop icon.
        String[] paths = PropIconUtil.getIconPaths(giftId, streamId);
        if (PropsManager.getInstance().isSpecialType(giftId) && paths.length > 0) {
            if (isLandscape) {
                // Only the first path is decoded, as a still bitmap, and an empty string stands in
                // if it cannot be read.
                Bitmap bm = BitmapFactory.decodeFile(SafeArrays.getString(paths, 0, ""));
                giftAnimLl.setImageBitmap(bm);
            } else {
                giftAnimLl.reset();
                giftAnimLl.setAnimationPath(paths);
                // Plays at 9 frames per second and loops 3 times.
                giftAnimLl.setFps(9);
                giftAnimLl.setLoopTime(3);
            }
        } else {
            Bitmap bitmap = PropsManager.getInstance().getLivingPropIcon(giftId);
            // With no icon bitmap the view's background is left as it was.
            if (bitmap != null) {
                giftAnimLl.setBackground(new BitmapDrawable(rootView.getResources(),bitmap));
            }
        }
    }

    public static void giftTimeAnim(View rootView, int giftTimeLevel, boolean isLandscape) {
        if (rootView == null) {
            return;
        }
        ImageView group_bg_iv = (ImageView) rootView.findViewById(R.id.iv_gift_time_bg);
        // The landscape case takes the plain stream background and the other case takes the tool
        // variant. Both return 0 for a level outside 0 to 3.
        group_bg_iv.setImageResource(isLandscape ? giftTimeBgResId(giftTimeLevel) : giftTimeToolBgResId(giftTimeLevel));
    }

}
