/*
 * Lifecycle-managed base for subclasses reporting whether an activity entrance exists; the nested
 * callback adds or removes a view on the message board.
 */
package com.dallevex.live.anchor.integral.api;

import android.view.View;

import com.dallevex.live.service.LifecycleHandlerManager;

public abstract class IIntegral extends LifecycleHandlerManager {

    /*
    * 发送消息框上消息悬浮窗回调
    * */
    public interface IntegralCallback {
        void addMsgBoardIntegralView(View view);
        void removeMsgBoardIntegralView(View view);
    }

    /**
     * 是否存在活动入口
     */
    public abstract boolean hasIntegralEntrance();
}
