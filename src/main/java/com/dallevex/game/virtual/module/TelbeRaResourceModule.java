package com.dallevex.game.virtual.module;

import idolresource.PelsaRiaResourceResult;
import idolresource.PelsaRiaResourceEvent;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.game.live.context.VirtualUserContext;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCallBack;

import app.virtual4.VirtualSessionManager;

public class TelbeRaResourceModule extends ArkModule {
    private static final String TAG = "TelbeRaResourceModule";

    /**
     * Every event is answered with exactly one PelsaRiaResourceResult. It carries the resource
     * list on success, or null when the response is null or the request fails.
     */
    @IASlot
    public void getPelsaRiaResource(PelsaRiaResourceEvent resourceEvent) {
        UserId id = VirtualUserContext.getUserId();
        id.sHuYaUA = getAdrGameUa();
        VirtualSessionManager.fetchModelResource(new GetPelsaRiaResourceReq(id, resourceEvent.resourceType),
                true, new VirtualDataCallBack() {
            @Override
            public void onSuccess(GetPelsaRiaResourceRsp rsp) {
                ArkUtils.send(new PelsaRiaResourceResult(rsp == null ? null : rsp.vAllResource));
            }

            @Override
            public void onFail() {
                ArkUtils.send(new PelsaRiaResourceResult(null));
            }
        });
    }

    /**
     * The three parts are joined by '&', for example "adr_game&<WupHelper.getVersionName()>&<channel name>".
     */
    public static String getAdrGameUa() {
        return String.format("%s&%s&%s", "adr_game", WupHelper.getVersionName(), ArkValue.channelName());
    }
}
