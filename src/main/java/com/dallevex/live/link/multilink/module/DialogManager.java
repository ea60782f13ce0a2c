/*
 * Coordinates the bottom-sheet dialogs of a multi-anchor link session and the invite tip shown
 * with them. It keeps one reference per panel and creates panels on demand against the activity's
 * FragmentManager, which it reaches through a weak reference. Each new link snapshot or match
 * count is pushed into every panel that exists, and panel callbacks are routed back to
 * SytaToManager. Call setMicManager before any show or game method, and setListener2 before any
 * seat action sheet opens, because those paths use the fields without null checks. Work posted to
 * the main handler with this instance as token is cancelled by destroy.
 */
package com.dallevex.live.link.multilink.module;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.IUserInfoCallback;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.game.api.IGameListCallback;
import com.dallevex.live.game.api.InteractGameInfo;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.link.multilink.ui.InviteResponseFragment;
import com.dallevex.live.link.multilink.ui.InviteTipContainer;
import com.dallevex.live.link.multilink.ui.InviteUserActionFragment;
import com.dallevex.live.link.multilink.ui.LinkedUserActionFragment;
import com.dallevex.live.link.multilink.ui.MultiLinkActionFragment;
import com.dallevex.live.link.multilink.ui.MultiLinkInviteFragment;
import com.duowan.live.live.living.multilink.RecentData;
import com.dallevex.live.link.multilink.ui.interact.InteractGameInfoContainer;
import com.dallevex.live.link.multilink.ui.interact.InteractGameListContainer;
import com.dallevex.live.link.multilink.ui.v2.LinkActionPanelFragment;
import com.dallevex.live.link.multilink.ui.v2.LinkAddAnchorFragment;
import com.dallevex.live.link.multilink.ui.v2.LinkRestrictAddAnchorFragment;
import com.dallevex.live.link.multilink.ui.v2.LinkSeatAnchorActionFragment;
import com.dallevex.live.link.multilink.ui.v2.LinkSettingFragment;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.anchor.AnchorLinkConfig;
import anchorlink.SytaToSnapshot;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import galvebex.GalveBexConfig;

/**
 * Implements the invite tip listener so that the container built in the constructor can report
 * entrance clicks back through onEntranceClicked.
 */
public class DialogManager implements InviteTipContainer.Listener {
    //组件：视频连麦让踢下麦底部菜单
    public LinkSeatAnchorActionFragment seatAnchorActionFragment;
    //组件：连麦添加游戏主播的底部菜单
    public LinkAddAnchorFragment addAnchorFragment;
    //组件：连麦添加可互动主播的底部菜单
    public LinkRestrictAddAnchorFragment restrictAddAnchorFragment;
    /**
     * Held weakly so this manager does not keep the activity alive; every FragmentManager lookup
     * goes through it and yields null once the referent has been collected.
     */
    public WeakReference<ISytaToCallback> activityRef;
    /**
     * Created lazily by showInvite through getInstance and reused on later calls.
     */
    public MultiLinkInviteFragment inviteFragment;
    public MultiLinkActionFragment actionFragment;
    public InviteResponseFragment inviteResponseFragment;
    public InviteUserActionFragment inviteUserActionFragment;
    public LinkSettingFragment linkSettingFragment;
    public LinkedUserActionFragment linkedUserActionFragment;
    /**
     * Replaced by a fresh instance on every showActionPanel call; callbacks read it through
     * getActionPanel at call time, so they act on the panel most recently created.
     */
    public LinkActionPanelFragment actionPanelFragment;
    /**
     * The only panel created in the constructor, so it exists before initInviteTip binds it.
     */
    public InviteTipContainer inviteTipContainer;
    /**
     * Injected through setMicManager; the show, game and callback paths dereference it directly,
     * so it must be set first.
     */
    public SytaToManager micManager;
    /**
     * Injected through setListener2; showSeatAnchorAction calls it without a null check, while
     * onEntranceClicked tolerates null.
     */
    public Listener listener;
    /**
     * Last snapshot applied by applyLinkData, or mutated in place by onMatchDataChanged; each
     * newly created panel receives it as its initial data.
     */
    public SytaToSnapshot linkData;

    /**
     * Only wires the tip listener; ArkUtils event delivery starts separately, in
     * registerArkEvents.
     */
    public DialogManager(WeakReference<ISytaToCallback> activityRef) {
        this.activityRef = activityRef;
        inviteTipContainer = new InviteTipContainer();
        inviteTipContainer.setListener(this);
    }

    /**
     * Binds only while the container has no entrance, so repeated calls after a successful bind do
     * not rebind it to a new context or room.
     */
    public void initInviteTip(Context context, IInteract interact, int roomId) {
        if (!inviteTipContainer.hasEntrance()) {
            inviteTipContainer.bind(context, interact, roomId);
        }
    }

    /**
     * Shows the toast only in debuggable or snapshot builds; release builds drop the message, so
     * these toasts serve as diagnostics only.
     */
    public void showDebugToast(String msg) {
        if (ArkValue.debuggable() || ArkValue.gIsSnapshot) {
            ArkToast.show(msg);
        }
    }

