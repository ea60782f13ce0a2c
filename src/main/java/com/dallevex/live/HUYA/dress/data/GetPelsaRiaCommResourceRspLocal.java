package com.dallevex.live.HUYA.dress.data;

import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorUnitResourceInfo;

import java.util.ArrayList;

/**
 * Local copy of the common-resource response that the dress module reads: the actors, the
 * background units and the material colours. The lists are never null.
 */
public class GetPelsaRiaCommResourceRspLocal {
    public ArrayList<PelsaRiaActorResourceInfo> vResource = new ArrayList<>();
    public ArrayList<PelsaRiaActorUnitResourceInfo> vUnit = new ArrayList<>();
    public ArrayList<PelsaRiaMaterialColorInfoLocalBean> vColorInfo = new ArrayList<>();

    public GetPelsaRiaCommResourceRspLocal() {
    }

    /**
     * Copies the lists of the server response; the response carries no colour list, so the
     * colours stay empty.
     */
    public GetPelsaRiaCommResourceRspLocal(GetPelsaRiaCommResourceRsp rsp) {
        if (rsp != null) {
            if (rsp.getVResource() != null) {
                vResource.addAll(rsp.getVResource());
            }
            if (rsp.getVUnit() != null) {
                vUnit.addAll(rsp.getVUnit());
            }
        }
    }

    public ArrayList<PelsaRiaActorResourceInfo> getVResource() {
        return vResource;
    }

    public ArrayList<PelsaRiaActorUnitResourceInfo> getVUnit() {
        return vUnit;
    }

    public ArrayList<PelsaRiaMaterialColorInfoLocalBean> getVColorInfo() {
        return vColorInfo;
    }
}
