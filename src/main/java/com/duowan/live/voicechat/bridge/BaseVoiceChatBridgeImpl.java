/*
 * Bridges the voice-chat live room to the share, music and extension callbacks. Music playback and
 * loading callbacks, plus LockState events from the bus, become mute or unmute actions on the
 * signed-in user's mic in the current room. Share counts are re-broadcast as online-count events,
 * extension launches are wrapped into TalnoToSub entries, and received cover data is shown through
 * the IOrder API. onCreate registers the instance on the ArkUtils bus so its IASlot methods
 * receive events. onDestroy unregisters it and drops apiProvider.
 */
package com.duowan.live.voicechat.bridge;

import app.event.LockState;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.base.LiveRoomComponent;
import app.core.LiveConfigManager;
import app.host.info.CoverHostHolder;
import app.overlay.PopupHelper;
import com.duowan.HUYA.CoverHostInfo;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoEvent;
import com.duowan.live.music.callback.IMusicCallback;
import com.duowan.live.ordercover.IOrder;
import com.duowan.live.ordercover.OrderCoverHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.api.TalnoToLiveCallback;
import com.dallevex.live.talnoto.api.IHYExtSub;
import com.dallevex.live.talnoto.ui.TalnoToSub;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.room.api.LiveApiOptionHelper;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.share.api.IShareCallback;
import com.dallevex.live.share.event.ShareEvent;

import java.lang.ref.WeakReference;

import meeting.SeatActions;

/**
 * base implement of live room and fragment related operations.
 */
public abstract class BaseVoiceChatBridgeImpl extends LifecycleHandlerManager implements
        LiveBridgeApi, IShareCallback, IMusicCallback, TalnoToLiveCallback {

    /**
     * Source of optional room APIs. Both methods that use it first check availability through
     * LiveApiOptionHelper, and onDestroy sets it to null.
     */
    public LiveRoomComponent apiProvider;
    /**
     * Held weakly so this bridge does not keep the activity reachable.
     */
    public WeakReference<FragmentActivity> fragmentRef;

    public BaseVoiceChatBridgeImpl(LiveRoomComponent apiProvider, FragmentActivity fragment) {
        this.apiProvider = apiProvider;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void notifyAddShareCount(ShareEvent.ShareCountEvent event) {
        // The share count from the event is forwarded unchanged as the online-count payload.
        ArkUtils.send(new AnchorInfoEvent.OnlineCountEvent(event.count));
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Playing maps to unmute and stopped maps to mute. This is the opposite polarity of
        // onLoadingChanged, where true means mute.
        if (isPlaying) {
            SeatActions.unmuteMic(LoginApi.getUid(), LiveConfigManager.getInstance().getRoomId(), -1, null);
        } else {
            SeatActions.muteMic(LoginApi.getUid(), LiveConfigManager.getInstance().getRoomId(), -1, null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets onReceivedCover and onSwitchMuteModeEventFromMusic receive bus
        // events.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Releases the room API provider before leaving the bus.
        apiProvider = null;
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public IHYExtSub onTalnoToLaunch(ExtMain ext) {
        // Launching requires the IInteract API. Without it, or with a null ext, no sub entry is
        // produced.
        if (!LiveApiOptionHelper.isApiOptionAvailable(apiProvider, IInteract.class)) {
            return null;
        }
        if (ext != null) {

            // Looks up the fast entrance by the extension's uuid, icon and name.
            // ext.extVersionDetail is dereferenced without a check.
            IInteractFastEntrance entrance = apiProvider.getApi(IInteract.class).getFastEntranceByName
                    (ext.extUuid, ext.extVersionDetail.extIcon,
                            ext.extVersionDetail.extName);
            return new TalnoToSub(entrance, ext);
        }
        return null;
    }

    @IASlot(executorID = 1)
    public void onReceivedCover(CoverHostHolder coverHostHolder) {

        if (coverHostHolder != null && coverHostHolder.coverHostInfo != null &&
                LiveApiOptionHelper.isApiOptionAvailable(apiProvider, IOrder.class)) {
            // Landscape or portrait artwork is chosen from the current orientation. The listener
            // then shows the info's title, warning tips and buttons as a popup.
            apiProvider.getApi(IOrder.class).showCover(coverHostHolder.coverHostInfo,
                    LiveConfigManager.getInstance().isLandscape() ? R.drawable.hyzs_land_order_cover_pic : R.drawable.hyzs_port_order_cover_pic,
                    new OrderCoverHelper.OnPopupListener() {
                        @Override
                        public void onPopup(Activity context, CoverHostInfo info) {
                            PopupHelper.showButtonPopup(context, info.sTitle, info.sWarnTips, info.vButtonInfo);
                        }
                    });
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchMuteModeEventFromMusic(LockState lockState) {
        // The lock value is read as a loading flag, so true mutes the mic and false unmutes it.
        onLoadingChanged(lockState.value);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (!isLoading) {
            SeatActions.unmuteMic(LoginApi.getUid(), LiveConfigManager.getInstance().getRoomId(), -1, null);
        } else {
            SeatActions.muteMic(LoginApi.getUid(), LiveConfigManager.getInstance().getRoomId(), -1, null);
        }
    }
}
