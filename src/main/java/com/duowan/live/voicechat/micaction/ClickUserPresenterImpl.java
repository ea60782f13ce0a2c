/*
 * Presenter behind the panel shown when a voice-chat seat is clicked. It keeps the clicked
 * MeetingSeat, turns the panel's mic, lock, kick and follow commands into SeatActions calls or bus
 * events, and passes bus results back to a weakly held view. onCreate must run first, since it
 * registers the @IASlot handlers on ArkUtils; onDestroy unregisters them. setSeatInfo must come
 * before any command, because each command logs and returns while seatInfo is null. Seat-list
 * notifications either replace seatInfo or close the panel when the clicked user or seat has
 * changed.
 */
package com.duowan.live.voicechat.micaction;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import meeting.ActionResponse;
import meeting.MeetingSeatList;
import meeting.RequestError;
import meeting.SeatActions;

import com.android.volley.TimeoutError;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.ixrovo.event.IxroVoInterface;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.userinfo.api.IUserInfoService;
import com.dallevex.mtp.utils.FP;

import events.AddSubscribeEvent;
import events.AddSubscribeResult;
import events.DelSubscribeEvent;
import events.DelSubscribeResult;
import events.SubscribeStatusEvent;
import events.SubscribeStatusResult;

import app.core.LiveConfigManager;
import app.props.ActionCallback;
import app.report4.ReportUtils2;
import parse.NumberParser;
import ixrovo.IxroVoWupHelper;
import ixrovo.SingletonState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.SafeMaps;

public class ClickUserPresenterImpl extends BasePresenter implements IVoiceChatClickUserPresenter {

    /**
     * Held weakly so the presenter does not keep the view or its activity alive; each use checks
     * isViewAvailable first, except updateMicSeatList, which leaves that check to its caller.
     */
    public WeakReference<IVoiceChatClickUserView> viewRef;
    /**
     * The seat the panel is showing, set by setSeatInfo and replaced by updateMicSeatList;
     * commands and dialog buttons read whichever copy is current when they run.
     */
    public MeetingSeat seatInfo;

