/*
 * Keeps the latest LinkData and turns each accepted update into state-transition callbacks.
 * setData drops stale updates and picks this user's seat from both the old and the new snapshot.
 * It then stores the new snapshot and calls at most one of onDealInviting, onDealLinking or
 * onDealLinkEnd when the seat state changed. Finally it calls onData. setData and data are
 * synchronized, so readers see a whole snapshot.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class LinkModel {

    private static final String TAG = "anchor_link";
    interface Listener {
        void onData(LinkData data);

        void onDealInviting(MVideoSytaToStat ownerStat, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatState);

        void onDealLinking(MVideoSytaToStat ownerStat, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatStat);

        void onDealLinkEnd(MVideoSytaToStat ownerState, MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatState);
    }

    private Listener mListener;

    /**
     * setData calls the listener with no null check, so a non-null listener must be set before any
     * update.
     */
    LinkModel(Listener listener) {
        setListener(listener);
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    private LinkData mData;

    // 是否有效数据, 防止乱序
    private LinkData checkValid(MVideoSytaToStat ownerState, ArrayList<MVideoMicSeatStat> seats) {
        LinkData data = null;
        if (ownerState != null && seats != null) {
            if (
                    ownerState.getISwitch() != 0 // 开关是开
                            || mData == null // 或者没有老的数据
                            || mData.mOwnerState == null
                            || mData.mOwnerState.getLSessionId() == ownerState.getLSessionId() // 或者两个数据是同一个 session
                    ) {
                data = new LinkData(ownerState, seats);
            }
        }
        return data;
    }

    synchronized void setData(MVideoSytaToStat ownerState, ArrayList<MVideoMicSeatStat> seats) {
        LinkData data = checkValid(ownerState, seats);
        if (data != null) {
            // 1. 跟自己相关
            // 1.1 不是主播，并找到跟自己的数据
            // 1.2 是主播就看 第0个点
            MVideoMicSeatStat newSeatStat;
            MVideoMicSeatStat oldSeatStat = null;

            // The owner path reads seat 0 of both lists. The other path goes through mySeatStat,
            // which returns null when the switch is off. So a switch-off update gives a null new
            // seat, and that ends the link if the old seat existed.
            if (data.isMeOwner()) {
                // The owner always reads seat 0. An empty list gives no seat.
                newSeatStat = FP.empty(seats) ? null : seats.get(0);
                if (mData != null && !FP.empty(mData.mSeats)) {
                    oldSeatStat = mData.mSeats.get(0);
                }
            } else {
                newSeatStat = data.mySeatStat();
                if (mData != null) {
                    oldSeatStat = mData.mySeatStat();
                }
            }
            // mData is replaced before the callbacks run, so a listener that calls data() on this
            // thread gets the new snapshot.
            mData = data;
            if (newSeatStat != null && newSeatStat.getIState() == 1) {
                if (!LinkData.isSameState(newSeatStat, oldSeatStat)) {
                    mListener.onDealInviting(ownerState, oldSeatStat, newSeatStat);
                }
            } else if (newSeatStat != null && newSeatStat.getIState() == 2) {
                if (!LinkData.isSameState(newSeatStat, oldSeatStat)) {
                    mListener.onDealLinking(ownerState, oldSeatStat, newSeatStat);
                }
            } else {
                // This branch covers a null seat and any state other than 1 or 2. For example, old
                // state 2 to new null calls onDealLinkEnd, while null to null calls nothing.
                if (!LinkData.isSameState(newSeatStat, oldSeatStat)) {
                    mListener.onDealLinkEnd(ownerState, oldSeatStat, newSeatStat);
                }
            }

            // Called for every accepted update, even when no transition fired.
            mListener.onData(mData);
        }
    }

    synchronized LinkData data() {
        return mData;
    }
}
