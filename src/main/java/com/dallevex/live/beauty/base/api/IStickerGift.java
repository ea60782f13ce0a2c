package com.dallevex.live.beauty.base.api;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.storage.paths.IconItem;

public interface IStickerGift {
    String getPropName(int giftId);
    Drawable getLivingSmallPropDraw(int itemType);
    Drawable getGiftDrawable(int giftId, int sceneType);
    /**
     * Both overloads take the same scene id and callback. This one is given an LifecycleOwner, the other a
     * View.
     */
    void reqGiftDataSource(int sceneId, LifecycleOwner lifecycle, IGiftDataSourceCallback callback);
    void reqGiftDataSource(int sceneId, View view, IGiftDataSourceCallback callback);
    String getBasicPropIconPath(int type,boolean isSelected);

    /**
     * Results come back through success, with the icon list and a gift type, or through error,
     * which carries no detail.
     */
    interface IGiftDataSourceCallback{
        void success(List<IconItem> list,int giftType);
        void error();
    }
}
