/*
 * Describes the remote call that fetches the component list: the request is handed to the
 * WupFunction base, getRspProxy returns a fresh ComponentDistributeRsp per call, and the call
 * targets function getComList on servant liveui.
 */
package com.duowan.live.live.living.component;

import com.duowan.HUYA.ComponentDistributeReq;
import com.duowan.HUYA.ComponentDistributeRsp;
import com.duowan.networkmars.wup.WupFunction;

public class ComponentListRequest extends WupFunction<ComponentDistributeReq, ComponentDistributeRsp> {

    public ComponentListRequest(ComponentDistributeReq componentDistributeReq) {
        super(componentDistributeReq);
    }

    @Override
    public ComponentDistributeRsp getRspProxy() {
        return new ComponentDistributeRsp();
    }

    @Override
    public String getFuncName() {
        return "getComList";
    }

    @Override
    public String getServantName() {
        return "liveui";
    }

}
