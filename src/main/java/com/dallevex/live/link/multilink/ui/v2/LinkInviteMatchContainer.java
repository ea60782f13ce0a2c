/*
 * Empty view container: init adds no content and createPresenter returns null, so it has neither
 * views nor a presenter.
 */
package com.dallevex.live.link.multilink.ui.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.BasePresenter;

class LinkInviteMatchContainer extends BaseViewContainer {

    public LinkInviteMatchContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
