package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.one.Ln;
import com.yyproto.outlet.SessRequest;

import java.util.Map;

/**
 * 请求在线人数列表
 *
 * <pre>
 * 输入数据
 * <code>
 * {
 *  sid: number,
 *  subsid:number,
 *  pos: number, //起始条数
 *  num: number //每次步长
 * }
 * </code>
 * </pre>
 *  回调数据
 * <pre>
 * 通过jsBridge回调
 * <code>
 * {
 *  anchorList: []:sesseion.anchor;
 *  audienceList: []:session.audience;
 *  controlList: []:session.manger;
 * }
 * </code>
 * <code>
 * session.audience
 * {
 *  nickName: String, // 用户名称
 *  level: number, //用户等级
 *  icon: String, //用户头像
 *  gender: String, //用户性别
 *  role: number, //用户角色
 *  uid: number //比如说数据组要求传过来的其实是用户 的userid，就是q1234
 * }
 * </code>
 * <code>
 * session.manger
 * {
 *  nickName: String, // 用户名称
 *  level: number, //用户等级
 *  gender: String, //用户性别
 *  role: number, //用户角色
 *  lPrivilege: number //？bit标志  ，本操作 请求的是所有用户列表 ，高11位回来
 * }
 * </code>
 * </pre>
 */
public class RequestUserInfo extends HandlerBase {
    private static final String DATA_SUBID = "subsid";
    private static final String DATA_POS = "pos";
    private static final String DATA_NUM = "num";
    private static final String DATA_SID = "sid";

    @Override
    public Object call(Object data, Context context) {
        if (data instanceof Map) {
            Map<String, String> args = (Map<String, String>) data;
            long subid = Long.valueOf(args.get(DATA_SUBID));
            int pos = Integer.valueOf(args.get(DATA_POS));
            int num = Integer.valueOf(args.get(DATA_NUM));
            long sid = Long.valueOf(args.get(DATA_SID));
            SessRequest.SessUinfoPageReq sessUinfoPageReq = new SessRequest.SessUinfoPageReq(subid, pos, num);

            sessUinfoPageReq.setSid(sid);
            Ln.session().sendRequest(sessUinfoPageReq);
        }
        return null;
    }

    @Override
    public String getFuncName() {
        return "requestPageUserInfo";
    }
}
