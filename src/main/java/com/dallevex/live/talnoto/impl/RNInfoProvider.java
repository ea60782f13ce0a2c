package com.dallevex.live.talnoto.impl;

import com.duowan.MidExtComm.UserId;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.rn.api.IRNInfoProvider;

import app.core.LiveConfigManager;

/**
 * The live side's answers to the extension calls: the signed-in user as the extension servants
 * take it, and the room of the current live. ReactService sets it in BaseApi.
 */
public class RNInfoProvider implements IRNInfoProvider {

    @Override
    public UserId getMidExtCommUserId() {
        UserId userId = new UserId();
        com.duowan.HUYA.UserId user = UserApi.getUserId();
        if (user != null) {
            userId.lUid = user.lUid;
            userId.sGuid = user.sGuid;
            userId.sToken = user.sToken;
            userId.sHuYaUA = user.sHuYaUA;
            userId.sCookie = user.sCookie;
            userId.iTokenType = user.iTokenType;
        }
        return userId;
    }

    @Override
    public long getRoomId() {
        return LiveConfigManager.getInstance().getRoomId();
    }
}
