package com.dallevex.live.streamsetting.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * 配置主播信息网络通信接口
 */
@NSApi(WupProtocol.class)
public interface IStreamSettingWupApi {

}
