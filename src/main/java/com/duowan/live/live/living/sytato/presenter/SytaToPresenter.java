/*
 * Forwards anchor seat operations to a SytaToAction and guest operations to a GuestAction, and
 * connects the view to the link manager once live starts. onStartLiveSuccess fetches the
 * SytaToManager from LinkManager and registers a LinkNotify; until then mSytaToManager is null,
 * and the paths that read it depend on that call having happened. The @IASlot methods react to bus
 * events for switching, inviting and multi-inviting. The LinkNotify callbacks push seat and switch
 * state to the view and re-broadcast OnSytaToSwitch. onDestroy unregisters the listener and drops
 * both the manager and the view, so callbacks that arrive later find no view and skip their view
 * updates.
 */
package com.duowan.live.live.living.sytato.presenter;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.LiveHelper;
import com.duowan.live.live.living.sytato.IView;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.link.ISytaToAction;
import com.duowan.live.one.module.live.link.SytaToAction;
import com.duowan.live.one.module.live.link.SytaToManager;
import com.duowan.live.one.module.live.link.core.ILinkNotify;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.model.SeatState;
import com.duowan.live.one.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Routes anchor seat calls to SytaToAction and guest calls to GuestAction, and passes link-mic
 * notifications on to the view and the event bus.
 */
public class SytaToPresenter extends BasePresenter implements ISytaToAction, IGuestAction {
    private static final String TAG = SytaToPresenter.class.getSimpleName();

    /**
     * The view this presenter drives. It is set to null in onDestroy, which is why most callers
     * check it before use.
     */
    private IView mView;
    /**
     * Holds the source of the open state and of the seat states. It stays null until
     * onStartLiveSuccess runs and is null again after onDestroy.
     */
    private SytaToManager mSytaToManager;
    private ISytaToAction mAnchorAction;
    private IGuestAction mGuestAction;

    public SytaToPresenter(IView view) {
        mView = view;
        mAnchorAction = new SytaToAction();
        mGuestAction = new GuestAction();
    }

    /**
     * Each live start fetches the manager again and registers a new LinkNotify. That listener
     * holds this presenter only weakly, so the manager does not keep a destroyed presenter alive.
     */
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(LiveCallback.StartLiveSuccess live) {
        mSytaToManager = LinkManager.getInstance().getSytaToManger();
        mSytaToManager.setLinkStatListener(new LinkNotify(this));
    }

    @Override
    public void onCreate() {
    }

