package com.yy.android.sharesdk.impl;

/**
 * 分享平台Token记录接口
 */
public interface OnRecordListener {
    /**
     * 分享平台各自认证成功后的Token记录接口
     */
    void saveToken(TokenInfo tokenInfo);

    /**
     * 分享平台各自Token记录获取接口
     * @param sourceId 分享平台ID
     * @return tokenInfo
     */
    TokenInfo loadToken(int sourceId);
}