    /**
     * Requires initInviteTip to have bound the container; without an entrance the call only logs
     * an error and skips the reset.
     */
    public void delayDealInviteMeTip() {
        if (!inviteTipContainer.hasEntrance()) {
            L.error("DialogManager", "delayDealInviteMeTip no init.");
            return;
        }

        inviteTipContainer.reset();
    }

    /**
     * Undoes registerArkEvents and drops every runnable posted with this instance as token (game
     * state changes, env success, the delayed game action). Runnables from postPrepareGame use
     * plain post with no token and are not removed here.
     */
    public void destroy() {
        ArkUtils.unregister(this);
        ArkValue.gMainHandler.removeCallbacksAndMessages(DialogManager.this);
    }

    /**
     * Returns the support FragmentManager of the referenced activity, or null with an error log
     * once the reference is cleared.
     */
    private FragmentManager getActivityFragmentManager() {
        if (activityRef.get() == null) {
            L.error("DialogManager", "activity is null");
            return null;
        }
        return activityRef.get() == null ? null : activityRef.get().getSupportFragmentManager();
    }

    /**
     * Same lookup as getActivityFragmentManager; the invite, response and linked-user paths use it
     * and check for null before creating fragments.
     */
    private FragmentManager getActivityFragmentManagerSafe() {
        if (activityRef.get() == null) {
            L.error("DialogManager", "activity is null");
            return null;
        }
        return activityRef.get() == null ? null : activityRef.get().getSupportFragmentManager();
    }

