/*
 * Draws a delete target for stickers onto a canvas that a host view supplies, since this class is
 * not a View itself. It has two looks, one while a sticker is being dragged and one when the
 * finger is lifted over it, and each has its own background colour, text, text size and icon.
 * setFingerUp switches the look, and updateText re-caches the paint colour, text width and font
 * metrics that draw reads. notifyInvalidate then asks the host, through InvalidateImpl, to redraw.
 * Nothing appears until setSize gives a positive size and setVisible(true) is called.
 */
package com.dallevex.live.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.duowan.live.R;
import com.duowan.auk.util.DensityUtil;

/**
 * 叠加表情删除框
 */
public class DeleteAreaView {

    public Paint bgPaint;
    public int dragBgColor;
    public int fingerUpBgColor;

    public Paint textPaint;
    public int fingerUpTextSize;
    public int dragTextSize;
    public String fingerUpText;
    public String dragText;

    public Bitmap fingerUpIcon;
    public Bitmap dragIcon;

    /**
     * Cached by updateText for the current state. draw uses them to place the icon-and-text group
     * and the baseline, so they must be refreshed whenever fingerUp changes.
     */
    public Paint.FontMetrics fontMetrics;
    public float textWidth;

    public boolean visible;
    public boolean fingerUp;

    /**
     * Set only through setSize; draw does nothing while either one is zero or negative.
     */
    public int width;
    public int height;
    public int iconPadding;//icon和文字的间隔

    /**
     * Optional; when null, state changes still update the fields but nothing is asked to redraw.
     */
    public InvalidateImpl invalidateListener;

    public DeleteAreaView(Context context) {
        Resources resources = context.getResources();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setFilterBitmap(true);

        //窗口背景
        dragBgColor = resources.getColor(R.color.hyzs_sticker_drag_here_to_delete_bg);
        fingerUpBgColor = resources.getColor(R.color.hyzs_sticker_finger_up_to_delete_bg);

        //文本
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(resources.getColor(R.color.hyzs_white));

        fingerUpTextSize = DensityUtil.sp2px(context, 16);
        dragTextSize = DensityUtil.sp2px(context, 14);

        fingerUpText = context.getString(R.string.hyzs_sticker_finger_up_to_delete);
        dragText = context.getString(R.string.hyzs_sticker_drag_here_to_delete);

        //图标等
        fingerUpIcon = BitmapFactory.decodeResource(resources, R.drawable.hyzs_sticker_icon_finger_up_to_delete);
        dragIcon = BitmapFactory.decodeResource(resources, R.drawable.hyzs_sticker_icon_drag_here_to_delete);
        iconPadding = DensityUtil.dip2px(context, 4);

        // Fills the cached text width and metrics for the initial drag state, which draw needs
        // before any call to setFingerUp.
        updateText();
    }

    //----------------------Getters & Setters------------------------------

    public boolean isVisible() {
        return visible;
    }

    public int getHeight() {
        return height;
    }

    //----------------------内部方法----------------------------------------------

    //更新文字的尺寸,字体
    public final void updateText() {
        // The text size is set before measureText and getFontMetrics so that both reflect the size
        // of the text that will actually be drawn.
        if (fingerUp) {
            bgPaint.setColor(fingerUpBgColor);
            textPaint.setTextSize(fingerUpTextSize);
            textWidth = textPaint.measureText(fingerUpText);
        } else {
            bgPaint.setColor(dragBgColor);
            textPaint.setTextSize(dragTextSize);
            textWidth = textPaint.measureText(dragText);
        }
        fontMetrics = textPaint.getFontMetrics();
    }

    public final void notifyInvalidate() {
        if (this.invalidateListener != null) {
            this.invalidateListener.onInvalidate();
        }
    }

    //----------------------控制类方法--------------------

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFingerUp(boolean isFingerUp) {
        // Repeating the current state returns early, so no re-measure or redraw happens.
        if (fingerUp == isFingerUp) {
            return;
        }

        fingerUp = isFingerUp;
        updateText();
        notifyInvalidate();
    }

    public void setVisible(boolean visible) {
        // Notifies the listener even when the value is unchanged.
        this.visible = visible;
        notifyInvalidate();
    }

    //----------------------绘制方法--------------------

    public void draw(Canvas canvas) {
        if (!visible) return;
        if (width <= 0 || height <= 0) return;

        //绘制背景模板
        canvas.drawRect(0, 0, width, height, bgPaint);

        //绘制图案和文字
        final Bitmap bitmap;
        final String text;
        if (fingerUp) {
            bitmap = fingerUpIcon;
            text = fingerUpText;
        } else {
            bitmap = dragIcon;
            text = dragText;
        }

        // The icon, the gap and the text are centred as one group; e.g. width 1080, a 48 px icon,
        // 12 px padding and 200 px of text give wholeWidth 260 and offsetX 410.
        float wholeWidth = bitmap.getWidth() + iconPadding + textWidth;

        //计算整体居中
        float offsetX = (width - wholeWidth) / 2;
        float offsetY = (height - bitmap.getHeight()) / 2.0F;

        //绘制图标
        canvas.drawBitmap(bitmap, offsetX, offsetY, bgPaint);

        //locate the baseline to "make sure the text is perfect center verticallly".
        float centerY = (height - (fontMetrics.ascent + fontMetrics.descent)) / 2;
        float centerX = offsetX + bitmap.getWidth() + iconPadding;
        canvas.drawText(text, centerX, centerY, textPaint);
    }

    public void setInvalidateListener(InvalidateImpl invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    public interface InvalidateImpl {
        void onInvalidate();
    }
}
