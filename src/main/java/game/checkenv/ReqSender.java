/*
 * Base for a request that goes out to every mic-seat member and waits for each to answer. sendMsg
 * builds the pending uid list, stamps the notice with a new serial number, arms a timeout and
 * delivers to all. handleNotice accepts a reply only for the current session and serial and only
 * from a uid still pending, removing that uid until the list is empty. Subclasses hook
 * onRspNotice, onAllDeliverySuccess and onTimeout. reqList and reqSerialNumber are guarded by
 * lock, which subclasses also use for their own state.
 */
package game.checkenv;

import android.os.Handler;

import com.duowan.HUYA.InteractGameMsgNotice;
import com.duowan.HUYA.MVideoSytaToDataNotify;
import com.duowan.auk.util.L;
import app.gamehelper.GameControl;
import com.dallevex.live.game.api.IGameControlCallback;
import com.dallevex.live.interact.game.api.bean.InteractGameMember;
import com.dallevex.mtp.utils.FP;
import game.interact.notice.InteractGameMsgBuilder;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public abstract class ReqSender {

    public final String tag;

    /**
     * Shared with subclasses. Java monitors are reentrant, so sendReqNotice holding the lock while
     * sendMsg and onAllDeliverySuccess take it again does not block.
     */
    public final Object lock = new Object();


    /**
     * Uids still expected to answer the current request; completion, timeout or release empties
     * it.
     */
    public List<Long> reqList;


    public long sessionId;
    /**
     * Incremented before each delivery, so the first request of a session carries 1; replies must
     * echo it exactly.
     */
    public long reqSerialNumber;
    public IGameControlCallback controlCallback;

    /**
     * Built with the looper of the constructing thread, so timeoutRunnable runs on that thread.
     */
    public Handler handler = new Handler();

    public ReqSender(String tag) {
        this.tag = tag;
    }

    public static String getTag(ReqSender sender) {
        return sender.tag;
    }

    /**
     * Returns the first seat member whose mLinkState is 1, or null when there is none or no
     * callback is set.
     */
    public InteractGameMember getLinkingMember() {
        if (controlCallback != null) {
            List<InteractGameMember> members = controlCallback.onGetMicSeatMember();
            if (members != null) {
                for (InteractGameMember tmp : members) {
                    if (tmp.mLinkState == 1) {
                        return tmp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Falls back to a generic label when the uid is not seated or no callback is set.
     */
    public String getMemberName(long uid) {
        if (controlCallback != null) {
            List<InteractGameMember> members = controlCallback.onGetMicSeatMember();
            if (members != null) {
                for (InteractGameMember tmp : members) {
                    if (tmp.uid == uid) {
                        return "“" + tmp.name + "”";
                    }

                }
            }
        }
        return "房客";
    }


    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The pending uids are moved out under the lock, so a reply arriving afterwards finds
            // an empty reqList and handleNotice drops it; onTimeout then runs outside the lock.
            List<Long> uidList = new ArrayList<>();
            synchronized (lock) {
                SafeLists.addAll(uidList, reqList, false);
                SafeLists.clear(reqList);
            }
            // Nothing pending means every reply already came in, so no timeout is reported.
            if (uidList.isEmpty()) {
                L.error(getTag(ReqSender.this), "mTimeoutRunnable: failedList isEmpty");
                return;
            }

            onTimeout(uidList);
        }
    };

    public void onAllDeliverySuccess() {
        L.info(tag, "handleAllDeliverySuccess: ");
    }

    public final void handleNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        // The session check runs before locking, and sessionId is read without the lock.
        if (sessionId != response.lSessionId) {
            L.error(tag, "handleNotice: sessionId not match, mSessionId = " + sessionId + ", noticeSessionId = " + response.lSessionId);
            return;
        }
        synchronized (lock) {
            // Replies to an earlier request are rejected, because the serial must equal the latest
            // one sent.
            if (notice.lReqSerialNumber != reqSerialNumber) {
                L.error(tag, "handleNotice: mReqSerialNumber not match, current reqSerialNumber = " + reqSerialNumber
                        + ", notice reqSerialNumber = " + notice.lReqSerialNumber);
                return;
            }
            if (reqList == null || reqList.isEmpty()) {
                L.error(tag, "handleNotice: mReqList isEmpty");
                return;
            }
            int index = SafeLists.indexOf(reqList, response.lUid);
            if (index < 0) {
                L.error(tag, "handleNotice: response uid not in list " + response.lUid);
                return;
            }
            // The subclass sees the reply before its uid is removed. When the last pending uid
            // goes, the timer is cancelled and completion is reported once, still under the lock.
            onRspNotice(response, notice);
            SafeLists.removeAt(reqList, index);
            if (reqList.isEmpty()) {
                handler.removeCallbacks(timeoutRunnable);
                onAllDeliverySuccess();
            }
        }
    }

    public void onRspNotice(MVideoSytaToDataNotify response, InteractGameMsgNotice notice) {
        L.info(tag, "handleRspNotice: " + response.lUid);
    }

    public void onTimeout(List<Long> failedList) {
        StringBuilder uids = new StringBuilder();
        for (Long tmp : failedList) {
            uids.append(tmp);
            uids.append(", ");
        }
        L.error(tag, "handleTimeout: uids = " + uids);
    }


    public boolean isMicSeatMatching() {
        if (controlCallback != null) {
            return controlCallback.isMicSeatMatching();
        }
        return false;
    }

    public final void sendReqNotice(InteractGameMsgNotice notice) {
        synchronized (lock) {
            // A request waits 3000 ms for all replies before timeoutRunnable fires.
            sendMsg(notice, 3000L);
        }
    }

    public final void sendMsg(InteractGameMsgNotice notice, long timeout) {
        List<InteractGameMember> members = null;
        // With no callback, members stays null and nobody is asked, so completion is reported at
        // once.
        if (controlCallback != null) {
            members = controlCallback.onGetMicSeatMember();
        } else {
            L.error(tag, "sendMsg: mControlCallback == null");
        }

        synchronized (lock) {
            if (reqList != null) {
                SafeLists.clear(reqList);
            } else {
                reqList = new ArrayList<>();
            }
            if (members != null) {
                for (InteractGameMember tmp : members) {
                    // Members whose memberRole is 1 are never asked to answer.
                    if (tmp.memberRole == 1) {
                        continue;
                    }
                    SafeLists.add(reqList, tmp.uid);
                }
            } else {
                L.error(tag, "sendReqNotice: members == null");
            }

            // With nobody to ask, completion is reported synchronously, and no serial is used and
            // no timer is set.
            if (FP.isCollectionEmpty(reqList)) {
                onAllDeliverySuccess();
            } else {
                // A fresh serial and a re-armed timer replace any earlier request, whose late
                // replies then fail the serial check.
                notice.lReqSerialNumber = ++reqSerialNumber;
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeout);
                GameControl.deliverSytaToData2(InteractGameMsgBuilder.buildDeliverToAll(sessionId, notice));
            }
        }
    }

    //region setter && getter
    public void setControlCallback(IGameControlCallback callback) {
        this.controlCallback = callback;
    }

    /**
     * Changing the session restarts serials at 0, so the next request carries 1.
     */
    public void setSessionId(long sessionId) {
        L.info(tag, "setSessionId:" + sessionId);
        this.sessionId = sessionId;
        reqSerialNumber = 0;
    }

    //endregion

    //region release

    public void release() {
        // Cancels the timer and drops the pending uids; the session and serial are kept.
        handler.removeCallbacks(timeoutRunnable);
        synchronized (lock) {
            if (reqList != null) {
                SafeLists.clear(reqList);
            }
        }
    }
    //endregion
}
