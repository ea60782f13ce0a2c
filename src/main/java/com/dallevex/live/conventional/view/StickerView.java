/*
 * Contract for a sticker that can draw itself onto a canvas, expose its view, take focus, hold its
 * PluginStickerInfo and react to size and layout changes.
 */
package com.dallevex.live.conventional.view;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.live.textwidget.bean.PluginStickerInfo;

public interface StickerView {
    void drawOnCanvas(Canvas canvas);

    View getView();

    void setOnFocus(boolean isFocus);

    void setPluginStickerInfo(PluginStickerInfo pluginStickerInfo);

    PluginStickerInfo getPluginStickerInfo();

    void onSizeChanged(int width, int height);

    void setViewLayoutParams(ViewGroup.LayoutParams params);
}
