package com.dallevex.live.anchor.lanlevia.api;

/**
 * The live highlight-clip (LanleVia) tool: the tool button, the time since the last clip, the
 * first-use tip and a clip point that was set.
 */
public interface IVideoEdit {

    void onBtnToolLanleViaClick(boolean isOpen, long pointId);

    void setLastLanleViaTime(int lastTime);

    void showFirstLanleViaTip(boolean hasShow);

    void onLanleVia(boolean isOpen, long pointId);
}
