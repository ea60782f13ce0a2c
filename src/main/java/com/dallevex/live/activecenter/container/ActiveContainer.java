/*
 * Activity-list page. Its presenter filter and its request both use TYPE_ACTIVE, so only matching
 * responses reach it.
 */
package com.dallevex.live.activecenter.container;

import com.dallevex.live.activecenter.api.event.ActiveCenterInterface;

public class ActiveContainer extends BaseActiveContainer {

    @Override
    public ActivePresenter createPresenter() {
        return new ActivePresenter(ActiveCenterInterface.TYPE_ACTIVE, this);
    }

    @Override
    public Object getRequestData() {
        return new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_ACTIVE);
    }
}
