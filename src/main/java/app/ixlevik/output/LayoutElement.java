/*
 * Abstract base holding the z-order, scale mode, crop and placement rectangles shared by layout
 * elements, plus a rect-to-string helper that tolerates null.
 */
package app.ixlevik.output;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class LayoutElement {

    /**
     * z轴顺序
     */
    public int zOrder;

    /**
     * 图像适配模式
     */
    public int coverScaleMode;

    /**
     * 从输入图像中选取图像的区域
     */
    public Rect cropRect;

    /**
     * 在输出图像中放置的区域
     */
    public Rect putRect;

    public RectF relativeRect;

    public static String getRectString(Rect r) {
        return r != null ? r.toString() : "null";
    }

}
