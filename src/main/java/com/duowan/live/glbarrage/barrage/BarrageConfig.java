/*
 * Holds the barrage layout sizes in pixels, each converted once from dp or sp through the
 * application context when the class is first loaded.
 */
package com.duowan.live.glbarrage.barrage;

import com.duowan.live.base.JApplication;
import com.duowan.live.utils.JDimensUtil;

public class BarrageConfig {
    //弹幕在y坐标轴上的起始偏移量
    public static final int startOffsetY = JDimensUtil.dip2px(JApplication.getInstance(), 30.0F);
    public static final int smallGapX = JDimensUtil.dip2px(JApplication.getInstance(), 2.0F);
    //不同弹幕之间的间隔
    public static final int shellSpacingX = JDimensUtil.dip2px(JApplication.getInstance(), 20.0F);
    //y轴的间隔
    public static final int shellSpacingY = JDimensUtil.dip2px(JApplication.getInstance(), 2.0F);
    //容差值 当前行炮弹距屏幕右侧的距离超过该值时 复用当前行
    public static final int leadThreshold = JDimensUtil.sp2px(JApplication.getInstance(), 30.0F);
    //每行之间的空隙
    public static final int rowGapY = JDimensUtil.sp2px(JApplication.getInstance(), 5.0F);
}
