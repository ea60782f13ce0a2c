package com.dallevex.banner.listener;

/**
 * Page changes of a Banner, with the three calls of the pager's own page-change callback.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
