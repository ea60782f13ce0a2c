/*
 * Adds a horizontal gap in the mic-seat grid only while voice-chat PK is on: adapter positions 1
 * and 5 get a right gap, and 2 and 6 get a left gap, so the seats split into two sides. With PK
 * off, every offset is zero.
 */
package com.duowan.live.live.living.voicechat.pk;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.auk.app.BaseApp;
import com.dallevex.live.common.FunSwitch;
import com.duowan.auk.util.DensityUtil;

/**
 * PK麦上主播左右间隔
 */
public class GridPkDecoration extends RecyclerView.ItemDecoration {

    /**
     * 15dp is converted to pixels once, when the class loads, using the application context.
     */
    private static final int space = DensityUtil.dip2px(BaseApp.gContext, 15);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (FunSwitch.i().voiceChatPk.get()) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 1 || position == 5) {     //左边最后一个
                outRect.set(0, 0, space, 0);
            } else if (position == 2 || position == 6) { //右边第一个
                outRect.set(space, 0, 0, 0);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