    public ClickUserPresenterImpl(IVoiceChatClickUserView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void setSeatInfo(MeetingSeat seatInfo) {
        this.seatInfo = seatInfo;
        // Asks for the follow state of the new seat's user at once, so the panel can show it when
        // it first opens.
        initSubscribeInfo();
    }

    /**
     * True only while the view is still referenced and its activity exists and is not finishing;
     * handlers check this before touching the view.
     */
    public boolean isViewAvailable() {
        return viewRef != null && viewRef.get() != null && viewRef.get().getActivity() != null
                && !viewRef.get().getActivity().isFinishing();
    }

    @Override
    public void muteMic(long userId) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "muteMic mSeatInfo is empty");
            return;
        }
        // Sends the seat owner's uid and position along with the target user id, and passes no
        // callback.
        SeatActions.muteMic(seatInfo.lUid, userId, seatInfo.iPos, null);
    }

    @Override
    public void quitMic(long userId) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "quitMic mSeatInfo is empty");
            return;
        }
        SeatActions.kickFromSeat(seatInfo.lUid, userId, seatInfo.iPos, null);
    }

    @Override
    public void unLockMic(long userId) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "unLockMic mSeatInfo is empty");
            return;
        }
        SeatActions.unlockSeat(seatInfo.lUid, userId, seatInfo.iPos, null);
    }

    @Override
    public void lockMic(long userId) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "lockMic mSeatInfo is empty");
            return;
        }
        SeatActions.lockSeat(seatInfo.lUid, userId, seatInfo.iPos, null);
    }

    @Override
    public void unMuteMic(long userId) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "unMuteMic mSeatInfo is empty");
            return;
        }
        // When iSilence is 1, only a toast is shown and no unmute request is sent.
        if (seatInfo.iSilence == 1) {
            ArkToast.show(R.string.hyzs_mic_close_by_user);
            return;
        }
        SeatActions.unmuteMic(seatInfo.lUid, userId, seatInfo.iPos, null);
    }

    /**
     * 首次打开需要获取初始化关注状态
     */
    public void initSubscribeInfo() {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "initSubscribeInfo mSeatInfo is empty");
            return;
        }
        // Two status queries go out for the same seat user; the second also carries the current
        // user's uid as a string.
        ArkUtils.send(new SubscribeStatusEvent(UserApi.getUserId(), String.valueOf(seatInfo.lUid)));
        ArkUtils.send(new SubscribeStatusEvent(UserApi.getUserId(), String.valueOf(seatInfo.lUid), String.valueOf(UserApi.getUserId().lUid)));
    }

    @Override
    public void cancelSubscribe() {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "cancelSubscribe mSeatInfo is empty");
            return;
        }
        ReportUtils2.reportEventWithValues("Click/Makefriends/Wheatposition/SubBut", "点击/交友/麦位/订阅","取消订阅");
        // Reports the click before sending the unfollow request; the view hears back through
        // onDelubscribe.
        ArkUtils.send(new DelSubscribeEvent(BaseApi.getUserId(), seatInfo.lUid));
    }

    @Override
    public void showUserInfoFragment(FragmentManager manager, int singer) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "showUserInfoFragment mSeatInfo is empty");
            return;
        }
        // If the user-info service is absent, nothing is shown; the callback carries the seat
        // user's uid, nick, avatar and noble level.
        IUserInfoService userInfoService = ServiceManager.getInstance().getService(IUserInfoService.class);
        if (userInfoService != null) {
            userInfoService.showUserInfoDialogFragment(manager, singer,
                    new ActionCallback(seatInfo.lUid, seatInfo.sNick, seatInfo.sAvatarUrl, getNobleLevel()));
        }
    }

    @Override
    public void subscribe() {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "subscribe mSeatInfo is empty");
            return;
        }
        ReportUtils2.reportEventWithValues("Click/Makefriends/Wheatposition/SubBut", "点击/交友/麦位/订阅","订阅");
        ArkUtils.send(new AddSubscribeEvent(UserApi.getUserId(), seatInfo.lUid));
    }

    /**
     * Receives events only between onCreate and onDestroy; drops the result once the view is gone.
     */
    @IASlot(executorID = 1)
    public void onAddSubscribe(AddSubscribeResult rsp) {
        if (!isViewAvailable()) {
            return;
        }
        viewRef.get().onAddSubscribe(rsp);
    }

    @IASlot(executorID = 1)
    public void onDelubscribe(DelSubscribeResult result) {
        if (!isViewAvailable()) {
            return;
        }
        viewRef.get().onDelubscribe(result);
    }

    @IASlot(executorID = 1)
    public void onSubscribeAnchorStatusSuccess(SubscribeStatusResult result) {
        // Status replies are also ignored while no seat is set.
        if (!isViewAvailable() || seatInfo == null) {
            return;
        }
        viewRef.get().onSubscribeAnchorStatusSuccess(result);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the @IASlot methods receive events; without it no results or
        // seat-list notices reach this presenter.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed panel from receiving further events.
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onMicSeatChangeNotify(MeetingSeatList rsp) {
        if (!isViewAvailable()) {
            return;
        }
        if (rsp != null) {
            updateMicSeatList(rsp.seats);
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(ActionResponse rsp) {
        if (!isViewAvailable() || rsp == null) {
            L.info("ClickUserPresenterImpl", "onMicSeatActionSuccess but view or rsp is null");
            return;
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(RequestError error) {
        if (!isViewAvailable() || error == null || error.error == null) {
            return;
        }
        // A timeout shows a generic retry message, other errors show their tag text, and errors
        // with an empty tag show nothing.
        if (error.error instanceof TimeoutError) {
            ArkToast.show(ArkValue.gContext.getString(R.string.hyzs_voice_chat_action_fail_please_retry));
        } else if (!TextUtils.isEmpty(error.tag)) {
            ArkToast.show(error.tag);
        }
    }

    @Override
    public void takeOver(long userId) {
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "takeOver mSeatInfo is empty");
            return;
        }
        if (!isViewAvailable()) {
            return;
        }

        // If SingletonState reports that a transfer has already started, the click offers to
        // cancel it; otherwise it offers a new transfer using the given id.
        if (SingletonState.getInstance().started.get()) {
            showCancelTransferDialog();
        } else {
            showTransferDialog(userId);
        }
    }

    public void showCancelTransferDialog() {
        if (!isViewAvailable()) {
            return;
        }
        new LiveAlert.Builder(viewRef.get().getActivity())
                .setTitle(R.string.hyzs_tips)
                .setMessage(viewRef.get().getActivity().getString(R.string.hyzs_confirm_cancel_transfer_room, seatInfo.sNick))
                .setPositiveButton(R.string.hyzs_confirm).setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // seatInfo is read when the button is pressed, not when the dialog opened,
                        // so a seat update in between changes the target; the room id comes from
                        // LiveConfigManager, and the last argument is 2 where showTransferDialog
                        // passes 1.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IxroVoWupHelper.transferLiveMeetingRoom(
                                    new IxroVoInterface.TransferRoomParams(UserApi.getUserId(), LiveConfigManager.getInstance().getRoomId(), seatInfo.lUid, seatInfo.sNick, 2));
                        }
                    }
                }).show();
    }

    public void showTransferDialog(long roomId) {
        if (!isViewAvailable()) {
            return;
        }
        new LiveAlert.Builder(viewRef.get().getActivity())
                .setTitle(R.string.hyzs_tips)
                .setMessage(viewRef.get().getActivity().getString(R.string.hyzs_confirm_transfer_room, seatInfo.sNick))
                .setPositiveButton(R.string.hyzs_confirm).setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Sends the roomId passed in, together with the seat user's uid and
                            // nick as read at click time.
                            IxroVoWupHelper.transferLiveMeetingRoom(
                                    new IxroVoInterface.TransferRoomParams(UserApi.getUserId(), roomId, seatInfo.lUid, seatInfo.sNick, 1));
                        }
                    }
                }).show();
    }

    /**
     * Builds the level from the seat's context map: noble_level is parsed with 0 as the default,
     * then raised to 7 when noble_super_god parses to 1. Example: noble_level "3" with
     * noble_super_god "1" gives 7; with "0" it stays 3; with neither key, or with no seat, the
     * result is 0.
     */
    public final int getNobleLevel() {
        if (seatInfo == null) {
            return 0;
        }
        int level = 0;
        if (SafeMaps.containsKey(seatInfo.mpContext, "noble_level", false)) {
            try {
                level = NumberParser.parseInt(SafeMaps.get(seatInfo.mpContext, "noble_level", ""), 0);
            } catch (Exception e) {
            }
        }
        if (SafeMaps.containsKey(seatInfo.mpContext, "noble_super_god", false)) {
            int superGod = 0;
            try {
                superGod = NumberParser.parseInt(SafeMaps.get(seatInfo.mpContext, "noble_super_god", ""), 0);
            } catch (Exception e) {
                // an unreadable super god flag drops the noble level entirely
                return 0;
            }
            if (superGod == 1) {
                level = 7;
            }
        }
        return level;
    }

    /**
     * Matches the shown seat against a fresh seat list. viewRef.get() is used without a null
     * check, so callers must check isViewAvailable first, as onMicSeatChangeNotify does. An empty
     * list or a missing seatInfo changes nothing.
     */
    public final void updateMicSeatList(ArrayList<MeetingSeat> seats) {
        if (FP.isCollectionEmpty(seats)) {
            L.info("ClickUserPresenterImpl", "updateMicSeatList result.vSeats is empty");
            return;
        }
        if (seatInfo == null) {
            L.info("ClickUserPresenterImpl", "updateMicSeatList mSeatInfo is empty");
            return;
        }
        // An empty seat has no uid, so it is tracked by position. Example: seatInfo at iPos 3 with
        // lUid 0; if seat 3 in the list now has lUid 1001, the panel closes; if only iLocked
        // differs, the view is refreshed; otherwise nothing changes.
        if (seatInfo.lUid == 0) { // 查找空麦
            MeetingSeat emptySeat = null;
            for (MeetingSeat seat : seats) {
                if (seat.iPos == seatInfo.iPos) {
                    emptySeat = seat;
                    break;
                }
            }
            if (emptySeat == null) {
                return;
            }
            if (emptySeat.lUid != 0) {
                viewRef.get().hideFragment();
                return;
            }
            if (emptySeat.iLocked != seatInfo.iLocked) {
                seatInfo = emptySeat;
                viewRef.get().updateSeatInfo(seatInfo);
            }
            return;
        }

        // An occupied seat is tracked by uid, so the user is followed if they move to another
        // position; if that uid is no longer in the list, the panel closes.
        MeetingSeat meetingSeat = null;
        for (MeetingSeat seat : seats) {
            if (seat.lUid == seatInfo.lUid) {
                meetingSeat = seat;
                break;
            }
        }
        if (meetingSeat == null) {
            viewRef.get().hideFragment();
            return;
        }
        seatInfo = meetingSeat;
        viewRef.get().updateSeatInfo(seatInfo);
    }


}
