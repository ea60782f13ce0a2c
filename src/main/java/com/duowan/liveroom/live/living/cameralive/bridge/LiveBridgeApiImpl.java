package com.duowan.liveroom.live.living.cameralive.bridge;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.guess.IGuessCallback;
import com.duowan.live.live.living.vote.VoteStateHolder;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

import app.base.LiveRoomComponent;
import app.core.LiveConfigManager;
import app.link.LinkSwitch;

/**
 * Camera live room side of the bridge: answers the guess game from the live option's APIs and the
 * live state.
 */
public class LiveBridgeApiImpl extends LifecycleHandlerManager implements LiveBridgeApi, IGuessCallback {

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

    @Override
    public boolean isLiving() {
        return LiveConfigManager.getInstance().isLive();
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
}
