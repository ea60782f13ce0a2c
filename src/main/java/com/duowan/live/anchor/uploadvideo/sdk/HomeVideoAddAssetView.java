/*
 * Home-screen variant of the asset-adding menu that only swaps the inflated layout; the base
 * constructor calls getViewLayoutId while inflating, so this override is used.
 */
package com.duowan.live.anchor.uploadvideo.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.R;

/**
 * 素材添加界面（首页编辑界面）
 */
public class HomeVideoAddAssetView extends VideoAddAssetView {

    public HomeVideoAddAssetView(Context context) {
        super(context);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.ve_add_white_asset;
    }

    public HomeVideoAddAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
