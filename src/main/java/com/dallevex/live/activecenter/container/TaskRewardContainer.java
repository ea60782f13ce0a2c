/*
 * Active-center container for the IS_TASK_REWARD tab; its request asks for TYPE_ACTIVE events with
 * the inherited containerType as the tab type.
 */
package com.dallevex.live.activecenter.container;

import android.content.Context;

import com.dallevex.live.activecenter.api.event.ActiveCenterInterface;

public class TaskRewardContainer extends BaseActiveContainer {

    public TaskRewardContainer(Context context, boolean needLogin) {
        super(context, needLogin, ActiveCenterInterface.IS_TASK_REWARD);
    }

    @Override
    public Object getRequestData() {
        return new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_ACTIVE, containerType);
    }
}
