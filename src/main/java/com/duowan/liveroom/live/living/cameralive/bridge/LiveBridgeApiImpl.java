package com.duowan.liveroom.live.living.cameralive.bridge;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.duowan.live.live.living.guess.IGuess;
import com.duowan.live.live.living.guess.IGuessCallback;
import com.duowan.live.live.living.vote.VoteStateHolder;
import com.duowan.live.live.living.vote.api.IVoteCallback;
import com.duowan.live.live.living.vote.api.IVoteIconContainer;
import com.duowan.live.live.living.vote.api.IVoteLiving;
import com.dallevex.live.api.INewPkListener;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractCallback;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.link.api.LinkManager;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.talnoto.api.IReactService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import app.base.LiveRoomComponent;
import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.vote2.VoteEntranceIcon;
import live.interact.InteractHelper;

/**
 * Camera live room side of the bridge: answers the guess game from the live option's APIs and the
 * live state, and hosts the room's interact area (the play center's components, their extensions,
 * the mutex of the on-TV entry with the guess and the vote).
 */
public class LiveBridgeApiImpl extends LifecycleHandlerManager implements LiveBridgeApi, IGuessCallback, IInteractCallback,
        INewPkListener, IVoteCallback {

    /** The components that the interact area last received. */
    private ArrayList<BaseComponentInfo> components = new ArrayList<>();

    public LiveRoomComponent apiProvider;
    /**
     * Held weakly so the bridge does not keep the activity alive after it is gone.
     */
    public WeakReference<FragmentActivity> fragmentRef;

    public LiveBridgeApiImpl(LiveRoomComponent apiProvider, FragmentActivity fragment) {
        this.apiProvider = apiProvider;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onDestroy() {
        apiProvider = null;
        super.onDestroy();
    }

    /**
     * The interact API's entrance for the component, or null while the live option has no
     * interact API.
     */
    @Override
    public IInteractFastEntrance getFastEntrance(int componentId) {
        IInteract interact = apiProvider != null ? apiProvider.getApi(IInteract.class) : null;
        if (interact == null) {
            return null;
        }
        return interact.getFastEntrance(componentId, Integer.MAX_VALUE);
    }

    /** The started flag that the room's live manager keeps equal to its living state. */
    @Override
    public boolean isLiving() {
        return LiveConfigManager.getInstance().isStarted();
    }

    /**
     * The guess component has ended: the interact panel refreshes its components.
     */
    @Override
    public void notifyGuessState(int state) {
        ArkUtils.send(new LiveComponentEvent.ComponentUpdateEvent());
    }

    /**
     * Guess refuses to start while a PK or a vote runs; the toast names the conflict.
     */
    @Override
    public boolean isGuessAllowed() {
        if (LinkSwitch.getInstance().newPk.get()) {
            ArkToast.show(R.string.guess_mutex_face_pk);
            return false;
        }
        if (VoteStateHolder.getInstance().isVoting()) {
            ArkToast.show(R.string.guess_mutex_vote_link);
            return false;
        }
        return true;
    }

    @Override
    public void updateComponents(ArrayList<BaseComponentInfo> componentInfoList) {
        components = componentInfoList == null ? new ArrayList<>() : new ArrayList<>(componentInfoList);
    }

    /** A component is enabled while the interact area lists one for that extension id. */
    @Override
    public boolean isComponentEnabled(String key) {
        if (key == null) {
            return false;
        }
        for (BaseComponentInfo info : components) {
            if (info instanceof ComponentInfo && key.equals(((ComponentInfo) info).sExtUuid)) {
                return true;
            }
        }
        return false;
    }

    /** The fragment of an interact component is its extension, opened with the given page values. */
    @Override
    public void openFragment(FragmentManager fragmentManager, String sTag, boolean bDelayInit, Map<String, Object> map) {
        openTalnoTo(sTag, fragmentManager, map);
    }

    /** The gift vote component may open while the live runs. */
    @Override
    public boolean isInteractOpen() {
        return isLiving();
    }

    /** The room's guess is running (the on-TV entry is refused meanwhile). */
    @Override
    public boolean isShowing() {
        IGuess guess = apiProvider != null ? apiProvider.getApi(IGuess.class) : null;
        return guess != null && guess.isActive();
    }

    /**
     * The room's local components: the PK and the anchor link both go to the room's link (ILink),
     * PK as a link of type PK, once InteractHelper allows a link here.
     */
    @Override
    public void handleStateChange(int code) {
        L.info("LiveBridgeApiImpl", "handleStateChange " + code);
        if (apiProvider == null) {
            return;
        }
        if (code == LocalComponentInfo.CMD_ID_MULTI_PK) {
            InteractHelper.clickLinkComponent(apiProvider, LinkManager.LINK_TYPE_PK);
        } else if (code == LocalComponentInfo.CMD_ID_ANCHOR_LINK_MIC) {
            InteractHelper.clickLinkComponent(apiProvider, LinkManager.LINK_TYPE_LINK);
        } else if (code == LocalComponentInfo.CMD_ID_VOTE) {
            IVoteLiving vote = apiProvider.getApi(IVoteLiving.class);
            if (vote != null) {
                vote.onShowVoteDialog();
            }
        }
    }

    @Override
    public boolean isVoteStarted() {
        return VoteStateHolder.getInstance().isVoting();
    }

    @Override
    public void openTalnoTo(String json, FragmentManager fm, Map bundle) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null && fm != null) {
            service.openTalnoTo(json, fm, bundle);
        }
    }

    /** The new PK starts here only while the new-PK switch is on. */
    @Override
    public boolean supportPkStart() {
        return LinkSwitch.getInstance().newPk.get();
    }

    /** The camera room's layout does not change size for a PK. */
    @Override
    public void noticeAdjustSize() {
    }

    /** The PK icon's fast entrance, from the room's interact API when it has one. */
    @Override
    public Object createFastEntrance(int showLevel) {
        IInteract interact = apiProvider != null ? apiProvider.getApi(IInteract.class) : null;
        return interact == null ? null : interact.getFastEntrance(showLevel, Integer.MAX_VALUE);
    }

    /** The fast entrance lives in the interact widget, which removes it itself. */
    @Override
    public void removePkIconContainer(int showLevel) {
    }

    /** A vote refuses to start while a PK, an anchor link or the guess runs; the toast names the conflict. */
    @Override
    public boolean canVoteStart() {
        if (LinkSwitch.getInstance().newPk.get()) {
            ArkToast.show(R.string.vote_mutex_face_pk);
            return false;
        }
        if (LinkSwitch.getInstance().anchorLink.get()) {
            ArkToast.show(R.string.vote_mutex_anchor_link);
            return false;
        }
        if (isShowing()) {
            ArkToast.show(R.string.vote_mutex_guess_link);
            return false;
        }
        return true;
    }

    /** The vote has ended: the interact panel refreshes its components. */
    @Override
    public void onVoteEnd(int componentId) {
        ArkUtils.send(new LiveComponentEvent.ComponentUpdateEvent());
    }

    /** The running vote shows on the vote component's fast entrance in the interact area. */
    @Override
    public IVoteIconContainer createVoteIconContainer(int componentId) {
        IInteractFastEntrance entrance = getFastEntrance(componentId);
        return entrance == null ? null : new VoteEntranceIcon(entrance);
    }

    /** The fast entrance lives in the interact widget, which removes it itself. */
    @Override
    public void removeVoteIconContainer(int componentId) {
    }
}
