/*
 * Reports the current room's asid, top sid and sub sid, read from the shared Properties values at
 * call time, plus whether the user is in a channel. The map is wrapped with status "ok"; the input
 * is ignored.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.common.webview.jssdk.callhandler.base.WrapUtils;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取房间的SID，ASID，SubSid
 *
 * <pre>
 * 回调数据
 * <code>
 * {
 *  sid: number,// 新的房间ID，10024215
 *  asid: number,// 新旧兼容时的ID，10095976
 *  subsid: number,// subSid,50415822
 *  isInChannel: boolean //是否在YY房间里面
 * }
 * </code>
 * </pre>
 */
public class GetChannelIds extends HandlerBase {

    @Override
    public Object call(Object data, Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("asid", Properties.channelAsid.get());
        map.put("sid", Properties.channelTopSid.get());
        map.put("subsid", Properties.channelSubSid.get());
        // isInChannel is derived: it is true whenever speakerUid holds anything other than its
        // default value.
        map.put("isInChannel", !Properties.speakerUid.isDefault());

        return WrapUtils.wrap(map, "ok");
    }

    @Override
    public String getFuncName() {
        return "getChannelIds";
    }
}
