/*
 * Backs the panel shown for a tapped voice-chat mic seat. initSeatInfo stores the seat, and most
 * actions send requests built from its uid and position: kick, mute, unmute, lock, unlock,
 * subscribe and room transfer. onCreate registers the presenter with SS and ArkUtils so its
 * @IASlot methods receive action failures, seat-change notices and subscribe results, and
 * onDestroy must undo both registrations. The view is held weakly, and checkView guards the UI
 * work so that events arriving after the activity finishes do nothing. Seat-change notices can
 * replace the stored seat or close the panel.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.volley.TimeoutError;
import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.live.voicechat.VoiceChatAction;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.subscribe.SubscribeCallback;
import com.duowan.live.one.module.subscribe.SubscribeInterface;
import com.duowan.live.one.wup.WupHelper;
import com.dallevex.live.common.FunSwitch;
import com.dallevex.live.common.SafeSwitch;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceChatClickUserPresenterImpl implements IVoiceChatClickUserPresenter {

    private static final String TAG = "VoiceChatClickUserPresenterImpl";
    private static final String BASE_CLASS_NAME = VoiceChatClickUserPresenterImpl.class.getName();
    /**
     * Held weakly so that the presenter, which stays registered for events, does not keep the view
     * alive.
     */
    private WeakReference<IVoiceChatClickUserView> mView;
    /**
     * Null until initSeatInfo is called. Each seat action checks it, logs and returns when it is
     * missing. handleNewSeatState may replace it with fresher data.
     */
    private MeetingSeat mSeatInfo;

    public VoiceChatClickUserPresenterImpl(IVoiceChatClickUserView clickUserView) {
        mView = new WeakReference<>(clickUserView);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate() {
        // Registers the @IASlot handlers below. Without it, failures, seat changes and subscribe
        // results never reach this presenter.
        SS.register(this, BASE_CLASS_NAME);
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Must pair with onCreate, or the registries keep delivering events to a presenter whose
        // view is gone.
        SS.unregister(this, BASE_CLASS_NAME);
        ArkUtils.unregister(this);
    }

    @Override
    public void quitMic(long sessionId) {
        if (mSeatInfo == null) {
            L.info(TAG, "quitMic mSeatInfo is empty");
            return;
        }
        // The stored seat supplies both the uid and the position, so the request targets the seat
        // as it was last known.
        VoiceChatAction.kick(mSeatInfo.getLUid(), sessionId, mSeatInfo.getIPos(), null);
    }

    @Override
    public void muteMic(long sessionId) {
        if (mSeatInfo == null) {
            L.info(TAG, "muteMic mSeatInfo is empty");
            return;
        }
        VoiceChatAction.muteMic(mSeatInfo.getLUid(), sessionId, mSeatInfo.getIPos(), null);
    }

    @Override
    public void unMuteMic(long sessionId) {
        if (mSeatInfo == null) {
            L.info(TAG, "unMuteMic mSeatInfo is empty");
            return;
        }
        // When the user silenced their own mic, only a toast is shown and no unmute request is
        // sent.
        if (mSeatInfo.getISilence() == 1) {
            //用户自己关闭麦克风
            ArkToast.show(R.string.mic_close_by_user);
        } else {
            VoiceChatAction.unMuteMic(mSeatInfo.getLUid(), sessionId, mSeatInfo.getIPos(), null);
        }
    }

    @Override
    public void lockMic(long sessionId) {
        if (mSeatInfo == null) {
            L.info(TAG, "lockMic mSeatInfo is empty");
            return;
        }
        VoiceChatAction.lockSeat(mSeatInfo.getLUid(), sessionId, mSeatInfo.getIPos(), null);
    }

    @Override
    public void unLockMic(long sessionId) {
        if (mSeatInfo == null) {
            L.info(TAG, "unLockMic mSeatInfo is empty");
            return;
        }
        VoiceChatAction.unlockSeat(mSeatInfo.getLUid(), sessionId, mSeatInfo.getIPos(), null);
    }

    @Override
    public void initSeatInfo(MeetingSeat meetingSeat) {
        mSeatInfo = meetingSeat;
        // Asking for the subscribe state right after storing the seat lets the panel show the
        // current subscribe button for each newly tapped seat.
        initSubscribeInfo();
    }

    @Override
    public void showUserInfoFragment(FragmentManager fm) {
        if (mSeatInfo == null) {
            L.info(TAG, "showUserInfoFragment mSeatInfo is empty");
            return;
        }
        UserInfoDialogFragment diaFragment = UserInfoDialogFragment.getInstance(fm);
        diaFragment.show(fm, mSeatInfo.getLUid(), mSeatInfo.getSNick(), mSeatInfo.getSAvatarUrl(), getNobleLevel());
    }

    @Override
    public void subscribe() {
        if (mSeatInfo == null) {
            L.info(TAG, "subscribe mSeatInfo is empty");
            return;
        }
        // The report event is logged before the request is sent, whether or not the subscription
        // succeeds.
        Report.event("Click/Makefriends/Wheatposition/SubBut", "点击/交友/麦位/订阅", "订阅");
        ArkUtils.send(new AnchorInterface.AddSubscribe(mSeatInfo.getLUid()));
    }

    @Override
    public void cancelSubscribe() {
        if (mSeatInfo == null) {
            L.info(TAG, "cancelSubscribe mSeatInfo is empty");
            return;
        }
        Report.event("Click/Makefriends/Wheatposition/SubBut", "点击/交友/麦位/订阅", "取消订阅");
        ArkUtils.send(new AnchorInterface.DelSubscribe(mSeatInfo.getLUid()));
    }

    @Override
    public void initSubscribeInfo() {
        if (mSeatInfo == null) {
            L.info(TAG, "initSubscribeInfo mSeatInfo is empty");
            return;
        }
        ArkUtils.send(new SubscribeInterface.SubscribeAnchorStatus(String.valueOf(mSeatInfo.getLUid())));
        // Two status queries go out. The first carries only the seat user's uid, and the second
        // pairs it with the logged-in user's uid.
        ArkUtils.send(new SubscribeInterface.SubscribeAnchorStatus(String.valueOf(mSeatInfo.getLUid()), String.valueOf(WupHelper.getUserId().getLUid())));
    }

    /**
     * Shows a confirmation naming the seat user. On the positive button it sends a transfer
     * request with the session id from LiveConfigManger and last argument 2, while
     * confirmTransferRoom sends 1.
     */
    private void cancelTransferRoom() {
        if (!checkView()) {
            return;
        }
        new LiveAlert.Builder(mView.get().getActivity1())
                .title(R.string.tips)
                .message(mView.get().getActivity1().getString(R.string.confirm_cancel_transfer_room, mSeatInfo.sNick))
                .positive(R.string.confirm)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new VoiceChatInterface.TransferLiveMeetingRoom(LiveConfigManger.getInstance().getSessionId(), mSeatInfo.getLUid(), mSeatInfo.sNick, 2));
                        }
                    }
                })
                .show();
    }

    @Override
    public void transferLiveMeetingRoom(long sessionId) {
        if (mSeatInfo == null) {
            L.info(TAG, "takeOver mSeatInfo is empty");
            return;
        }
        if (!checkView()) {
            return;
        }
        // When voiceChatTransferRoom is set, a tap means cancelling the transfer. Otherwise the
        // transfer flow starts.
        if (SafeSwitch.i().voiceChatTransferRoom.get()) {
            //取消接管
            cancelTransferRoom();
        } else {
            // The on-TV check comes first, so its warning wins when both switches are on. If
            // neither is on, the message stays empty and the warning dialog is skipped.
            String message = "";
            if (FunSwitch.i().onTvIconState.get()) {
                message = BaseApp.gContext.getString(R.string.confirm_transfer_room_ontv);
            } else if (FunSwitch.i().voiceChatPk.get()) {
                message = BaseApp.gContext.getString(R.string.confirm_transfer_room_pk);
            }
            if (!StringUtils.isNullOrEmpty(message)) {
                new LiveAlert.Builder(mView.get().getActivity1())
                        .title(R.string.tips)
                        .message(message)
                        .positive(R.string.confirm)
                        .negative(R.string.cancel)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // A confirmed warning leads to a second dialog, so the user
                                    // confirms twice before a transfer with an active feature.
                                    confirmTransferRoom(sessionId);
                                }
                            }
                        })
                        .show();
            } else {
                confirmTransferRoom(sessionId);
            }
        }
    }

    /**
     * Final confirmation that sends the transfer request with last argument 1 and the caller's
     * session id when the positive button is pressed.
     */
    private void confirmTransferRoom(long sessionId) {
        if (!checkView()) {
            return;
        }
        new LiveAlert.Builder(mView.get().getActivity1())
                .title(R.string.tips)
                .message(mView.get().getActivity1().getString(R.string.confirm_transfer_room, mSeatInfo.sNick))
                .positive(R.string.confirm)
                .negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArkUtils.send(new VoiceChatInterface.TransferLiveMeetingRoom(sessionId, mSeatInfo.getLUid(), mSeatInfo.sNick, 1));
                        }
                    }
                })
                .show();
    }

    /**
     * Reads "noble_level" from the seat context, where a value that fails to parse leaves 0. A
     * "noble_super_god" value of 1 overrides the result to 7, and a value that fails to parse
     * resets it to 0. For example, "4" with "1" gives 7, "4" with "0" gives 4, and "4" with "x"
     * gives 0.
     */
    private int getNobleLevel() {
        if (mSeatInfo == null) return 0;
        int nobleLevel = 0;
        if (mSeatInfo.mpContext.containsKey("noble_level")) {
            try {
                nobleLevel = Integer.valueOf(mSeatInfo.mpContext.get("noble_level"));
            } catch (Exception e) {
            }
        }
        if (mSeatInfo.mpContext.containsKey("noble_super_god")) {
            try {
                int nobleSuperGod = Integer.valueOf(mSeatInfo.mpContext.get("noble_super_god"));
                nobleLevel = nobleSuperGod == 1 ? 7 : nobleLevel;
            } catch (Exception e) {
                nobleLevel = 0;
            }
        }
        return nobleLevel;
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(VoiceChatCallback.OnVoiceChatActionFail result) {
        // Handles failures of the seat actions above. A timeout shows a generic retry toast, and
        // any other error shows the server message only when one is present.
        if (!checkView()) return;
        if (result != null && result.error != null) {
            if (result.error instanceof TimeoutError) {
                ArkToast.show(BaseApp.gContext.getString(R.string.voice_chat_action_fail_please_retry));
            } else if (!TextUtils.isEmpty(result.sMessage)) {
                ArkToast.show(result.sMessage);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.OnVoiceChatActionSuccess rsp) {
        // Only logs the missing-view case, because the UI is refreshed through seat-change notices
        // instead.
        if (!checkView() || rsp == null) {
            L.info(TAG, "onMicSeatActionSuccess but view or rsp is null");
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatChangeNotify(VoiceChatCallback.OnMicSeatChangeNotify result) {
        if (!checkView()) return;
        if (result != null) {
            handleNewSeatState(result.vSeats);
        }
    }


    /**
     * The lookup depends on whether the stored seat was empty. For an empty seat (uid 0), the new
     * list is searched by position: if someone now sits there, the panel closes, and if it is
     * still empty, it refreshes only when the lock state changed. For an occupied seat, the list
     * is searched by uid so a user who moved is still found: if absent, the panel closes, and
     * otherwise the seat data is replaced and shown.
     */
    private void handleNewSeatState(ArrayList<MeetingSeat> result) {
        // An empty list is ignored rather than treated as everyone leaving, so the panel is not
        // closed by it.
        if (FP.empty(result)) {
            L.info(TAG, "updateMicSeatList result.vSeats is empty");
            return;
        }
        if (mSeatInfo != null) {
            if (mSeatInfo.getLUid() == 0) {
                MeetingSeat tempSeat = null;
                for (MeetingSeat seat : result) {
                    if (seat.getIPos() == mSeatInfo.getIPos()) {
                        tempSeat = seat;
                        break;
                    }
                }
                if (tempSeat != null) {
                    if (tempSeat.getLUid() != 0) {
                        mView.get().hideFragment();
                    } else if (tempSeat.getILocked() != mSeatInfo.getILocked()) {
                        mSeatInfo = tempSeat;
                        mView.get().updateSeatInfo(mSeatInfo);
                    }
                }

            } else {
                MeetingSeat temp = null;
                for (MeetingSeat seat : result) {
                    if (seat.getLUid() == mSeatInfo.getLUid()) {
                        temp = seat;
                        break;
                    }
                }
                if (temp == null) {
                    mView.get().hideFragment();
                } else {
                    mSeatInfo = temp;
                    // The view is refreshed even if nothing changed, since mute and lock state may
                    // differ in the new data.
                    mView.get().updateSeatInfo(mSeatInfo);
                }
            }

        } else {
            L.info(TAG, "updateMicSeatList mSeatInfo is empty");
        }
    }

    /**
     * Subscribe and unsubscribe results are forwarded to the view unchanged, provided it is still
     * alive.
     */
    @IASlot(executorID = 1)
    public void onAddSubscribe(AnchorCallback.AddSubscribe subscribe) {
        if (checkView()) {
            mView.get().onAddSubscribe(subscribe);
        }
    }

    @IASlot(executorID = 1)
    public void onDelubscribe(AnchorCallback.DelSubscribe unsubscribe) {
        if (checkView()) {
            mView.get().onDelubscribe(unsubscribe);
        }
    }

    @IASlot(executorID = 1)
    public void onSubscribeAnchorStatusSuccess(SubscribeCallback.SubscribeAnchorStatusSuccess resp) {
        if (!checkView()) return;
        // Status results are dropped when no seat is set, since the view would have nothing to
        // show them against.
        if (mSeatInfo == null) return;
        mView.get().onSubscribeAnchorStatusSuccess(resp);
    }

    /**
     * True only when the view is still referenced and its activity exists and is not finishing.
     */
    private boolean checkView() {
        return !(mView == null || mView.get() == null || mView.get().getActivity1() == null || mView.get().getActivity1().isFinishing());
    }

}
