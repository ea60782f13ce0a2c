/*
 * JS bridge handler named getCurrentUserInfo that answers a page with the logged-in user's uid,
 * nickname and avatar url, read from Properties at call time and wrapped with the "ok" status.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.common.webview.jssdk.callhandler.base.WrapUtils;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取当前登录用户信息
 *
 * <pre>
 * 回调数据
 * <code>
 * {
 *  uid: number,//用户uid
 *  name: string,//昵称
 *  avatarUrl: string//头像
 * }
 * </code>
 * </pre>
 */
public class GetCurrentUserInfo extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        // The map keys are the field names the page reads from the callback data, so renaming one
        // changes what the page receives.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", Properties.uid.get());
        map.put("name", Properties.nickName.get());
        map.put("avatarUrl", Properties.avatarUrl.get());
        return WrapUtils.wrap(map, "ok");
    }

    @Override
    public String getFuncName() {
        return "getCurrentUserInfo";
    }
}
