package com.dallevex.hybrid.react.debug.windows.menu;

/**
 * The RN debug menu: a list of switch items shown by their titles.
 */
public interface IMenuWindow {

    void unSelectItem(String title);

    void unSelectAllItem();
}
