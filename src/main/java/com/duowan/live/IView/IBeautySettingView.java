package com.duowan.live.IView;

/**
 * Marks the dialogs that host the beauty settings panel (portrait and landscape, old and new).
 */
public interface IBeautySettingView {
}
