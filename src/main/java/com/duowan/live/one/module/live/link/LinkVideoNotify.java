/*
 * Receives video link events through @IASlot methods and passes them to the LinkVideoManager that
 * was given to its constructor as proxy. A stat notification stores the session stat and link
 * type, reports whether any seat is open and, when the switch is 1, turns each seat into a
 * SeatState and dispatches it. The success and failure callbacks look up the affected seat and
 * forward the action result to the base class and then to the proxy. Failures first show a toast
 * when the error code is non-zero.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.link.core.LinkNotify;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.ArrayList;

public class LinkVideoNotify extends LinkNotify implements ILinkNotify {

    private static final String TAG = "LinkVideoNotify";

    public LinkVideoNotify(ILinkNotify proxy) {
        super(proxy);
    }

    @IASlot
    public void onSytaToStatNotify(YYServiceCallback.LinkVideoStatNotify notify) {
        setSytaToStat(notify.tStat, notify.vSeats);
    }

    @IASlot
    public void onSytaToActionSuccess(LiveCallback.SendLinkVideoReqSuccess notify) {
        // Reporting happens only when videoLinkType is 1, a value that setSytaToStat sets.
        if (Properties.videoLinkType.get() == 1) { //视频直播连麦
            Report.event("Status/Live2/VideoConnectZB/Success", "连麦成功（视频主播）");
        }
        MVideoSytaToActionRsp rsp = notify.mRes;
        SeatState seatState = LinkManager.getInstance().getLinkVideoManger().
                getSeatStateByIndex((rsp.getIPos() - 1));
        onSytaToActionResponse(true, rsp.getIAction(), seatState);
    }

    @IASlot
    public void onSytaToActionFail(LiveCallback.SendLinkVideoReqFail notify) {
        dealErrorResp(notify.errorCode);

        // On failure there is no response, so the position and action are taken from the original
        // request.
        MVideoSytaToActionReq req = notify.mReq;
        SeatState seatState = LinkManager.getInstance().getLinkVideoManger().
                getSeatStateByIndex((req.getIPos() - 1));
        onSytaToActionResponse(false, req.getIAction(), seatState);
    }

    private void dealErrorResp(int errorCode) {
        // Code 0 shows no toast and skips the failure report.
        if (errorCode == 0) {
            return;
        }

        String str = "";
        switch (errorCode) {
            case 904: {
                str = "迷之失败，请稍后重试";
            }
            break;
            case 905: {
                str = "你现在没有连麦权限，请联系YY12345~";
            }
            break;
            case 906: {
                str = "对方正在连麦中，请稍后再试";
            }
            break;
            case 907: {
                str = "连麦人数太多啦~";
            }
            break;
            case 910: {
                str = "你已经跟他在连麦啦~";
            }
            break;
            case 913: {
                str = "对方现在不在线~请稍后再试";
            }
            break;
            default: {
                // Any code not listed is shown in parentheses, so 999 gives 系统错误(999).
                str = "系统错误(" + errorCode + ")";
            }
            break;
        }

        if (Properties.videoLinkType.get() == 1) { //视频直播连麦
            Report.event("Status/Live2/VideoConnectZB/Fail", "连麦失败（视频主播）");
        }
        ArkToast.show(str);
    }

    @Override
    public void onSytaToActionResponse(boolean isSuccess, int action, SeatState state) {
        super.onSytaToActionResponse(isSuccess, action, state);
        // The proxy is called only while mProxy.get() returns non-null.
        if (mProxy.get() != null) {
            mProxy.get().onSytaToActionResponse(isSuccess, action, state);
        }
    }

    private boolean isLinkOpen(ArrayList<MVideoMicSeatStat> list) {
        for (MVideoMicSeatStat info : list) {
            // Null entries are ignored, and an empty list counts as closed.
            if (info != null && info.getIState() != 0) {
                return true;
            }
        }
        return false;
    }

    private void setSytaToStat(MVideoSytaToStat tStat, ArrayList<MVideoMicSeatStat> vSeats) {
        // The stat and link type are stored before any seat is dispatched, because
        // onSeatStatNotify reads videoLinkType.
        LinkManager.getInstance().getLinkVideoManger().setMVideoSytaToStat(tStat);
        Properties.videoLinkType.set(tStat.getIType());

        // vSeats must be non-null here, because isLinkOpen iterates it before the FP.empty check
        // below.
        boolean isOpen = isLinkOpen(vSeats);
        onSytaToSwitch(isOpen);

        // Seats are dispatched only when the switch is 1 and the list has entries, and each one
        // first goes through the manager's position conversion.
        if (tStat.getISwitch() == 1 && !FP.empty(vSeats)) {
            for (MVideoMicSeatStat info : vSeats) {
                if (info != null) {
                    SeatState mState = LinkManager.getInstance().getLinkVideoManger().parseSeatStat(info);
                    onSeatStatNotify(mState);
                }
            }
        }
    }
}
