package com.duowan.live.emotion.api;

import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;

/**
 * The expression emoticon packages the server sent for an ExpEmReqEvent.
 */
public class ExpEmRspEvent {
    public GetExpressionEmoticonPackageRsp emoticonPackage;

    public ExpEmRspEvent(GetExpressionEmoticonPackageRsp emoticonPackage) {
        this.emoticonPackage = emoticonPackage;
    }
}
