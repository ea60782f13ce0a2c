package com.dallevex.live.talnoto.common.base;

import com.dallevex.component.user.api.UserApi;

/**
 * The client tag that mini-app (ext) requests carry in ExtCommonRequest.customUaTag: the app's UA
 * (client type, version and channel).
 */
public class TalnoToUa {

    public static String getCustomUaTag() {
        return UserApi.getHuYaUA();
    }
}
