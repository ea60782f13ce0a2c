/*
 * Drives the panel that opens when a voice chat mic seat is tapped: it keeps the tapped seat and
 * turns panel actions into requests to the server. Seat actions (quit, mute, unmute, lock, unlock)
 * pass the seat's owner uid and position to VoiceChatSeatRequest. Subscribe and transfer actions
 * send events through ArkUtils or IxroVoManager. loadSeat must run before any action, or each
 * action only logs and returns. onCreate registers the @IASlot handlers, which route errors,
 * seat-list changes and subscribe results back to the view. The view is held weakly, and every UI
 * step is gated by isViewAttached.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.android.volley.TimeoutError;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatSeatRequest;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.RoomState;
import com.dallevex.live.link.pk.manager.PkManager;
import com.dallevex.live.ixrovo.event.IxroVoInterface;
import com.dallevex.live.ixrovo.IxroVoManager;
import com.dallevex.live.service.ServiceManager;
import com.live.subscribe.event.AddSubscribeEvent;
import com.live.subscribe.event.DelSubscribeEvent;
import com.live.subscribe.event.SubscribeAnchorStatusEvent;
import com.live.subscribe.request.SubscribeInfoRequest;
import com.live.subscribe.request.SubscribeRequest;
import com.live.subscribe.request.UnsubscribeRequest;
import com.duowan.live.live.living.component.ontv.OnTvState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceChatClickUserPresenterImpl extends BaseManager implements IVoiceChatClickUserPresenter {

    private static final String logTag = VoiceChatClickUserPresenterImpl.class.getName();

    /**
     * Held weakly so the presenter does not keep the view and its activity alive; isViewAttached
     * checks that the reference is still set before any UI call.
     */
    private WeakReference<IVoiceChatClickUserView> viewRef;
    /**
     * Null until loadSeat; updateMicSeatList later swaps in the matching seat from each
     * seat-change broadcast, so the actions below act on the latest state.
     */
    private MeetingSeat seatInfo;

    public VoiceChatClickUserPresenterImpl(IVoiceChatClickUserView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the @IASlot methods below receive bus events; it is paired with the
        // unregister in onDestroy so a destroyed presenter stops receiving them.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @Override
    public void removeFromMic(long uid) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "quitMic mSeatInfo is empty");
            return;
        }
        // The request carries the seat owner's uid and seat position from seatInfo together with
        // the caller-supplied uid; failures come back through onMicSeatActionFail.
        VoiceChatSeatRequest.quitMic(seatInfo.getLUid(), uid, seatInfo.getIPos(), null);
    }

    @Override
    public void muteMic(long uid) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "muteMic mSeatInfo is empty");
            return;
        }
        VoiceChatSeatRequest.muteMic(seatInfo.getLUid(), uid, seatInfo.getIPos(), null);
    }

    @Override
    public void unmuteMic(long uid) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "unMuteMic mSeatInfo is empty");
            return;
        }

        // When the seat's ISilence field is 1, no request is sent and a toast is shown instead.
        if (seatInfo.getISilence() == 1) {
            ArkToast.show(R.string.mic_close_by_user);
            return;
        }

        VoiceChatSeatRequest.unMuteMic(seatInfo.getLUid(), uid, seatInfo.getIPos(), null);
    }

    @Override
    public void lockMic(long uid) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "lockMic mSeatInfo is empty");
            return;
        }
        VoiceChatSeatRequest.lockMic(seatInfo.getLUid(), uid, seatInfo.getIPos(), null);
    }

    @Override
    public void unlockMic(long uid) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "unLockMic mSeatInfo is empty");
            return;
        }
        VoiceChatSeatRequest.unLockMic(seatInfo.getLUid(), uid, seatInfo.getIPos(), null);
    }

    @Override
    public void loadSeat(MeetingSeat seatInfo) {
        // Storing the seat and then querying subscribe info right away means the subscribe state
        // shown for the new seat comes from onSubscribeAnchorStatusSuccess.
        this.seatInfo = seatInfo;
        initSubscribeInfo();
    }

    @Override
    public void showUserInfo(FragmentManager manager, int uri) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "showUserInfoFragment mSeatInfo is empty");
            return;
        }
        IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
        if (anchorService != null) {
            // The noble level comes from the seat's mpContext map through getNobleLevel, not from
            // a separate query.
            anchorService.showUserInfoDialogFragment(manager, uri, seatInfo.getLUid(), seatInfo.getSNick(), seatInfo.getSAvatarUrl(),
                    getNobleLevel());
        }
    }

    @Override
    public void subscribe() {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "subscribe mSeatInfo is empty");
            return;
        }
        // The click is reported before the request is sent, whether or not the request succeeds.
        Report.a("Click/Makefriends/Wheatposition/SubBut", "点击/交友/麦位/订阅", "订阅");
        ArkUtils.send(new SubscribeRequest(seatInfo.getLUid()));
    }

    @Override
    public void unsubscribe() {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "cancelSubscribe mSeatInfo is empty");
            return;
        }
        Report.a("Click/Makefriends/Wheatposition/SubBut", "点击/交友/麦位/订阅", "取消订阅");
        ArkUtils.send(new UnsubscribeRequest(seatInfo.getLUid()));
    }

    public void initSubscribeInfo() {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "initSubscribeInfo mSeatInfo is empty");
            return;
        }
        // Two queries go out: one keyed only by the seat's uid, and one by the seat's uid together
        // with the logged-in user's uid.
        ArkUtils.send(new SubscribeInfoRequest(String.valueOf(seatInfo.getLUid())));
        ArkUtils.send(new SubscribeInfoRequest(String.valueOf(seatInfo.getLUid()), String.valueOf(UserApi.getUserId().getLUid())));
    }

    /**
     * Shown only while a room transfer is in progress. Confirming sends a TransferRequest from the
     * current live uid to the seat's user with type value 2.
     */
    private void confirmCancelTransferRoom() {
        if (isViewAttached()) {
            new CommonDialog2.Builder(viewRef.get().getActivity1())
                    .setTitle(R.string.tips)
                    .setMessage(viewRef.get().getActivity1().getString(R.string.confirm_cancel_transfer_room, seatInfo.sNick))
                    .setPositiveButton(R.string.confirm)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                IxroVoManager.transfer(new IxroVoInterface.TransferRequest(
                                        LiveConfig.getInstance().getCurrentUid(),
                                        seatInfo.getLUid(),
                                        seatInfo.sNick,
                                        2
                                ));
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void takeOver(final long uid) {
        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "takeOver mSeatInfo is empty");
            return;
        }
        if (isViewAttached()) {
            // Order of checks: a transfer already in progress leads to the cancel dialog.
            // Otherwise an on-TV or PK state first shows a warning dialog that leads on to
            // confirmTransferRoom. With neither, confirmTransferRoom opens directly, so a normal
            // transfer asks for confirmation at least once.
            if (RoomState.getInstance().isTransferringRoom.get()) {
                confirmCancelTransferRoom();
            } else {

                String message = "";
                // On-TV is tested before PK, so when both are true the on-TV warning is the one
                // shown.
                if (OnTvState.isOnTv.get()) {
                    message = ArkValue.gContext.getString(R.string.confirm_transfer_room_ontv);
                } else if (PkManager.getInstance().isPking.get()) {
                    message = ArkValue.gContext.getString(R.string.confirm_transfer_room_pk);
                }
                if (!StringUtils.isNullOrEmpty(message)) {
                    new CommonDialog2.Builder(viewRef.get().getActivity1())
                            .setTitle(R.string.tips)
                            .setMessage(message)
                            .setPositiveButton(R.string.confirm)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        confirmTransferRoom(uid);
                                    }
                                }
                            }).show();

                } else {
                    confirmTransferRoom(uid);
                }

            }

        }
    }

    /**
     * Last confirmation before a transfer. The positive button sends a TransferRequest with the
     * uid passed to takeOver, the seat's uid and nick, and type value 1.
     */
    private void confirmTransferRoom(final long uid) {
        if (isViewAttached()) {
            new CommonDialog2.Builder(viewRef.get().getActivity1())
                    .setTitle(R.string.tips)
                    .setMessage(viewRef.get().getActivity1().getString(R.string.confirm_transfer_room, seatInfo.sNick))
                    .setPositiveButton(R.string.confirm)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                IxroVoManager.transfer(new IxroVoInterface.TransferRequest(
                                        uid,
                                        seatInfo.getLUid(),
                                        seatInfo.sNick,
                                        1
                                ));
                            }
                        }
                    }).show();
        }
    }

    /**
     * Parses the noble level from the seat's context map. Example: {"noble_level":"3"} gives 3.
     * Adding "noble_super_god":"1" overrides that with 7. An unparsable value gives 0, and an
     * unparsable noble_super_god resets even a valid noble_level to 0; for example, "5" with "x"
     * gives 0.
     */
    private int getNobleLevel() {
        int nobleLevel = 0;
        if (seatInfo != null) {
            if (seatInfo.mpContext.containsKey("noble_level")) {
                try {
                    nobleLevel = Integer.valueOf(seatInfo.mpContext.get("noble_level"));
                } catch (Exception e) {
                    nobleLevel = 0;
                }
            }

            if (seatInfo.mpContext.containsKey("noble_super_god")) {
                try {
                    if (Integer.valueOf(seatInfo.mpContext.get("noble_super_god")) == 1) {
                        nobleLevel = 7;
                    }
                } catch (Exception e) {
                    nobleLevel = 0;
                }
            }
        }
        return nobleLevel;
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionFail(VoiceChatCallback.MeetingErrorEvent event) {
        if (isViewAttached() && event != null && event.error != null) {
            // A timeout shows a fixed retry message. Other errors show the server's message only
            // when it is non-empty, and otherwise nothing is shown.
            if (event.error instanceof TimeoutError) {
                ArkToast.show(ArkValue.gContext.getString(R.string.voice_chat_action_fail_please_retry));
            } else if (!TextUtils.isEmpty(event.message)) {
                ArkToast.show(event.message);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatActionSuccess(VoiceChatCallback.MeetingActionEvent event) {
        // Success only logs when the view or event is missing; the seat change itself arrives
        // through onMicSeatChangeNotify.
        if (!isViewAttached() || event == null) {
            L.info("VoiceChatClickUserPresenterImpl", "onMicSeatActionSuccess but view or rsp is null");
        }
    }

    @IASlot(executorID = 1)
    public void onMicSeatChangeNotify(VoiceChatCallback.MeetingSeatsEvent event) {
        if (isViewAttached() && event != null) {
            updateMicSeatList(event.seats);
        }
    }

    /**
     * An empty seat (uid 0) is matched by position, and an occupied seat is matched by its user's
     * uid. Example: empty seat at position 3, and the new list has uid 42 at position 3, so the
     * panel is hidden. Example: a seat held by uid 42 is now at position 5, so seatInfo becomes
     * that seat and the view refreshes. If uid 42 is in no seat, the panel is hidden.
     */
    private void updateMicSeatList(ArrayList<MeetingSeat> seatList) {
        if (FP.empty(seatList)) {
            L.info("VoiceChatClickUserPresenterImpl", "updateMicSeatList result.vSeats is empty");
            return;
        }

        if (seatInfo == null) {
            L.info("VoiceChatClickUserPresenterImpl", "updateMicSeatList mSeatInfo is empty");
            return;
        }

        if (seatInfo.getLUid() == 0) {
            // 空的位置 做是否上麦 是否被锁的判断
            MeetingSeat meetingSeat = null;
            for (MeetingSeat seat: seatList) {
                if (seat.getIPos() == seatInfo.getIPos()) {
                    meetingSeat = seat;
                    break;
                }
            }
            // The position is not in the broadcast, so the panel keeps its current seat.
            if (meetingSeat == null) {
                return;
            }

            if (meetingSeat.getLUid() != 0) {
                // 上麦了
                viewRef.get().hideFragment();
                return;
            }
            // For an empty seat, only a change in lock state refreshes the view; other field
            // changes are ignored.
            if (meetingSeat.getILocked() != seatInfo.getILocked()) {
                // 位置的锁状态改变了
                seatInfo = meetingSeat;
                viewRef.get().updateSeatInfo(seatInfo);
                return;
            }

        } else {
            MeetingSeat meetingSeat = null;
            for (MeetingSeat seat: seatList) {
                if (seat.getLUid() == seatInfo.getLUid()) {
                    meetingSeat = seat;
                    break;
                }
            }
            // The user left every seat, so the panel no longer applies.
            if (meetingSeat == null) {
                viewRef.get().hideFragment();
                return;
            }
            seatInfo = meetingSeat;
            viewRef.get().updateSeatInfo(seatInfo);
            return;
        }


    }

    @IASlot(executorID = 1)
    public void onAddSubscribe(AddSubscribeEvent event) {
        if (isViewAttached()) {
            viewRef.get().onAddSubscribe(event);
        }
    }

    @IASlot(executorID = 1)
    public void onDelubscribe(DelSubscribeEvent event) {
        if (isViewAttached()) {
            viewRef.get().onDelubscribe(event);
        }
    }

    @IASlot(executorID = 1)
    public void onSubscribeAnchorStatusSuccess(SubscribeAnchorStatusEvent event) {
        if (isViewAttached()) {
            // Status results that arrive before loadSeat are dropped.
            if (seatInfo == null) {
                return;
            }
            viewRef.get().onSubscribeAnchorStatusSuccess(event);

        }
    }

    private boolean isViewAttached() {
        // Attached means the reference is alive, its activity exists, and that activity is not
        // finishing; dialogs and view callbacks depend on this.
        return viewRef != null && viewRef.get() != null && viewRef.get().getActivity1() != null && !viewRef.get().getActivity1().isFinishing();
    }
}