    /**
     * An empty or null uuid ends with a debug toast. Otherwise the game list is requested
     * asynchronously with true as the first argument, and the selection continues in the callback.
     */
    public void requestGameListByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            showDebugToast("uuid为空");
            return;
        }

        micManager.requestGameListData(true, list -> {
            selectGameByUuid(uuid, list);
        });
    }

    /**
     * Resolves the game for uuid and chooses one of three outcomes. If the current game name
     * equals uuid, the panel reopens with the current status. If this side owns the link or the
     * link is idle, the manager switches games with no panel. Otherwise the panel opens for that
     * game with status 0.
     */
    private void selectGameByUuid(String uuid, ArrayList<InteractGameInfo> list) {
        //根据uuid，定位到正确的game
        InteractGameInfo interactGameInfo = null;
        // Linear search that keeps the first match, so a duplicate uuid resolves to the earlier
        // entry.
        for (InteractGameInfo gameInfo : list) {
            if (StringUtils2.equal(gameInfo.uuid, uuid)) {
                interactGameInfo = gameInfo;
                break;
            }
        }

        if (interactGameInfo == null) {
            L.error("DialogManager", "goToGameDirectly gameInfo == null");
            showDebugToast("游戏信息不在玩法列表里");
            return;
        }

        String currentUuid = micManager.getInteractGameName();
        L.info("DialogManager", "goToGameDirectly currentUuid:" + currentUuid);
        // Example: current name "x" and uuid "x" reopen the panel with the status the manager
        // reports; an empty current name always falls through to the ownership check.
        if (!TextUtils.isEmpty(currentUuid) && StringUtils2.equal(currentUuid, uuid)) {
            showActionPanel(interactGameInfo, micManager.getInteractGameStatus());
            return;
        }
        boolean meIsRoomOwner = micManager.isOwnerLinked();
        boolean isEmpty = micManager.isLinkIdle();
        L.info("DialogManager", "goToGameDirectly  meIsRoomOwner:" + meIsRoomOwner + " isEmpty:" + isEmpty);
        // Either condition lets the switch go straight to the manager; updateInteractGame is given
        // the resolved list entry, not the uuid.
        if (meIsRoomOwner || isEmpty) {
            micManager.updateInteractGame(interactGameInfo);
            return;
        }

        // Status 0 is passed instead of the manager's status, because the selected game is not the
        // one currently running.
        showActionPanel(interactGameInfo, 0);
    }

    public void hideInviteResponse() {
        if (inviteResponseFragment != null) {
            inviteResponseFragment.hide();
        }
    }

    public void hideInviteUserAction() {
        if (inviteUserActionFragment != null) {
            inviteUserActionFragment.hide();
        }
    }

    /**
     * Both variants are dismissed because showAddAnchorPanel creates only one of them, depending
     * on privilege, and either may be present.
     */
    public void dismissAddAnchorPanels() {
        if (addAnchorFragment != null) {
            addAnchorFragment.dismiss();
        }
        if (restrictAddAnchorFragment != null) {
            restrictAddAnchorFragment.dismiss();
        }
    }

    public void hideActionFragment() {
        if (actionFragment != null) {
            actionFragment.hide();
        }
    }

    public InviteResponseFragment getInviteResponseFragment() {
        return inviteResponseFragment;
    }

    public InviteUserActionFragment getInviteUserActionFragment() {
        return inviteUserActionFragment;
    }

    /**
     * Runs on the main handler through postGameStateChange. Only panels currently showing receive
     * the update; a hidden or absent panel receives game info later, through setInteractGameInfo,
     * when showActionPanel creates it.
     */
    private void onCurrentGameStateChange(InteractGameInfo gameInfo, int gameStatus) {
        if (gameInfo != null) {
            L.info("DialogManager", "onCurrentGameStateChange  gameInfo name  %s gameStatus %s", gameInfo.name, gameStatus);
        }
        L.info("DialogManager", "onCurrentGameStateChange  getRunningGameId  %s gameName %s", micManager.getInteractGameName(), micManager.getInteractGameKey());
        if (actionPanelFragment != null && actionPanelFragment.isShow()) {
            actionPanelFragment.onCurrentGameStateChange(gameInfo, gameStatus, micManager.getInteractGameName(), micManager.getInteractGameKey());
        }
        if (addAnchorFragment != null && addAnchorFragment.isShow()) {
            addAnchorFragment.onCurrentGameStateChange(gameStatus);
        }
        if (restrictAddAnchorFragment != null && restrictAddAnchorFragment.isShow()) {
            restrictAddAnchorFragment.onCurrentGameStateChange(gameStatus);
        }
    }

    /**
     * Any running link match is quit before the prepare result is forwarded, and the forward
     * happens only if the action panel is showing.
     */
    private void onPrepareGame(List<Long> gamerList, long gameId, boolean play) {
        if (AnchorLinkConfig.isLinkRunning()) {
            micManager.quitMatch();
        }
        if (actionPanelFragment != null && actionPanelFragment.isShow()) {
            actionPanelFragment.onPrepareGameCallback(gamerList, gameId, play);
        }
    }

    public LinkedUserActionFragment getLinkedUserActionFragment() {
        return linkedUserActionFragment;
    }

    public void registerArkEvents() {
        ArkUtils.register(this);
    }

    /**
     * Posting at the current uptime with this instance as token runs the update on the main thread
     * at the next opportunity, and lets destroy cancel it if it has not run yet.
     */
    public void postGameStateChange(InteractGameInfo gameInfo, int gameStatus) {
        ArkValue.gMainHandler.postAtTime(() -> onCurrentGameStateChange(gameInfo, gameStatus), DialogManager.this, SystemClock.uptimeMillis());
    }

    /**
     * Non-forced apply, so a showing seat action sheet is dismissed as part of the refresh.
     */
    public void setLinkDataAndRefresh(SytaToSnapshot oldData, SytaToSnapshot data) {
        applyLinkData(oldData, data, false);
    }

    /**
     * The first argument becomes the stored snapshot and reaches every panel; the second only
     * reaches the invite tip's updateState. The force flag only controls whether the seat action
     * sheet survives the refresh.
     */
    private void applyLinkData(SytaToSnapshot oldData, SytaToSnapshot data, boolean force) {
        if (linkData != null && linkData.sytaToStat != null && oldData != null && oldData.sytaToStat != null) {
            // Owner uid 0 is treated as no owner, so two empty snapshots never count as the same
            // owner.
            if (LinkConfig.linkGalveBex.get() &&
                    linkData.sytaToStat.lOwnerUid != 0 && oldData.sytaToStat.lOwnerUid != 0 && linkData.sytaToStat.lOwnerUid == oldData.sytaToStat.lOwnerUid) {
                // Runs before linkData is overwritten, because it compares the previous stored
                // snapshot with the incoming one, and openReactExtension reads the previous
                // linkData for its self-invite check.
                if (linkData.isSuperMeleePk() && !oldData.isSuperMeleePk()) {
                    openReactExtension();
                }
            }
        }
        this.linkData = oldData;
        // Example: with a seat count of 4, a snapshot with 3 participants is still matching and
        // the add-anchor panels stay; with 4 participants they are dismissed. A null snapshot
        // counts as matching.
        boolean isMatching = oldData == null || oldData.countParticipants() < micManager.getLinkSeatCount();
        if (addAnchorFragment != null) {
            addAnchorFragment.setLinkData(oldData);
            // dismissAllowingStateLoss lets the dismissal proceed even if the activity has already
            // saved its state.
            if (!isMatching && addAnchorFragment.isAdded()) {
                addAnchorFragment.dismissAllowingStateLoss();
            }
        }
        if (restrictAddAnchorFragment != null) {
            restrictAddAnchorFragment.setLinkData(oldData);
            if (!isMatching && restrictAddAnchorFragment.isAdded()) {
                restrictAddAnchorFragment.dismissAllowingStateLoss();
            }
        }
        if (actionPanelFragment != null) {
            actionPanelFragment.setLinkData(oldData);
        }
        if (actionFragment != null) {
            actionFragment.setData(oldData);
        }
        if (inviteTipContainer != null) {
            inviteTipContainer.updateState(oldData, data);
        }
        if (inviteResponseFragment != null) {
            // A null snapshot clears the seat info by passing null for both the link stat and the
            // self seat.
            inviteResponseFragment.setSeatInfo(oldData == null ? null : oldData.sytaToStat, oldData == null ? null : oldData.getSelfSeat());
        }
        if (inviteFragment != null) {
            inviteFragment.setData(oldData);
        }
        if (linkSettingFragment != null) {
            linkSettingFragment.setSeatInfo(oldData);
        }

        // force is true only from onMatchDataChanged, so match count updates leave the seat sheet
        // open, while real snapshot changes close it.
        if (!force && seatAnchorActionFragment != null && seatAnchorActionFragment.isShow()) {
            seatAnchorActionFragment.dismiss();
        }

    }

    /**
     * If no snapshot exists yet, an empty one is created from two nulls. The counts are then
     * written in place and applied with force. Because the same object is passed as both
     * arguments, the pk transition check compares the snapshot with itself and can never open the
     * extension.
     */
    public void onMatchDataChanged(int maxSeats, int pendingCount) {
        L.info("DialogManager", "onMatchDataChanged.. matchState:" + maxSeats + "matchTime:" + pendingCount);
        if (linkData == null) {
            linkData = new SytaToSnapshot(null, null);
        }
        linkData.maxSeats = maxSeats;
        linkData.pendingCount = pendingCount;
        applyLinkData(linkData, linkData, true);
    }

    /**
     * Plain post without a token, so destroy does not cancel this runnable.
     */
    public void postPrepareGame(List<Long> gamerList, long gameId, boolean play) {
        ArkValue.gMainHandler.post(() -> onPrepareGame(gamerList, gameId, play));
    }

    /**
     * Status 4 with no current game and an existing panel first adopts the panel's selected game:
     * the manager is notified and the panel is told the env check succeeded, with null name and
     * key. The result always comes from isInteractGameActive for the given status.
     */
    private boolean sendGameAction2(int gameStatus) {
        if (gameStatus == 4 && micManager.getInteractGameInfo() == null && actionPanelFragment != null) {
            InteractGameInfo gameInfo = actionPanelFragment.getSelectedInteractGameInfo();
            micManager.notifyGameInfo(gameInfo);
            actionPanelFragment.ownerCheckEnvSuccess(gameInfo, null, null);
        }
        return micManager.isInteractGameActive(gameStatus);
    }

    /**
     * Requires the anchorLink switch, the linkGalveBex config and a stored snapshot that is not
     * self-invited. An extension already running under the same key is closed first, so the open
     * starts fresh, and the action panel is hidden afterwards. linkData is dereferenced here,
     * which holds because the only caller checks it for null first.
     */
    private void openReactExtension() {
        if (!LinkSwitch.getInstance().anchorLink.get() || !LinkConfig.linkGalveBex.get() || linkData.isSelfInvited()) {
            return;
        }
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        FragmentManager fragmentManager = getActivityFragmentManagerSafe();
        if (reactService.isRunIng(GalveBexConfig.DEBUG_KEY)) {
            reactService.closeExt(GalveBexConfig.DEBUG_KEY);
        }
        reactService.openTalnoTo(GalveBexConfig.DEBUG_KEY, fragmentManager);
        if (actionPanelFragment != null) {
            actionPanelFragment.hide();
        }
    }

    /**
     * uidList is ignored; every call just toasts msg.
     */
    public void showToast(String msg, List<Long> uidList) {
        ArkToast.show(msg);
    }

    /**
     * Posted with this instance as token. If the action panel is added and showing, it receives
     * the success with the current game name and key. Otherwise a game is started only when none
     * is named, and a new panel opens with status 0.
     */
    public void onOwnerCheckGameEnvSuccess(InteractGameInfo gameInfo) {
        ArkValue.gMainHandler.postAtTime(new Runnable() {

            @Override
            public void run() {
                L.info("DialogManager", "ownerCheckGameEvnSuccess %s", micManager.getInteractGameName());
                if (null != getActionPanel(DialogManager.this) && getActionPanel(DialogManager.this).isAdded() && getActionPanel(DialogManager.this).isShow()) {
                    getActionPanel(DialogManager.this).ownerCheckEnvSuccess(gameInfo, micManager.getInteractGameName(), micManager.getInteractGameKey());
                } else {
                    if (StringUtils2.isEmpty(micManager.getInteractGameName())) {
                        micManager.startInteractGame(gameInfo);
                    }
                    callShowActionPanel(DialogManager.this, gameInfo, 0);
                }
            }
        }, DialogManager.this, SystemClock.uptimeMillis());
    }

    /**
     * Forwards the interact id to the tip container, which is only skipped if the container field
     * has been cleared.
     */
    public void notifyInviteTipState(int interactId) {
        if (inviteTipContainer != null) {
            inviteTipContainer.setInteractId(interactId);
        }
    }

    public void setMicManager(SytaToManager micManager) {
        this.micManager = micManager;
    }

    public void setListener2(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns without showing while the newPk switch is on. A new panel replaces the field on each
     * call, and the previous instance is not dismissed here. Link data and manager are set before
     * show, then callbacks, and the game info last, with the manager's current name and key.
     */
    private void showActionPanel(InteractGameInfo gameInfo, int gameStatus) {
        if (LinkSwitch.getInstance().newPk.get()) {
            L.error("DialogManager", "showActionPanel, but is in multi pk now.");
            return;
        }
        actionPanelFragment = new LinkActionPanelFragment();
        actionPanelFragment.setLinkData(linkData);
        actionPanelFragment.setSytaToManager(micManager);
        actionPanelFragment.show(getActivityFragmentManager());
        // First callback group: seat and owner taps go through the static dispatchers to the seat
        // action sheet, and removals go to the manager.
        actionPanelFragment.setCallback(new LinkActionPanelFragment.ICallback() {
            @Override
            public void onSettingClick() {
                callShowLinkSettingWithCallback(DialogManager.this, getActionPanel(DialogManager.this));
            }

            @Override
            public void onSeatClick(MVideoMicSeatStat sStat) {
                dispatchMicSeatStat(DialogManager.this, sStat);
            }

            @Override
            public void onOwnerClick(MVideoSytaToStat sLinkStat) {
                dispatchSytaToStat(DialogManager.this, sLinkStat);
            }

            @Override
            public void onMatchCancel() {
                micManager.onStopLinkClick();
            }

            // Example: removing your own uid stops the link, a seat with iState 1 has its invite
            // cancelled, and any other occupant is kicked.
            @Override
            public void onSeatRemove(MVideoMicSeatStat stat) {
                if (stat.lUid == LoginApi.getUid()) {
                    micManager.onStopLinkClick();
                } else if (stat.iState == 1) {
                    micManager.onCancelInvite(stat.lUid);
                } else {
                    micManager.kickSeatUser(stat.lUid);
                }
            }

            @Override
            public void onOwnerRemove(MVideoSytaToStat stat) {
                micManager.onStopLinkClick();
            }

            // Both the avatar tap and the match seat tap notify the selected game first, then open
            // the add panel: tab 0 here, tab 1 for the match seat.
            @Override
            public void onAddAvatarClick(InteractGameInfo gameInfo) {
                micManager.notifyGameInfo(gameInfo);
                callShowAddAnchorPanel(DialogManager.this, 0);
            }

            // The panel's member limit is read live from the manager's seat count, so it follows
            // later count changes.
            @Override
            public int getMaxMemberSize() {
                return micManager.getLinkSeatCount();
            }

            @Override
            public void ownerChangeGame(InteractGameInfo gameInfo) {
                micManager.startInteractGame(gameInfo);
            }

            @Override
            public void ownerChangeGameBack(InteractGameInfo gameInfo) {
                micManager.endInteractGame(gameInfo);
            }

            @Override
            public void onMatchSeatClick(InteractGameInfo gameInfo) {
                micManager.notifyGameInfo(gameInfo);
                callShowAddAnchorPanel(DialogManager.this, 1);
            }

            @Override
            public void onMatchRemove() {
                micManager.showMatchCancelConfirm();
            }
        }, new InteractGameListContainer.Callback() {

            // Game list callbacks forward selection, the current game and list loading straight to
            // the manager.
            @Override
            public void onGameSelected(InteractGameInfo data) {
                micManager.updateInteractGame(data);
            }

            @Override
            public InteractGameInfo getCurrentGameInfo() {
                return micManager.getInteractGameInfo();
            }

            @Override
            public void requestGameListData(boolean ownerIsActive, IGameListCallback callback) {
                micManager.requestGameListData(ownerIsActive, callback);
            }
        }, new InteractGameInfoContainer.Callback() {
            // Once a game is running, all three panels that are showing are closed.
            @Override
            public void onGameRunning() {
                if (getActionPanel(DialogManager.this) != null && getActionPanel(DialogManager.this).isShow()) {
                    getActionPanel(DialogManager.this).dismissAllowingStateLoss();
                }
                if (getRestrictAddAnchorFragment(DialogManager.this) != null && getRestrictAddAnchorFragment(DialogManager.this).isShow()) {
                    getRestrictAddAnchorFragment(DialogManager.this).dismissAllowingStateLoss();
                }
                if (getAddAnchorFragment(DialogManager.this) != null && getAddAnchorFragment(DialogManager.this).isShow()) {
                    getAddAnchorFragment(DialogManager.this).dismissAllowingStateLoss();
                }
            }

            // A null game, or any startType other than 1, only notifies the manager. With type 1
            // and no live link, the add panel opens on tab 0. With a live link, panels close only
            // if the manager reports the game available; otherwise they stay open.
            @Override
            public void onStartGame(InteractGameInfo gameInfo) {
                if (gameInfo == null || gameInfo.startType != 1) {
                    micManager.notifyGameInfo(gameInfo);
                    return;
                }
                boolean isLinkOn = getLinkData(DialogManager.this) != null && getLinkData(DialogManager.this).isLinkOn();
                if (!isLinkOn) {
                    callShowAddAnchorPanel(DialogManager.this, 0);
                } else if (micManager.isGameAvailable(gameInfo)) {
                    if (getActionPanel(DialogManager.this) != null && getActionPanel(DialogManager.this).isShow()) {
                        getActionPanel(DialogManager.this).dismissAllowingStateLoss();
                    }
                    if (getRestrictAddAnchorFragment(DialogManager.this) != null && getRestrictAddAnchorFragment(DialogManager.this).isShow()) {
                        getRestrictAddAnchorFragment(DialogManager.this).dismissAllowingStateLoss();
                    }
                    if (getAddAnchorFragment(DialogManager.this) != null && getAddAnchorFragment(DialogManager.this).isShow()) {
                        getAddAnchorFragment(DialogManager.this).dismissAllowingStateLoss();
                    }
                }
            }

            // Assumes an action panel exists, since it is dereferenced without a check. If status
            // 2 is active, the panel is reset, marked as env success with null name and key, and
            // cleared of the changing flag, and status 4 is sent 700 ms later under this
            // instance's token. Otherwise the changing flag stays set.
            @Override
            public void onChangeGame(InteractGameInfo gameInfo_new) {
                getActionPanel(DialogManager.this).setChangeGaming(true);
                if (micManager.isInteractGameActive(2)) {
                    getActionPanel(DialogManager.this).resetGameInfoContainerGameStatus();
                    getActionPanel(DialogManager.this).ownerCheckEnvSuccess(gameInfo_new, null, null);
                    getActionPanel(DialogManager.this).setChangeGaming(false);
                    ArkValue.gMainHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            callSendGameAction(DialogManager.this, 4);
                        }
                    }, DialogManager.this, SystemClock.uptimeMillis() + 700);
                }
            }

            @Override
            public void onQuitGame() {
                micManager.stopLink2();
            }

            // Without a live link the add panel opens on tab 0 and false is returned without
            // contacting the manager.
            @Override
            public boolean sendGameAction(int gameStatus) {
                boolean isLinkOn = getLinkData(DialogManager.this) != null && getLinkData(DialogManager.this).isLinkOn();
                if (!isLinkOn) {
                    callShowAddAnchorPanel(DialogManager.this, 0);
                    return false;
                }
                return callSendGameAction(DialogManager.this, gameStatus);
            }
        });
        L.info("DialogManager", "setInteractGameInfo %s", micManager.getInteractGameName());
        actionPanelFragment.setInteractGameInfo(gameInfo, gameStatus, micManager.getInteractGameName(), micManager.getInteractGameKey());
    }

    /**
     * Without the privilege config, the restricted panel is shown first and configured afterwards,
     * and tabType is not used. With it, the full panel is configured first (tab, GalveBex flag,
     * data, manager, game, callback) and shown last.
     */
    private void showAddAnchorPanel(int tabType) {
        if (!LinkConfig.hasSytaToPrivilege.get()) {
            restrictAddAnchorFragment = new LinkRestrictAddAnchorFragment();
            restrictAddAnchorFragment.show(getActivityFragmentManager());
            restrictAddAnchorFragment.setLinkData(linkData);
            restrictAddAnchorFragment.setSelectGameInfo(micManager.getInteractGameInfo());
            restrictAddAnchorFragment.setMicManager(micManager);
            restrictAddAnchorFragment.setCallback(new LinkRestrictAddAnchorFragment.Callback() {
                // Left empty, so the back request from the restricted panel has no effect here.
                @Override
                public void onBackRequested() {
                }

                @Override
                public void sendGameAction(int gameStatus) {
                    callSendGameAction(DialogManager.this, gameStatus);
                }
            });
        } else {
            addAnchorFragment = new LinkAddAnchorFragment();
            addAnchorFragment.setTabType(tabType);
            addAnchorFragment.setIsGalveBex(LinkConfig.linkGalveBex.get());
            addAnchorFragment.setLinkData(linkData);
            addAnchorFragment.setMicManager(micManager);
            addAnchorFragment.setSelectGameInfo(micManager.getInteractGameInfo());
            addAnchorFragment.setCallback(new LinkAddAnchorFragment.Callback() {
                @Override
                public void onClose() {
                }

                @Override
                public void sendGameAction(int gameStatus) {
                    callSendGameAction(DialogManager.this, gameStatus);
                }

                // gameInfo must be non-null here, because startType is read before any check.
                // As in the game info panel's onStartGame, the panels close with a live link only if isGameAvailable
                // returns true.
                @Override
                public void onStartGame(InteractGameInfo gameInfo) {
                    if (gameInfo.startType != 1) {
                        return;
                    }
                    boolean isLinkOn = getLinkData(DialogManager.this) != null && getLinkData(DialogManager.this).isLinkOn();
                    if (!isLinkOn) {
                        callShowAddAnchorPanel(DialogManager.this, 0);
                    } else if (micManager.isGameAvailable(gameInfo)) {
                        if (getActionPanel(DialogManager.this) != null && getActionPanel(DialogManager.this).isShow()) {
                            getActionPanel(DialogManager.this).dismissAllowingStateLoss();
                        }
                        if (getRestrictAddAnchorFragment(DialogManager.this) != null && getRestrictAddAnchorFragment(DialogManager.this).isShow()) {
                            getRestrictAddAnchorFragment(DialogManager.this).dismissAllowingStateLoss();
                        }
                        if (getAddAnchorFragment(DialogManager.this) != null && getAddAnchorFragment(DialogManager.this).isShow()) {
                            getAddAnchorFragment(DialogManager.this).dismissAllowingStateLoss();
                        }
                    }
                }
            });
            addAnchorFragment.show(getActivityFragmentManager());
        }
    }

    /**
     * A NULL seat type for uid shows nothing. A single sheet instance is reused, retargeted to the
     * uid and nick on each call, and its listener is replaced, so actions apply to the most
     * recently tapped seat. getSeatType is queried again for setType after the NULL check.
     */
    private void showSeatAnchorAction(long uid, String nick, LinkSeatAnchorActionFragment.Listener listener) {
        if (this.listener.getSeatType(uid).equals(LinkSeatAnchorActionFragment.Type.NULL)) {
            return;
        }
        if (seatAnchorActionFragment == null) {
            seatAnchorActionFragment = new LinkSeatAnchorActionFragment();
            seatAnchorActionFragment.setType(this.listener.getSeatType(uid), nick, uid);
        } else {
            seatAnchorActionFragment.setType(this.listener.getSeatType(uid), nick, uid);
        }
        seatAnchorActionFragment.setListener(listener);
        seatAnchorActionFragment.show(getActivityFragmentManager());
    }

    /**
     * Owner variant: actions target lOwnerUid, and the profile action goes through
     * onCheckOwnerInfo; mute does nothing.
     */
    private void handleSytaToStat(MVideoSytaToStat stat) {
        showSeatAnchorAction(stat.lOwnerUid, stat.sOwnerNick, new LinkSeatAnchorActionFragment.Listener() {
            @Override
            public void onCancelInvite() {
                micManager.onCancelInvite(stat.lOwnerUid);
            }

            @Override
            public void onViewProfile() {
                micManager.onCheckOwnerInfo(stat);

            }

            @Override
            public void onKickOut() {
                micManager.kickSeatUser(stat.lOwnerUid);
            }

            @Override
            public void onMuteMic() {
            }
        });
    }

    /**
     * Relays the entrance click as a visibility change; a missing listener drops it silently.
     */
    @Override
    public void onEntranceClicked(boolean showActionPanel) {
        if (listener != null) {
            listener.onTipVisibilityChanged(showActionPanel);
        }
    }

    /**
     * Seat variant: actions target lUid, and the profile action goes through onViewAnchorInfo;
     * mute does nothing.
     */
    private void handleMicSeatStat(MVideoMicSeatStat stat) {
        showSeatAnchorAction(stat.lUid, stat.sNick, new LinkSeatAnchorActionFragment.Listener() {
            @Override
            public void onCancelInvite() {
                micManager.onCancelInvite(stat.lUid);
            }

            @Override
            public void onViewProfile() {
                micManager.onViewAnchorInfo(stat);
            }

            @Override
            public void onKickOut() {
                micManager.kickSeatUser(stat.lUid);
            }

            @Override
            public void onMuteMic() {
            }
        });
    }

    /**
     * Looks up the FragmentManager again at show time, even after creating the fragment, and shows
     * before setting data.
     */
    public void showInvite(SytaToSnapshot data) {
        if (inviteFragment == null) {
            FragmentManager fragmentManager = getActivityFragmentManagerSafe();
            if (fragmentManager == null) {
                L.error("DialogManager", "showInvite fragmentManager == null");
                return;
            }
            inviteFragment = MultiLinkInviteFragment.getInstance(fragmentManager);
        }
        inviteFragment.show(getActivityFragmentManagerSafe());
        inviteFragment.setData(data);
    }

    /**
     * If ensureInviteResponse could not create the fragment, the field stays null when show is
     * called.
     */
    public void showInviteResponse(InviteResponseFragment.Listener listener) {
        ensureInviteResponse(listener);
        inviteResponseFragment.show(getActivityFragmentManagerSafe());
    }

    /**
     * The listener is attached only when the fragment is first created; later calls with a
     * different listener keep the first one.
     */
    public void showInviteUserAction(InviteUserActionFragment.Listener listener) {
        if (inviteUserActionFragment == null) {
            FragmentManager fragmentManager = getActivityFragmentManager();
            if (fragmentManager == null) {
                L.error("DialogManager", "showInviteUserAction fragmentManager == null");
                return;
            }
            inviteUserActionFragment = InviteUserActionFragment.getInstance(fragmentManager);
            inviteUserActionFragment.setListener(listener);
        }
        inviteUserActionFragment.show(getActivityFragmentManager());
    }

    /**
     * An empty uuid routes showActionPanelByUuid to the current game and status, with no list
     * request.
     */
    public void showActionPanelDefault() {
        showActionPanelByUuid("");
    }

    /**
     * A non-empty uuid takes the asynchronous path through requestGameListByUuid; otherwise the
     * panel opens right away.
     */
    public void showActionPanelByUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            requestGameListByUuid(uuid);
            return;
        }
        showActionPanel(micManager.getInteractGameInfo(), micManager.getInteractGameStatus());
    }

    public void showLinkSetting() {
        FragmentManager fragmentManager = getActivityFragmentManagerSafe();
        if (fragmentManager == null) {
            L.error("DialogManager", "showLinkSetting fragmentManager == null");
        }
    }

    /**
     * As with the other invite fragments, the listener is set only on first creation; later calls
     * just show the existing instance.
     */
    public void showLinkedUserAction(LinkedUserActionFragment.Listener listener) {
        if (linkedUserActionFragment == null) {
            FragmentManager fragmentManager = getActivityFragmentManagerSafe();
            if (fragmentManager == null) {
                L.error("DialogManager", "showLinkedUserAction fragmentManager == null");
                return;
            }
            linkedUserActionFragment = LinkedUserActionFragment.getInstance(fragmentManager);
            linkedUserActionFragment.show(fragmentManager);
            linkedUserActionFragment.setListener(listener);
        } else {
            linkedUserActionFragment.show(getActivityFragmentManagerSafe());
        }

    }

    /**
     * dialog is the sheet to return to: onBack2 shows it again on the activity's FragmentManager,
     * which is looked up when the user goes back. The settings panel receives the current snapshot
     * and the manager's random match manager.
     */
    private void showLinkSettingWithCallback(CommonDialogFragment dialog) {
        linkSettingFragment = new LinkSettingFragment();
        linkSettingFragment.setSeatInfo(linkData);
        linkSettingFragment.setCallback(new LinkSettingFragment.Callback() {
            @Override
            public void onBack2() {
                dialog.show(getManagerFragmentManager(DialogManager.this));
            }
        });
        linkSettingFragment.show(getActivityFragmentManager(), micManager.getRandomMatchManager());
    }

    /**
     * Returns quietly when UserApi supplies no callback; otherwise the dialog opens with 0 as the
     * final argument.
     */
    public void showUserInfo(long uid, String avatar, String nick) {
        FragmentManager fragmentManager = getActivityFragmentManagerSafe();
        if (fragmentManager == null) {
            L.error("DialogManager", "showUserInfo fragmentManager == null");
            return;
        }

        IUserInfoCallback userCallback = UserApi.getUserCallback();
        if (userCallback != null) {
            userCallback.showUserInfoDialog(fragmentManager, uid, avatar, nick, 0);
        }
    }

    /**
     * Null data is ignored. The full panel refreshes its reject cache and the match reject; the
     * restricted panel updates only the match reject.
     */
    public void onRecentDataChanged(RecentData data) {
        if (addAnchorFragment != null && data != null) {
            addAnchorFragment.refreshRejectCache(data);
            addAnchorFragment.updateMatchReject(data.uid);
        }
        if (restrictAddAnchorFragment != null && data != null) {
            restrictAddAnchorFragment.updateMatchReject(data.uid);
        }
    }

    /**
     * Creates the fragment and attaches the listener once; later calls keep the existing instance
     * and listener unchanged.
     */
    public void ensureInviteResponse(InviteResponseFragment.Listener listener) {
        if (inviteResponseFragment == null) {
            FragmentManager fragmentManager = getActivityFragmentManagerSafe();
            if (fragmentManager == null) {
                L.error("DialogManager", "showInviteResponse fragmentManager == null");
                return;
            }
            inviteResponseFragment = InviteResponseFragment.getInstance(fragmentManager);
            inviteResponseFragment.setListener(listener);
        }
    }

    /**
     * Dismisses only after initInviteTip has bound an entrance.
     */
    public void dismissInviteTip() {
        if (inviteTipContainer != null && inviteTipContainer.hasEntrance()) {
            inviteTipContainer.dismissTip();
        }
    }

    /**
     * getSeatType decides which actions the seat sheet offers, and NULL suppresses it;
     * onTipVisibilityChanged receives entrance clicks.
     */
    public interface Listener {
        LinkSeatAnchorActionFragment.Type getSeatType(long uid);

        void onTipVisibilityChanged(boolean visible);
    }

    /**
     * Static accessors let the anonymous callbacks reach private members through an explicit
     * instance; each one reads the field or calls the method at the moment it is invoked.
     */
    public static FragmentManager getManagerFragmentManager(DialogManager dialogManager) {
        return dialogManager.getActivityFragmentManager();
    }

    public static void callShowActionPanel(DialogManager dialogManager, InteractGameInfo gameInfo, int gameStatus) {
        dialogManager.showActionPanel(gameInfo, gameStatus);
    }

    public static SytaToManager getMicManager(DialogManager dialogManager) {
        return dialogManager.micManager;
    }

    public static void callShowAddAnchorPanel(DialogManager dialogManager, int tabType) {
        dialogManager.showAddAnchorPanel(tabType);
    }

    public static LinkActionPanelFragment getActionPanel(DialogManager dialogManager) {
        return dialogManager.actionPanelFragment;
    }

    public static void callShowLinkSettingWithCallback(DialogManager dialogManager, CommonDialogFragment dialog) {
        dialogManager.showLinkSettingWithCallback(dialog);
    }

    public static SytaToSnapshot getLinkData(DialogManager dialogManager) {
        return dialogManager.linkData;
    }

    public static LinkRestrictAddAnchorFragment getRestrictAddAnchorFragment(DialogManager dialogManager) {
        return dialogManager.restrictAddAnchorFragment;
    }

    public static LinkAddAnchorFragment getAddAnchorFragment(DialogManager dialogManager) {
        return dialogManager.addAnchorFragment;
    }

    /**
     * Wrapper used by the panel callbacks and the delayed status 4 runnable; it returns whatever
     * sendGameAction2 returns.
     */
    public static boolean callSendGameAction(DialogManager dialogManager, int gameStatus) {
        return dialogManager.sendGameAction2(gameStatus);
    }

    public static void dispatchMicSeatStat(DialogManager dialogManager, MVideoMicSeatStat stat) {
        dialogManager.handleMicSeatStat(stat);
    }

    public static void dispatchSytaToStat(DialogManager dialogManager, MVideoSytaToStat stat) {
        dialogManager.handleSytaToStat(stat);
    }
}
