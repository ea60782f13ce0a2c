package com.dallevex.svkit.edit;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Keep;

/**
 * Timeline caption (subtitle) that can be moved, as it extends ISvMoveable. The setters for text,
 * kern, font, padding, colours and caption box change the caption's properties. The draw range is
 * set as one in/out pair, and inDrawTime tests a time against it. update() is a separate call from
 * the setters.
 */
@Keep
public interface ISvTimelineText extends ISvMoveable {

    /**
     * 获取字幕文字
     * @return
     */
    String getText();

    /**
     * 设置字幕文字
     * @param text
     */
    void setText(String text);

    /**
     * 设置字间距
     * @param spacing 字间距
     */
    void setKern(float spacing);

    /**
     * 获取字间距
     * @return 字间距
     */
    float getKern();

    /**
     * 设置字幕字体
     * @param font 字体路径
     */
    void setFont(String font);

    /**
     * 设置可绘制时间范围
     * @param inPoint 开始时间
     * @param outPoint 结束时间
     */
    void setInOutPoint(long inPoint, long outPoint);

    /**
     * 获取字幕可绘制时间范围（开始时间）
     * @return 开始时间
     */
    long getInPoint();

    /**
     * 获取字幕可绘制时间范围（结束时间）
     * @return 结束时间
     */
    long getOutPoint();

    /**
     *是否在时间范围内
     * @param timeMs
     */
    boolean inDrawTime(long timeMs);

    /**
     * 获取字幕字体
     * @return 字体路径
     */
    String getFont();

    /**
     * 获取字体大小
     * @return
     */
    float getFontSize();

    /**
     * 设置字幕内边距
     * @param padding
     */
    void setPadding(float padding);

    /**
     * 获取字幕内边距
     * @return
     */
    float getPadding();

    /**
     * 设置字幕颜色
     * @param color 字幕颜色
     */
    void setTextColor(int color);

    /**
     * 获取字幕颜色
     * @return 字幕颜色
     */
    int getTextColor();

    /**
     * 设置背景色
     * @param color
     */
    void setBackgroundColor(int color);

    /**
     * 设置描边色
     * @param color
     */
    void setStrokeColor(int color);

    /**
     * 设置曾景配置
     */
    void setCaptionBoxConfig(String config);

    /**
     * 添加曾景
     */
    void setCaptionBox(String boxType, PointF margins, RectF anchor);

    /**
     * 删除某个box
     */
    void removeCaptionBox();

    /**
     * 更新
     */
    void update();
}
