package com.dallevex.live.rn.api;

import com.duowan.MidExtComm.UserId;

/**
 * What the mini-app (extension) calls need from the live side: the user id of the extension
 * servants and the current room id. The live side sets its implementation in BaseApi.
 */
public interface IRNInfoProvider {

    UserId getMidExtCommUserId();

    long getRoomId();
}
