package com.dallevex.live.beauty.provider.iinterface;

/**
 * The entrances of the beautify menu, as BeautifyMenuLayout and BaseBeautifyMenuDialog fire them:
 * one call per entrance clicked, and the close of the menu (userClick when the user closed it).
 */
public interface IBeautyMenuClick {

    void onBeautyClick();

    void onEffectClick();

    void onMaterialClick();

    void onGestureMagicClick();

    void onVirtualClick();

    void onSmartAssistClick();

    void onExtraEntranceClick();

    void onMenuDismiss(boolean userClick);
}
