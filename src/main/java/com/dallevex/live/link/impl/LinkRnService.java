/*
 * Supplies the mini-app modules for the link feature and keeps the media and link-business
 * callbacks that two of those modules read. Each call to createTalnoToLink builds a new list in a
 * fixed order, and the setters may run before or after it.
 */
package com.dallevex.live.link.impl;

import android.annotation.SuppressLint;

import com.duowan.auk.util.L;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.module.TalnoToLink;
import com.dallevex.live.talnoto.module.media.NMExtCloudReportModule;
import com.dallevex.live.talnoto.module.media.NMExtLinkBizModule;
import com.dallevex.live.talnoto.module.media.NMExtMediaModule;
import com.dallevex.live.link.api.ExtLinkBizEventCall;
import com.dallevex.live.link.api.ExtMediaEventCall;
import com.dallevex.live.link.api.ILinkRnService;
import com.dallevex.live.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class LinkRnService extends BaseService implements ILinkRnService {

    private static final String TAG = "LinkRnService";

    /**
     * Null until setExtMediaEventCall runs, so until then the media module reads null from its
     * supplier.
     */
    private ExtMediaEventCall mExtMediaEventCall = null;

    private ExtLinkBizEventCall mExtLinkBizEventCall = null;

    @Override
    @SuppressLint("LiveAvoidJavaCollection")
    public List<BaseMiniAppModule> createTalnoToLink() {
        List<BaseMiniAppModule> list = new ArrayList<>();
        list.add(new TalnoToLink());
        // The lambda reads the field when invoked, not when the list is built, so replacing the
        // callback later needs no new module.
        list.add(new NMExtMediaModule().setMediaCall(() -> mExtMediaEventCall));
        list.add(new NMExtLinkBizModule().setBizCall(() -> mExtLinkBizEventCall));
        list.add(new NMExtCloudReportModule());
        return list;
    }

    @Override
    public void setExtLinkBizEventCall(ExtLinkBizEventCall call) {
        L.info(TAG, "setExtLinkBizEventCall: " + call);
        mExtLinkBizEventCall = call;
    }

    @Override
    public void setExtMediaEventCall(ExtMediaEventCall call) {
        L.info(TAG, "setExtMediaEventCall: " + call);
        mExtMediaEventCall = call;
    }
}