    /**
     * The listener is removed before the manager reference is dropped, so no later link callback
     * reaches this presenter. Clearing mView makes any callback already under way get null from
     * LinkNotify.getView.
     */
    @Override
    public void onDestroy() {
        if (mSytaToManager != null) {
            mSytaToManager.removeLinkStatListener();
            mSytaToManager = null;
        }
        mView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean openSytaTo() {
        boolean res = mAnchorAction.openSytaTo();
        // On failure, re-broadcast the state the manager still reports, so OnSytaToSwitch
        // subscribers see the real switch state rather than the requested one.
        if (!res) {
            ArkUtils.call(new LiveEvent.OnSytaToSwitch(mSytaToManager.isSytaToOpen()));
        }
        return res;
    }

    /**
     * On failure it re-broadcasts the real state, the same way openSytaTo does.
     */
    @Override
    public boolean closeSytaTo() {
        boolean res = mAnchorAction.closeSytaTo();
        if (!res) {
            ArkUtils.call(new LiveEvent.OnSytaToSwitch(mSytaToManager.isSytaToOpen()));
        }
        return res;
    }

    /**
     * Returns SytaToAction's result as it is, with no event on failure, unlike open and close.
     */
    @Override
    public boolean invite(int index, long uid) {
        return mAnchorAction.invite(index, uid);
    }

    @Override
    public boolean multiInvite(ArrayList<Long> uids) {
        return mAnchorAction.multiInvite(uids);
    }

    @Override
    public void lockSeat(int index) {
        mAnchorAction.lockSeat(index);
    }

    @Override
    public void unLockSeat(int index) {
        mAnchorAction.unLockSeat(index);
    }

    @Override
    public void lockAllSeat() {
        mAnchorAction.lockAllSeat();
    }

    @Override
    public void unLockAllSeat() {
        mAnchorAction.unLockAllSeat();
    }

    @Override
    public void muteUser(int index) {
        mAnchorAction.muteUser(index);
    }

    @Override
    public void unMuteUser(int index) {
        mAnchorAction.unMuteUser(index);
    }

    @Override
    public void kickUser(int index) {
        mAnchorAction.kickUser(index);
    }

    /**
     * Each guest call is forwarded to GuestAction. Its methods are all empty, so these calls
     * currently have no effect.
     */
    @Override
    public void getSytaToStat() {
        mGuestAction.getSytaToStat();
    }

    @Override
    public void grapSeat(int index) {
        mGuestAction.grapSeat(index);
    }

    @Override
    public void leaveSeat() {
        mGuestAction.leaveSeat();
    }

    @Override
    public void startSpeak() {
        mGuestAction.startSpeak();
    }

    @Override
    public void holdSpeak() {
        mGuestAction.holdSpeak();
    }

    @Override
    public void stopSpeak() {
        mGuestAction.stopSpeak();
    }

    /**
     * Toggles by asking for the opposite of the current state. If the manager reports open,
     * closeSytaTo runs; if it reports closed, openSytaTo runs. The event is ignored before live
     * has started, while the manager is null.
     */
    @IASlot
    public void onSwitchSytaTo(LiveEvent.SwitchSytaTo notify) {
        if (mSytaToManager != null) {
            boolean isOpen = !mSytaToManager.isSytaToOpen();
            if (isOpen) {
                openSytaTo();
            } else {
                closeSytaTo();
            }
        }
    }

    /**
     * An offline user only gets a toast. For an online user, the invite goes out only while
     * link-mic is open, and the dialog is then hidden whatever invite returns. While link-mic is
     * closed the dialog stays up and nothing is sent.
     */
    @IASlot
    public void onInviteUser(LiveEvent.InviteUser notify) {
        if (!LiveHelper.isUserOnline(notify.uid)) {
            //弹出toast，未在房间。
            ToastUtil.showToast(R.string.live_mic_user_leave);
        } else {
            boolean isOpen = mSytaToManager.isSytaToOpen();
            L.info(TAG, "onInviteUser:sytaToOpen:" + isOpen);
            if (isOpen) {
                mAnchorAction.invite(notify.index, notify.uid);
                if (mView != null) {
                    mView.hideInviteDialog();
                }
            }
        }
    }

    @IASlot
    public void onMultiInviteUser(LiveEvent.MultiInviteUser notify) {
        // Reads the open state from the LinkManager singleton, so this path does not read
        // mSytaToManager.
        if (LinkManager.getInstance().isSytaToOpen()) {
            // This goes through the presenter's own multiInvite, which forwards to the anchor
            // action.
            multiInvite(notify.uidList);
            if (mView != null) {
                mView.hideInviteDialog();
            }
        }
    }

    /**
     * An empty seat (hadSeated false) opens the invite dialog for that index. An occupied seat
     * opens the selector dialog instead.
     */
    public void selectSeat(int index) {
        if (!mSytaToManager.hadSeated(index)) {
            mView.showInviteDialog(index);
        } else {
            mView.showSelectorDialog(index);
        }
    }

    /**
     * Fills the user-info dialog from the stored seat state: uid, nickname, icon and noble level.
     */
    public void viewUser(int index) {
        SeatState state = mSytaToManager.getSeatStateByIndex(index);
        if (mView != null) {
            mView.showUserInfoDialog(state.getLUid(), state.getSNick(), state.getSIcon(), state.getNobleLevel());
        }
    }

    /**
     * Receives link callbacks from the manager. Each callback looks up the presenter, and through
     * it the view, at the moment it runs, so it sees destruction and a cleared view.
     */
    private static class LinkNotify implements ILinkNotify {
        private WeakReference<SytaToPresenter> mPresenter;

        public LinkNotify(SytaToPresenter presenter) {
            mPresenter = new WeakReference<>(presenter);
        }

        /**
         * Returns null either when the presenter has been collected or after onDestroy has cleared
         * mView.
         */
        private IView getView() {
            return mPresenter.get()!=null?mPresenter.get().mView:null;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSytaToActionResponse(boolean isSuccess, int action, SeatState state) {
            switch (action) {
                // For action 1, a failure re-broadcasts the manager's switch state, the same as a
                // failed openSytaTo or closeSytaTo.
                case 1:
                    SytaToPresenter presenter = mPresenter.get();
                    // The manager is null when the presenter is gone or destroyed, and in that
                    // case no switch event is sent.
                    SytaToManager manager = presenter != null ? presenter.mSytaToManager : null;
                    if (!isSuccess && manager != null) {
                        ArkUtils.call(new LiveEvent.OnSytaToSwitch(manager.isSytaToOpen()));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * The view is updated first when there is one. The bus event is posted in every case, even
         * with no view.
         */
        @Override
        public void onSytaToSwitch(boolean isOpen) {
            if (getView()!=null) {
               if (isOpen) {
                   getView().onSytaToOpen();
                } else {
                   getView().onSytaToClose();
               }
            }

            ArkUtils.call(new LiveEvent.OnSytaToSwitch(isOpen));
        }

        /**
         * This overload is ignored. Only the two-argument form updates the view, and that form
         * passes on just the new state.
         */
        @Override
        public void onSeatStatNotify(SeatState state) {
        }

        @Override
        public void onSeatStatNotify(SeatState oldState, SeatState state) {
            if (getView() != null) {
                getView().setSeatState(state);
            }
        }
    }

}
