/*
 * Declares the two remote WUP calls used by EmotionModule. Each method maps a request to a WupCall
 * of its response type. NS.get resolves this interface and the caller composes and subscribes to
 * the result.
 */
package com.duowan.live.emotion.impl.model;

import call.WupCall;

import com.duowan.HUYA.GetExpressionEmoticonPackageReq;
import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;
import com.duowan.HUYA.SendExpressionEmoticonReq;
import com.duowan.HUYA.SendExpressionEmoticonRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * 表情 wup 命令字
 */
@NSApi(WupProtocol.class)
public interface IEmotionWupApi {

    /**
     * Both functions use the same servant, "wupui". The value string names the remote function and
     * must match the server's name exactly.
     */
    @WupFunc(servant = "wupui", value = "getExpressionEmoticonPackage")
    WupCall<GetExpressionEmoticonPackageRsp> getExpressionEmoticonPackage(GetExpressionEmoticonPackageReq req);

    @WupFunc(servant = "wupui", value = "sendExpressionEmoticon")
    WupCall<SendExpressionEmoticonRsp> sendExpressionEmoticon(SendExpressionEmoticonReq req);

}
