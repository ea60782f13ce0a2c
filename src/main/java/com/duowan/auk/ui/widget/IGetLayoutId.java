package com.duowan.auk.ui.widget;

/**
 * A screen part that names its layout; 0 means none.
 */
public interface IGetLayoutId {

    int getLayoutId();
}
