/*
 * Coordinates a linked video session between the seat state held by LinkVideoManager, media stream
 * events and an ILinkVideoView. onStartLiveSuccess must run first: it creates the action object
 * and registers a LinkNotify listener with the manager. Seat changes reach LinkNotify, which shows
 * or hides the inviting alert, stops the link with a toast, or prepares the view and tries to
 * start video. A stream join stores its info in mVideoStreamInfo, and both the stream path and the
 * seat path call tryStartVideo, so video starts on whichever event comes second, as long as the
 * seat then reports linking.
 */
package com.duowan.live.live.living.linkvideo;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.link.ILinkVideoAction;
import com.duowan.live.one.module.live.link.LinkVideoAction;
import com.duowan.live.one.module.live.link.LinkVideoManager;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.module.live.model.VideoSeatState;
import com.duowan.live.one.module.yysdk.media.YYMediaCallback;
import com.duowan.live.one.util.ToastUtil;
import com.medialib.video.MediaVideoMsg;

import java.lang.ref.WeakReference;

public class LinkVideoPresenter extends BasePresenter {
    private static final String TAG = LiveConstants.TAG;
    private ILinkVideoView mView;
    private LinkVideoManager mLinkVideoManager;
    private ILinkVideoAction mLinkVideoAction;

    /**
     * Latest joined stream, kept so a seat change arriving later can still start it; cleared when
     * the stream stops.
     */
    private MediaVideoMsg.VideoStreamInfo mVideoStreamInfo;


