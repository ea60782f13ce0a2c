package com.duowan.live.beauty.newui.api;

/**
 * Reopens the beauty settings in the old panel; the new panel calls it from its switch button.
 */
public interface IRestartOldBeauty {

    void restartOldBeauty();
}
