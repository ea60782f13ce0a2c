/*
 * Turns anchor-link service signals into link-manager state and callbacks. Stat notifications
 * replace the anchor link manager's stored stat, update the video link type, report whether the
 * link is switched on and, when it is on, push each seat's parsed state. Action success and
 * failure callbacks look up the affected seat, store the session id for action 1, show a toast for
 * error codes, and forward the outcome to the base class and then the proxy.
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

public class AnchorLinkNotify extends LinkNotify implements ILinkNotify {
    private static final String TAG = "AnchorLinkNotify";

    public AnchorLinkNotify(ILinkNotify proxy) {
        super(proxy);
    }

    @IASlot
    public void onSytaToStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {
        setSytaToStat(notify.tStat, notify.vSeats);
    }

    @IASlot
    public void onSytaToActionSuccess(LiveCallback.SendAnchorLinkReqSuccess notify) {
        if (Properties.videoLinkType.get() == 1) {
            Report.event("Status/Live2/VideoConnectZB/Success", "连麦成功（视频主播）");
        }
        MVideoSytaToActionRsp rsp = notify.mRes;
        // The response's position is one more than the seat index, so position 1 reads seat 0.
        SeatState state = LinkManager.getInstance().getAnchorLinkManger().getSeatStateByIndex(rsp.getIPos() - 1);
        // Only action 1 stores the new session id; other actions keep the stored one.
        if (rsp.getIAction() == 1) {

            LinkManager.getInstance().getAnchorLinkManger().setSessionId(rsp.getLSessionId());
        }
        onSytaToActionResponse(true, rsp.getIAction(), state);
    }

    @IASlot
    public void onSytaToActionFail(LiveCallback.SendAnchorLinkReqFail notify) {
        // The failure path has no response, so the seat and action come from the original request.
        dealErrorResp(notify.errorCode);
        MVideoSytaToActionReq req = notify.mReq;
        SeatState state = LinkManager.getInstance().getAnchorLinkManger().getSeatStateByIndex(req.getIPos() - 1);
        onSytaToActionResponse(false, req.getIAction(), state);
    }

    /**
     * Code 0 shows nothing. Listed codes get fixed text. Any other code, such as 999, gets the
     * system-error text with 999 filled in.
     */
    private void dealErrorResp(int errCode) {
        if (errCode != 0) {
            String errStr;
            switch (errCode) {
                case 904:
                    errStr = "迷之失败，请稍后重试";
                    break;
                case 906:
                    errStr = "对方正在连麦中，请稍后再试";
                    break;
                case 907:
                    errStr = "连麦人数太多啦~";
                    break;
                case 905:
                    errStr = "你现在没有连麦权限，请联系YY12345~";
                    break;
                case 910:
                    errStr = "你已经跟他在连麦啦~";
                    break;
                case 913:
                    errStr = "对方现在不在线~请稍后再试";
                    break;
                default:
                    errStr = String.format("系统错误(%d)", errCode);
                    break;
            }
            // This check reads the link type last written by setSytaToStat.
            if (Properties.videoLinkType.get() == 1) {
                Report.event("Status/Live2/VideoConnectZB/Fail", "连麦失败（视频主播）");
            }
            ArkToast.show(errStr);
        }
    }

    @Override
    public void onSytaToActionResponse(boolean success, int action, SeatState state) {
        // The base class handles the result first; the proxy is called only when mProxy yields a
        // non-null listener.
        super.onSytaToActionResponse(success, action, state);
        if (mProxy.get() != null) {
            mProxy.get().onSytaToActionResponse(success, action, state);
        }
    }

    /**
     * Returns true if any non-null seat has a state other than 0. An empty or all-null list gives
     * false.
     */
    private boolean isLinkOpen(ArrayList<MVideoMicSeatStat> seats) {
        for (MVideoMicSeatStat info : seats) {
            if (info == null || info.getIState() == 0) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true if any non-null seat has state 2.
     */
    private boolean hasLinking(ArrayList<MVideoMicSeatStat> seats) {
        for (MVideoMicSeatStat info : seats) {
            if (info == null || info.getIState() != 2) {
                continue;
            }
            return true;
        }
        return false;
    }

    private void setSytaToStat(MVideoSytaToStat stat, ArrayList<MVideoMicSeatStat> seats) {
        MVideoSytaToStat localStat = LinkManager.getInstance().getAnchorLinkManger().getMVideoSytaToStat();
        // Accepts the stat when none is stored, when its switch is non-zero, or when its session
        // id matches. A switch-0 stat for another session is dropped.
        if (localStat == null ||
                stat.getISwitch() != 0
                || localStat.getLSessionId() == stat.getLSessionId()) {
            LinkManager.getInstance().getAnchorLinkManger().setMVideoSytaToStat(stat);
            Properties.videoLinkType.set(stat.getIType());
            boolean isOpen = isLinkOpen(seats);
            onSytaToSwitch(isOpen);
            // Only switch value 1 pushes seat states. Other accepted values still update the stat
            // and the switch callback.
            if (stat.getISwitch() == 1) {
                // 开启视频连麦
                if (FP.empty(seats)) { // 没有位置信息
                    // The switch callback has already run, so an empty seat list only skips
                    // per-seat updates.
                    return;
                }
                boolean isLinking = hasLinking(seats);
                // The conversation hold starts if any seat has state 2 and stops otherwise.
                LinkManager.getInstance().getAnchorLinkManger().startOrStopConversationHold(isLinking);
                for (MVideoMicSeatStat info : seats) {
                    if (info != null) {
                        SeatState state = LinkManager.getInstance().getAnchorLinkManger().parseSeatStat(info);
                        onSeatStatNotify(state);
                    }
                }
            }
        }
    }
}
