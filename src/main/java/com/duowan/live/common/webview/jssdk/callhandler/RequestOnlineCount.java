package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.one.Ln;
import com.yyproto.outlet.SessRequest;

import java.util.Map;

/**
 * 请求在线人数,客户端进行拉取，不走接口 异步通知h5 根据sub、top sid请求在线人数
 *
 * 走接口
 * <pre>
 * 输入数据
 * <code>
 * {
 *  // 必填字段
 *  sid:number,
 *  subsid:number,
 * }
 * </code>
 * </pre>
 *  回调数据
 * <pre>
 * 通过jsBridge回调
 * <code>
 * {
 *  onlineNum: number, //在线人数
 * }
 * </code>
 * </pre>
 */
public class RequestOnlineCount extends HandlerBase {
    private static final String DATA_SUBSID = "subsid";
    private static final String DATA_SID = "sid";

    @Override
    public Object call(Object data, Context context) {
        if (data instanceof Map) {
            Map<String, String> args = (Map<String, String>) data;
            long subid = Long.valueOf(args.get(DATA_SUBSID));
            long sid = Long.valueOf(args.get(DATA_SID));
            Ln.session().sendRequest(new SessRequest.SessOnlineReq(subid, sid));
        }
        return null;
    }

    @Override
    public String getFuncName() {
        return "requestOnlineCount";
    }
}
