/*
 * Holds the colours and title size read when the web action bar is styled. ActionBarStyleBuilder
 * carries the values, and build() copies them into a new instance whose fields never change.
 */
package com.dallevex.hybrid.webview.fragment.view.actionbar;

import android.graphics.Color;

/**
 * Colours and title size of the web action bar; the builder gives the default light style (white
 * bar, dark buttons and title).
 */
public class ActionBarStyle {

    private final int mBackgroundColor;
    private final int mBackBtnColor;
    private final int mCloseBtnColor;
    private final int mRefreshBtnColor;
    private final int mShareBtnColor;
    private final int mTitleColor;
    private final float mTitleSize;

    /**
     * Private, so build() is the only way to make a style; each field is copied, so a built style
     * keeps its values whatever happens to the builder later.
     */
    private ActionBarStyle(ActionBarStyleBuilder builder) {
        mBackgroundColor = builder.mBackgroundColor;
        mBackBtnColor = builder.mBackBtnColor;
        mCloseBtnColor = builder.mCloseBtnColor;
        mRefreshBtnColor = builder.mRefreshBtnColor;
        mShareBtnColor = builder.mShareBtnColor;
        mTitleColor = builder.mTitleColor;
        mTitleSize = builder.mTitleSize;
    }

    /**
     * Colours here are packed colour ints, the same kind as Color.WHITE.
     */
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getBackBtnColor() {
        return mBackBtnColor;
    }

    public int getCloseBtnColor() {
        return mCloseBtnColor;
    }

    public int getRefreshBtnColor() {
        return mRefreshBtnColor;
    }

    public int getShareBtnColor() {
        return mShareBtnColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    /**
     * In sp, as TextView.setTextSize takes it.
     */
    public float getTitleSize() {
        return mTitleSize;
    }

    /**
     * Each field starts at its default, so new ActionBarStyleBuilder().build() gives the default
     * light style.
     */
    public static class ActionBarStyleBuilder {
        private int mBackgroundColor = Color.WHITE;
        private int mBackBtnColor = 0xFF333333;
        private int mCloseBtnColor = 0xFF333333;
        private int mRefreshBtnColor = 0xFF333333;
        private int mShareBtnColor = 0xFF333333;
        private int mTitleColor = 0xFF222222;
        /**
         * In sp, matching getTitleSize.
         */
        private float mTitleSize = 17f;

        public ActionBarStyle build() {
            return new ActionBarStyle(this);
        }
    }
}
