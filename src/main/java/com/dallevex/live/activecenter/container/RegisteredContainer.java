/*
 * Active-center container for the IS_REGISTERED tab; its request asks for TYPE_ACTIVE events with
 * the inherited containerType as the tab type.
 */
package com.dallevex.live.activecenter.container;

import android.content.Context;

import com.dallevex.live.activecenter.api.event.ActiveCenterInterface;

public class RegisteredContainer extends BaseActiveContainer {

    public RegisteredContainer(Context context, boolean needLogin) {
        super(context, needLogin, ActiveCenterInterface.IS_REGISTERED);
    }

    @Override
    public Object getRequestData() {
        return new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_ACTIVE, containerType);
    }
}
