/*
 * Keeps the link seats in a list indexed by zero-based seat position and reacts to link events.
 * When the switch or a seat changes, it mutes or unmutes the mic, drags or kicks users through
 * ChannelHelper, or sends a ModPresenterList event. It then updates the list and the recent-user
 * cache in LinkManager. Each event is reposted on the main handler to mSytaToStatListener, which
 * is read only when the posted task runs. onStart registers with SS and forwards to mSytaToNotify;
 * onStop undoes this and resets the seat list and open flag.
 */
package com.duowan.live.one.module.live.link.core;

import com.duowan.HUYA.MicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.channel.ChannelHelper;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

/**
 * 连麦观众管理类
 */
public class LinkBaseManager implements ILinkNotify {

    /**
     * Key passed to SS on register and unregister; it stays this class's name even in subclasses.
     */
    private static final String BASE_CLASS_NAME = LinkBaseManager.class.getName();

    protected static final String TAG = LiveConstants.TAG;

    /**
     * Each list index equals the seat position, which setSeatState keeps by writing at getIPos().
     */
    protected ArrayList<SeatState> mSeatStateList = new ArrayList<>();


    /**
     * onStart and onStop forward to this; onStop nulls it, so a later start does not forward
     * unless it is set again.
     */
    protected ILinkNotify mSytaToNotify;

    protected boolean mSytaToOpen = false;

    /**
     * Receives every event reposted to the main thread; onStop keeps it, and only
     * removeLinkStatListener clears it.
     */
    protected ILinkNotify mSytaToStatListener;

    @Override
    public void onStart() {
        SS.register(this, BASE_CLASS_NAME);
        if (mSytaToNotify != null)
            mSytaToNotify.onStart();
    }

    @Override
    public void onStop() {
        // Clears the seat list, the open flag and the notify object so a later onStart begins from
        // an empty state. mSytaToStatListener is kept.
        SS.unregister(this, BASE_CLASS_NAME);
        if (mSytaToNotify != null)
            mSytaToNotify.onStop();

        mSeatStateList.clear();
        mSytaToOpen = false;
        mSytaToNotify = null;
    }

    public void setLinkStatListener(ILinkNotify listener) {
        mSytaToStatListener = listener;
    }

    public void removeLinkStatListener() {
        mSytaToStatListener = null;
    }

    /**
     * 拖上麦
     */
    @IAEvent_SDK(Event_SDK.MicDrag)
    public void onMicDrag(final long userId) {
        L.info(TAG, "onMicDrag:%d", userId);
        //必须是在麦上坑上的用户
        SeatState seatState = getSeatStateByUid(userId);
        // Empty seats carry uid 0, so a call with 0 matches the first empty seat and still reaches
        // sytaToWithUid; an unknown uid yields null and nothing is sent.
        if (null != seatState)
            ChannelHelper.getInstance().sytaToWithUid(userId);
    }

