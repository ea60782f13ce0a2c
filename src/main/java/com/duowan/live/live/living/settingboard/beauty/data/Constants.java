/*
 * Defines the grid column counts for the beauty panel, two separate code sets (beauty types and
 * filter types), and shared static BeautyItem instances that pair each code with its label and
 * icon. A BeautyItem's type field holds either kind of code, so the list an item sits in decides
 * which set it is read against. The static items are public, mutable and not final, so calling
 * setSelected on one is seen by every holder. Callers that need their own selection state should
 * copy them with the BeautyItem copy constructor.
 */
package com.duowan.live.live.living.settingboard.beauty.data;

import com.duowan.live.R;
import com.yy.hymedia.present.GPUPreprocessFilter;

/**
 * 美颜常量定义
 */
public class Constants {

    /**
     * Columns per row when the panel is laid out in landscape.
     */
    public static final int LAND_COLUMNS_COUNT = 2;
    /**
     * Columns per row in portrait, more than in landscape.
     */
    public static final int PORT_COLUMNS_COUNT = 5;

    /**
     * 美颜类型
     */
    public interface Beauty {
        /**
         * Beauty codes are fixed values from 100 to 110. BEAUTY_TYPE_NONE is the only one with no
         * matching BeautyItem declared below.
         */
        int BEAUTY_TYPE_NONE = 100;//无美颜
        /**
         * The BeautyItem instances below use these codes one for one, from 101 to 110, in the same
         * order.
         */
        int BEAUTY_TYPE_FILL_LIGHT = 101;//补光
        int BEAUTY_TYPE_WHITENING = 102;//美白
        int BEAUTY_TYPE_GRINDING_SKIN = 103;//磨皮
        int BEAUTY_TYPE_BIG_EYES = 104;//大眼
        int BEAUTY_TYPE_THIN_FACE = 105;//瘦脸
        int BEAUTY_TYPE_FACE_CHIN = 106;//下巴
        int BEAUTY_TYPE_SMALL_FACE = 107;//小脸
        int BEAUTY_TYPE_SHAVED_FACE = 108;//V脸
        int BEAUTY_TYPE_THIN_NOSE = 109;//瘦鼻
        int BEAUTY_TYPE_BRIGHT_EYES = 110;//亮眼
    }


    /**
     * Unlike Beauty, these are not compile-time constants. Each is read from an enum ordinal when
     * Filter is initialized, so the numbers follow the declaration order of NewFaceFilterType.
     * Adding or reordering constants there shifts them, and a number saved earlier could then
     * point to another filter. Only the filters the current NewFaceFilterType holds are listed.
     */
    public interface Filter {
        /**
         * Because these values come from a method call, they cannot be used as case labels in a
         * switch. Code comparing against them must use if/else.
         */
        int FILTER_ORIGINAL = GPUPreprocessFilter.NewFaceFilterType.NONE.ordinal();
        int FILTER_NATURAL = GPUPreprocessFilter.NewFaceFilterType.NATURAL.ordinal();
        int FILTER_SWEETNESS = GPUPreprocessFilter.NewFaceFilterType.SWEETNESS.ordinal();
        int FILTER_SUMMER = GPUPreprocessFilter.NewFaceFilterType.SUMMER.ordinal();
    }


    /**
     * 补光
     */
    public static BeautyItem sFillLight = new BeautyItem(
            R.string.beauty_type_fill_light, R.drawable.beauty_fill_light_bg,
            Beauty.BEAUTY_TYPE_FILL_LIGHT);

    /**
     * 美白
     */
    public static BeautyItem sWhitening = new BeautyItem(
            R.string.beauty_type_whitening, R.drawable.beauty_whitening_bg,
            Beauty.BEAUTY_TYPE_WHITENING);

    /**
     * 磨皮
     */
    public static BeautyItem sGrindingSkin = new BeautyItem(
            R.string.beauty_type_grinding_skin, R.drawable.beauty_grinding_skin_bg,
            Beauty.BEAUTY_TYPE_GRINDING_SKIN);
    /**
     * 大眼
     */
    public static BeautyItem sBigEyes = new BeautyItem(
            R.string.beauty_type_big_eyes, R.drawable.beauty_big_eyes_bg,
            Beauty.BEAUTY_TYPE_BIG_EYES);

    /**
     * 瘦脸
     */
    public static BeautyItem sThinFace = new BeautyItem(
            R.string.beauty_type_thin_face, R.drawable.beauty_thin_face_bg,
            Beauty.BEAUTY_TYPE_THIN_FACE);

    /**
     * 下巴
     */
    public static BeautyItem sFaceChin = new BeautyItem(
            R.string.beauty_type_face_chin, R.drawable.beauty_face_chin_bg,
            Beauty.BEAUTY_TYPE_FACE_CHIN);

    /**
     * 小脸
     */
    public static BeautyItem sSmallFace = new BeautyItem(
            R.string.beauty_type_small_face, R.drawable.beauty_small_face_bg,
            Beauty.BEAUTY_TYPE_SMALL_FACE);

    /**
     * V脸
     */
    public static BeautyItem sShavedFace = new BeautyItem(
            R.string.beauty_type_shaved_face, R.drawable.beauty_shaved_face_bg,
            Beauty.BEAUTY_TYPE_SHAVED_FACE);
    /**
     * 瘦鼻
     */
    public static BeautyItem sThinNose = new BeautyItem(
            R.string.beauty_type_thin_nose, R.drawable.beauty_thin_nose_bg,
            Beauty.BEAUTY_TYPE_THIN_NOSE);
    /**
     * 亮眼
     */
    public static BeautyItem sBrightEyes = new BeautyItem(
            R.string.beauty_type_bright_eyes, R.drawable.beauty_bright_eyes_bg,
            Beauty.BEAUTY_TYPE_BRIGHT_EYES);

    /**
     * 原图
     */
    public static BeautyItem sPortOriginal = new BeautyItem(
            R.string.original_face, R.drawable.new_beauty_filters_original_btn,
            Filter.FILTER_ORIGINAL);

    /**
     * 自然
     */
    public static BeautyItem sNatural = new BeautyItem(
            R.string.natural_face, R.drawable.new_beauty_filters_natural_btn,
            Filter.FILTER_NATURAL);

    /**
     * 甜美
     */
    public static BeautyItem sSweetness = new BeautyItem(
            R.string.sweetness_face, R.drawable.new_beauty_filters_sweetness_btn,
            Filter.FILTER_SWEETNESS);


    /**
     * 夏日
     */
    public static BeautyItem sSummer = new BeautyItem(
            R.string.summer_face, R.drawable.new_beauty_filters_summer_btn,
            Filter.FILTER_SUMMER);
}
