/*
 * Supplies its own log tag and shows the shared loading snack bar with a fixed first-launch
 * waiting message instead of empty text.
 */
package com.duowan.live.virtual.widget;

import android.content.Context;

public class Virtual2DLoadLogic extends VirtualLoadLogicBase {

    private static final String TAG = "Virtual2DLoadLogic";

    public Virtual2DLoadLogic(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void startLoadingView() {
        super.startLoadingView("首次启动需要耐心等待下哦～");
    }

}