    public LinkVideoPresenter(ILinkVideoView view) {
        mView = view;
    }

    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess live) {
        mLinkVideoAction = new LinkVideoAction();
        mLinkVideoManager = LinkManager.getInstance().getLinkVideoManger();
        mLinkVideoManager.setLinkStatListener(new LinkNotify(this));
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // The listener is removed before mView is cleared, so LinkNotify and the null checks on
        // mView see a null view after destroy.
        if (mLinkVideoManager != null) {
            mLinkVideoManager.removeLinkStatListener();
            mLinkVideoManager = null;
        }
        mView = null;
    }

    @IASlot(executorID = 1)
    public void onSwitchLinkVideo(LiveEvent.SwitchLinkVideo notify) {
        // Acts as a toggle: an existing link is hung up at its seat position, otherwise the invite
        // dialog opens to pick a user.
        if (mLinkVideoManager.hasVideoLink()) {
            VideoSeatState state = mLinkVideoManager.getLinkState();
            if (state != null) {
                mLinkVideoAction.hangup(state.getIPos());
            }
        } else {
            if (mView != null) {
                mView.showInviteDialog(0);
            }
        }
    }


    @IASlot(executorID = 1)
    public void onVideoStreamInfo(YYMediaCallback.VideoStreamInfo event) {
        L.info(TAG, "onVideoStreamInfo----state:%d", event.info.state);
        MediaVideoMsg.VideoStreamInfo videoStreamInfo = event.info;
        switch (videoStreamInfo.state) {
            case 1://有视频加入
                mVideoStreamInfo = videoStreamInfo;
                // If the stream joins while the seat is still inviting, tryStartVideo returns
                // early and the stored info waits for the seat change.
                tryStartVideo();

                break;
            case 3://有视频停止
                mVideoStreamInfo = null;
                break;
            default:
                break;
        }
    }

    private void prepareVideo() {
        if (mView == null) {
            L.warn(TAG, "mView is null");
            return;
        }
        // start creates and starts the player, so it must come before tryStartVideo reaches
        // startVideo; the connecting hint stays until the stream is shown.
        mView.start();
        mView.hideInviting();
        mView.showConnecting();
        ArkUtils.send(new LiveEvent.OnLinkVideoStart());
    }

    private void tryStartVideo() {
        if (mVideoStreamInfo == null) {
            L.info(TAG, "videoStreamInfo == null");
            return;
        }
        final long streamUid = mVideoStreamInfo.streamId;
        L.info(TAG, "tryStartVideo----uid:%d,state:%d", streamUid, mVideoStreamInfo.state);
        if (mLinkVideoManager == null) {
            L.warn(TAG, "mLinkVideoManager == null");
            return;
        }
        SeatState seatState = mLinkVideoManager.getLinkState();
        // Video starts only when the manager reports linking; a null state or any other state just
        // logs and leaves mVideoStreamInfo in place for a later try.
        if (seatState == null || !seatState.isLinking()) {
            if (seatState == null) {
                L.warn(TAG, "seatState not match,seatState is null");
            } else {
                L.warn(TAG, "seatState not match->uid:%d", seatState.getLUid());
            }
            return;
        }
        startVideo(mVideoStreamInfo);
    }

    private void startVideo(MediaVideoMsg.VideoStreamInfo videoStreamInfo) {
        // Does not check mView, so callers must already have passed a non-null view or a non-null
        // presenter path.
        mView.hideConnecting();
        mView.startVideo(videoStreamInfo);
    }


    @IASlot(executorID = 1)
    public void onMultiInviteUser(LiveEvent.MultiInviteUser notify) {
        L.info(TAG, "onMultiInviteUser:" + notify.uidList);
        // Only the first uid is invited, at position 0: for a list of [42, 7], only 42 gets an
        // invite. An empty or null list, or isSytaToOpen being true, sends nothing.
        if (!LinkManager.getInstance().isSytaToOpen()
            && notify.uidList != null
            && notify.uidList.size() > 0) {
            long uid = notify.uidList.get(0);
            mLinkVideoAction.invite(0, uid);
            if (mView != null) {
                mView.hideInviteDialog();
            }
        }
    }

    /**
     * 取消连麦
     */
    public void cancleInvite() {
        // A hangup happens only while the seat is inviting; in any other state cancelling is a
        // no-op.
        VideoSeatState state = mLinkVideoManager.getLinkState();
        if (state != null && state.isInviting()) {
            mLinkVideoAction.hangup(state.getIPos());
        }
    }

    private void stopLink(String nick) {
        L.info(TAG, "stopLink");
        // An empty or null nick shows no toast; LinkNotify passes an empty nick for current action
        // 6.
        if (!FP.empty(nick)) {
            ToastUtil.showToast(String.format(BaseApp.gContext.getString(R.string.live_linkuser_leave), nick));
        }
        if (mView != null) {
            mView.stop();
        }
    }

    public void onCloseClick() {
        VideoSeatState state = mLinkVideoManager.getLinkState();
        // Unlike cancleInvite, this hangs up whatever the seat state is, as long as one exists.
        if (state != null) {
            mLinkVideoAction.hangup(state.getIPos());
        }
    }

    private static class LinkNotify implements ILinkNotify {
        /**
         * Holds the presenter weakly, so the listener registered with the manager does not keep
         * the presenter reachable; getView returns null once it is gone or after onDestroy has
         * cleared mView.
         */
        private WeakReference<LinkVideoPresenter> mPresenter;

        public LinkNotify(LinkVideoPresenter presenter) {
            mPresenter = new WeakReference<>(presenter);
        }

        private ILinkVideoView getView() {
            return mPresenter.get() != null ? mPresenter.get().mView : null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSytaToActionResponse(boolean success, int invcode, SeatState seatState) {
            switch (invcode) {
                default:
                    break;
            }
        }

        @Override
        public void onSeatStatNotify(SeatState state) {
        }

        @Override
        public void onSeatStatNotify(SeatState oldState, SeatState newState) {
            // The casts assume the manager only reports VideoSeatState values; the new state is
            // read without a null check.
            VideoSeatState oldSeatState = (VideoSeatState) oldState;
            VideoSeatState seatState = (VideoSeatState) newState;
            switch (seatState.getIState()) {
                // On state 0 the old state decides the outcome: a link that was active is stopped,
                // while an invite that was pending has its alert closed and a toast chosen from
                // the current action.
                case 0:
                    if (oldSeatState != null) {
                        L.info(TAG, "oldSeatState->" + oldSeatState.getIState());
                        if (oldSeatState.isLinking()) {//正在连麦中，连麦断开
                            // Action 6 stops the link without naming the user; any other action
                            // names the user who left in the toast.
                            if (seatState.getICurAction() == 6) {
                                mPresenter.get().stopLink("");
                            } else {
                                mPresenter.get().stopLink(oldSeatState.getSNick());
                            }
                        } else if (oldSeatState.isInviting()) {
                            if (getView() != null) {
                                getView().hideInviting();
                            }
                            if (seatState.getICurAction() == 5) {
                                ToastUtil.showToast(R.string.live_reject_invite);
                            } else if (seatState.getICurAction() == 9) {
                            /*
                             * 被邀请方在规定的时间里没有回应
                             */
                                ToastUtil.showToast(String.format(LIVE.getString(R.string.live_invite_timeout), oldSeatState.getSNick()));
                            }
                        }
                    }
                    break;
                case 2:
                    if (oldSeatState == null) {
                        L.warn(TAG, "oldSeatState is null");
                        return;
                    }
                    // Only a move from inviting prepares the view; prepareVideo runs first so the
                    // player exists when tryStartVideo uses any stream info stored earlier.
                    if (oldSeatState.isInviting()) {
                        mPresenter.get().prepareVideo();
                        mPresenter.get().tryStartVideo();
                    }
                    break;
                case 1:
                    // The inviting alert opens only when no seat was held before, so a state 1
                    // update for a seat already in use does not reopen it.
                    if (oldSeatState == null || oldSeatState.isNull()) {
                        if (getView() != null) {
                            getView().showInviting(newState.getSNick());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSytaToSwitch(boolean open) {
        }
    }
}
