/*
 * Recruitment-list page. Its presenter filter and its request both use TYPE_RECRUITMEN, so
 * responses for the activity list are ignored here.
 */
package com.dallevex.live.activecenter.container;

import com.dallevex.live.activecenter.api.event.ActiveCenterInterface;

public class RecruitContainer extends BaseActiveContainer {

    @Override
    public ActivePresenter createPresenter() {
        return new ActivePresenter(ActiveCenterInterface.TYPE_RECRUITMEN, this);
    }

    @Override
    public Object getRequestData() {
        return new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_RECRUITMEN);
    }
}
