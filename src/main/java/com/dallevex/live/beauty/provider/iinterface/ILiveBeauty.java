package com.dallevex.live.beauty.provider.iinterface;

import app.beauty12.BeautifyMenuShowConfig;
import app.beauty12.ToggleFlags;
import app.device.BeautyPanelBean;

/**
 * The beauty entrance of a live screen (BaseBeautyPresenter): opens the menu with the given flags, panel
 * and menu config, and turns the beauty on or off.
 */
public interface ILiveBeauty {

    void applyBeautyConfig(ToggleFlags beautyData, BeautyPanelBean beautyPanel, BeautifyMenuShowConfig selectedItem, String targetCode);

    void setBeautyEnabled(boolean enable);
}
