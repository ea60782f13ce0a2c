/*
 * Configures a base active container for the TYPE_RECRUITMEN category, so its request data and its
 * presenter are both keyed to that one type.
 */
package com.duowan.live.activeCenter.container;

import android.content.Context;

import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.module.activeCenter.ActiveCenterInterface;

public class RecruitContainer extends BaseActiveContainer {

    public RecruitContainer(Context context) {
        super(context);
    }

    @Override
    protected Object getRequestData() {
        return new ActiveCenterInterface.GetActiveEventInfo(ActiveCenterInterface.TYPE_RECRUITMEN);
    }

    @Override@SuppressWarnings("unchecked")
    public BasePresenter createPresenter() {
        // Uses the same type constant as getRequestData, keeping the presenter and the request on
        // one category.
        return new ActivePresenter(ActiveCenterInterface.TYPE_RECRUITMEN, this);
    }
}
