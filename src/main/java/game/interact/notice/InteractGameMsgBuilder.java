/*
 * Builds the messages for the interactive game channel. Each build method fills a JCE payload, and
 * buildInteractNotice serialises it into an InteractGameMsgNotice under a uri code: 1 for the
 * environment check, 2 for its result, 5 for a game action, and 6 for an action response or an
 * empty notice. buildDeliverToAll and buildDeliverToUids serialise a notice again and wrap it in a
 * DeliverSytaToDataReq with the session id. getErrorMessage maps environment-check codes to
 * localised text.
 */
package game.interact.notice;

import android.util.SparseArray;

import com.duowan.HUYA.CheckGameEvnNotice;
import com.duowan.HUYA.CheckGameEvnResultNotice;
import com.duowan.HUYA.DeliverSytaToDataReq;
import com.duowan.HUYA.GameActionNotice;
import com.duowan.HUYA.GameActionNoticeRsp;
import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.common.api.BaseApi;

import java.util.ArrayList;
import java.util.Map;

public class InteractGameMsgBuilder {

    public static synchronized InteractGameMsgNotice buildCheckEnvNotice(Map<String, String> extMap) {
        final CheckGameEvnNotice notice = new CheckGameEvnNotice();
        notice.mapGameInfo = extMap;
        return buildInteractNotice(1, notice, extMap);
    }

    public static synchronized InteractGameMsgNotice buildCheckEnvResultNotice(boolean support, Map<String, String> extMap, long gameUid) {
        final CheckGameEvnResultNotice notice = new CheckGameEvnResultNotice();
        // The boolean is carried as an int: 1 for supported, 0 otherwise.
        notice.iSupport = support ? 1 : 0;
        notice.lUid = gameUid;
        notice.mapExtInfo = extMap;
        return buildInteractNotice(2, notice, extMap);
    }

    public static synchronized InteractGameMsgNotice buildGameActionRsp(int code, Map<String, String> extMap) {
        final GameActionNoticeRsp rsp = new GameActionNoticeRsp();
        rsp.mapGameInfo = extMap;
        // The action field is fixed at 4, which GameEventNames labels prepareGame. Only the error
        // code varies.
        rsp.iAction = 4;
        rsp.iErrorCode = code;
        return buildInteractNotice(6, rsp, extMap);
    }

    public static synchronized InteractGameMsgNotice buildEmptyNotice(Map<String, String> extMap) {
        // Uses the same uri 6 as buildGameActionRsp but passes null data, so vData is null and
        // only the ext map travels.
        return buildInteractNotice(6, null, extMap);
    }

    public static synchronized InteractGameMsgNotice buildGameActionNotice(int action, Map<String, String> extMap) {
        GameActionNotice notice = new GameActionNotice();
        notice.mapExtInfo = extMap;
        notice.iAction = action;
        return buildInteractNotice(5, notice, extMap);
    }

    /**
     * The payload is turned into bytes here, so later changes to data do not reach the notice. The
     * same extMap is also set on the envelope.
     */
    public static InteractGameMsgNotice buildInteractNotice(int uri, final JceStruct data, final Map<String, String> extMap) {
        final InteractGameMsgNotice notice = new InteractGameMsgNotice();
        notice.vData = data != null ? data.toByteArray() : null;
        notice.iUri = uri;
        notice.mapExtInfo = extMap;
        return notice;
    }

    /**
     * 构建推送请求
     */
    public static DeliverSytaToDataReq buildDeliverRequest(long sessionId, final byte[] dataByteArray, int noticeUri, final ArrayList<Long> reqUids) {
        final DeliverSytaToDataReq req = new DeliverSytaToDataReq();
        req.vData = dataByteArray;
        // tId comes from BaseApi.getUserId() when the request is built; callers do not pass it in.
        req.tId = BaseApi.getUserId();
        req.iMsgType = noticeUri;
        req.lSessionId = sessionId;
        req.vUid = reqUids;
        return req;
    }


    /**
     * 构建推送请求
     *
     * @param sessionId 会话id
     * @param notice    信息
     */
    public static DeliverSytaToDataReq buildDeliverToAll(long sessionId, InteractGameMsgNotice notice) {
        // Uses message type 1 and no uid list, while buildDeliverToUids uses type 2 with explicit
        // uids.
        return buildDeliverRequest(sessionId, notice.toByteArray(), 1, null);
    }

    /**
     * 构建推送请求
     *
     * @param sessionId 会话id
     * @param notice    信息
     * @param reqUids   指定推送对象
     */
    public static DeliverSytaToDataReq buildDeliverToUids(long sessionId, InteractGameMsgNotice notice, ArrayList<Long> reqUids) {
        return buildDeliverRequest(sessionId, notice.toByteArray(), 2, reqUids);
    }

    /**
     * The static block fills this once, with texts for -1, -2 and -3 and an empty entry for 0.
     * That block reads ArkValue.gContext, so the context must be set before this class
     * initialises.
     */
    public static SparseArray<String> errorMessages = new SparseArray<>();

    static {
        errorMessages.put(-1, ArkValue.gContext.getString(R.string.hyzs_interact_check_evn_error_1));
        errorMessages.put(-2, ArkValue.gContext.getString(R.string.hyzs_interact_check_evn_error_2));
        errorMessages.put(-3, ArkValue.gContext.getString(R.string.hyzs_interact_check_evn_error_3));
        errorMessages.put(0, "");
    }

    public static String getErrorMessage(int iErrCode, boolean showCode) {
        // Only codes -3 to -1 look up a text; 0, positive and lower codes all return "". With
        // showCode set, the "other" prefix text comes before the message.
        if (iErrCode >= -3 && iErrCode < 0) {
            String errorMsg = errorMessages.get(iErrCode);
            if (showCode) {
                return ArkValue.gContext.getString(R.string.hyzs_interact_check_evn_other) + errorMsg;
            } else {
                return errorMsg;
            }
        } else {
            // 未知情况
            return "";
        }
    }
}