    @Override
    public void onSytaToActionResponse(boolean isSuccess, int action, SeatState seatStat) {
        // Final copies let the Runnable capture the values; the listener is null-checked only when
        // the task runs, so one removed in between gets nothing.
        final boolean finalSuccess = isSuccess;
        final int finalAction = action;
        final SeatState finalSeatStat = seatStat;
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSytaToStatListener != null) {
                    mSytaToStatListener.onSytaToActionResponse(finalSuccess, finalAction, finalSeatStat);
                }
            }
        });
    }

    @Override
    public void onSytaToSwitch(final boolean isOpen) {
        setSytaToOpen(isOpen);
        /***********************主播连麦开关开始观众自动上麦*************************/
        if (Properties.videoLinkType.get() != 1) {
            // The mic follows the switch only without the Huya audio link, and only when micMute
            // differs: opening while muted unmutes, closing while unmuted mutes.
            if (!Properties.enableHuyaAudioLink.get()) {
                if(isOpen&&Properties.micMute.get() ){
                    L.info(TAG,"unMuteMic");
                    //开启连麦,恢复mic
                    ChannelHelper.getInstance().unMuteMic();
                }
                if(!isOpen&&!Properties.micMute.get() ){
                    //关闭连麦,静音mic
                    L.info(TAG,"muteMic");
                    ChannelHelper.getInstance().muteMic();
                }
            }
            // On close, each seat still linking is taken down: with the Huya audio link a
            // ModPresenterList with 2 is sent for its uid, the same value used below when a seat
            // stops linking; otherwise the user is kicked.
            if (!isOpen)
                for (SeatState seatStat : mSeatStateList) {
                    if (seatStat.isLinking()) {
                        if (Properties.enableHuyaAudioLink.get()) {
                            ArkUtils.send(new LiveInterface.ModPresenterList(seatStat.getLUid(), 2));
                        } else {
                            kickMicWithUid(seatStat.getLUid());//主动通知某个人从麦上下来
                        }
                    }
                }
        }
        /***********************主播连麦开关结束观众自动上麦*************************/

        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSytaToStatListener != null) {
                    mSytaToStatListener.onSytaToSwitch(isOpen);
                }
            }
        });
    }

    @Override
    public void onSeatStatNotify(SeatState seatStat) {
        // Must run before setSeatState replaces the entry, or the listener would get the new state
        // as both old and new.
        SeatState oldState = getOldSeatState(seatStat);
        /***********************主播连麦通知开始观众自动上麦*************************/
        if (Properties.videoLinkType.get() != 1) {
            // A linking seat is pulled up only if it was empty before (no old entry or uid 0).
            // Example: position 2 going from uid 0 to 12345 calls dragToMic(12345), or sends
            // ModPresenterList(12345, 1) with the Huya audio link.
            if (seatStat.isLinking()) {
                //上麦
                if (oldState == null || oldState.getLUid() == 0) {
                    //主播自动抓用户上台
                    if (Properties.enableHuyaAudioLink.get()) {
                        ArkUtils.send(new LiveInterface.ModPresenterList(seatStat.getLUid(), 1));
                    } else {
                        ChannelHelper.getInstance().dragToMic(seatStat.getLUid());
                    }
                }
            } else {
                //下麦
                if (oldState != null && oldState.isLinking()) {
                    // The old uid is used because the new state no longer names the departing
                    // user.
                    if (Properties.enableHuyaAudioLink.get()) {
                        ArkUtils.send(new LiveInterface.ModPresenterList(oldState.getLUid(), 2));
                    } else {
                        kickMicWithUid(oldState.getLUid());//自动通知某个人从麦上下来
                    }
                }
            }
        }
        /***********************主播连麦通知结束观众自动上麦*************************/

        setSeatState(seatStat);
        addUserCache(seatStat);
        // The listener gets the pre-update clone and the new state together, on the main thread.
        final SeatState finalSeatStat = seatStat;
        final SeatState finalOldState = oldState;
        BaseApp.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSytaToStatListener != null) {
                    mSytaToStatListener.onSeatStatNotify(finalOldState, finalSeatStat);
                }
            }
        });
    }

    protected void kickMicWithUid(long uid) {

        L.info(TAG, "kickMicWithUid:%d", uid);

        // Takes the user off the mic, then calls unSytaToWithUid for the same uid.
        ChannelHelper.getInstance().kickMic(uid);
        ChannelHelper.getInstance().unSytaToWithUid(uid);
    }

    /**
     * Clones the seat stored at the incoming position, or returns null when that position is not
     * in the list yet.
     */
    protected SeatState getOldSeatState(SeatState seatState) {
        SeatState oldState = getSeatStateByIndex(seatState.getIPos());
        if (oldState != null)
            oldState = (SeatState) oldState.clone();
        return oldState;
    }


    /**
     * Empty here; the two-argument form is what this class sends to mSytaToStatListener.
     */
    @Override
    public void onSeatStatNotify(SeatState oldState, SeatState seatStat) {

    }


    /**
     * Relies on a LinkManager having been constructed, since getInstance returns its static field.
     */
    public void addUserCache(SeatState seatStat) {
        if (seatStat.getLUid() != 0) {
            UserInfo userInfo = new UserInfo(seatStat.getLUid(), seatStat.getSIcon(), seatStat.getSNick());

            LinkManager.getInstance().addUserCache(userInfo);
        }
    }

    public boolean isSytaToOpen() {
        return mSytaToOpen;
    }

    private void setSytaToOpen(boolean open) {
        mSytaToOpen = open;
    }

    /**
     * Returns null below 0 or at or beyond the size: with 3 seats, positions 0 to 2 resolve and 3
     * gives null.
     */
    public SeatState getSeatStateByIndex(int pos) {
        SeatState seatStat = null;
        if ((pos < 0 || mSeatStateList.size() - 1 < pos)) {
        } else {
            seatStat = mSeatStateList.get(pos);
        }
        return seatStat;
    }

    public SeatState getSeatStateByUid(long uid) {
        for (int i = 0; i < mSeatStateList.size(); i++) {
            SeatState seatStat = mSeatStateList.get(i);
            if (seatStat.getLUid() == uid) {
                return seatStat;
            }
        }
        return null;
    }

    /**
     * Replaces an existing position, else inserts there; ArrayList.add throws past the end, so new
     * positions must arrive in order. With 2 seats, position 2 is appended but 3 would throw.
     */
    protected void setSeatState(SeatState seatStat) {
        if (mSeatStateList.size() - 1 >= seatStat.getIPos()) {
            mSeatStateList.set(seatStat.getIPos(), seatStat);
        } else {
            mSeatStateList.add(seatStat.getIPos(), seatStat);
        }
    }

    public int getHadSeatedNum() {
        int num = 0;
        for (SeatState seat : mSeatStateList) {
            if (hadSeated(seat)) {
                num++;
            }
        }
        return num;
    }

    public boolean hadSeated(int pos) {
        SeatState seatStat = getSeatStateByIndex(pos);
        return hadSeated(seatStat);
    }

    public boolean hadSeated(long uid) {
        SeatState seatStat = getSeatStateByUid(uid);
        return hadSeated(seatStat);
    }

    /**
     * A null from a failed lookup counts as not seated.
     */
    private boolean hadSeated(SeatState seatStat) {
        return seatStat != null && seatStat.getLUid() != 0;
    }

    /**
     * The 1-based iPos becomes a 0-based index (iPos 1 gives 0), int flags equal to 1 become true,
     * and the noble level is looked up only for a non-zero uid, staying 0 for an empty seat.
     */
    public SeatState parseSeatStat(MicSeatStat seatStat) {
        int nobelLevel = 0;
        if (seatStat.getLUid() != 0) {
            nobelLevel = Properties.nobleLevelByUid(seatStat.getLUid());
        }
        return new SeatState(seatStat.getIPos() - 1, seatStat.getIVip(), seatStat.getILocked() == 1, seatStat.getLUid(), seatStat.getIProtectedTime(), seatStat.getIInvite(), seatStat.getISpeaking() == 1, seatStat.getSNick(), seatStat.getSIcon(), seatStat.getIMute() == 1, nobelLevel);
    }
}
