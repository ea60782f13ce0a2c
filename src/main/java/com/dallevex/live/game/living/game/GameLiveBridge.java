package com.dallevex.live.game.living.game;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoEvent;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractCallback;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.room.api.LiveApiOptionHelper;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.api.IShareCallback;
import com.dallevex.live.share.event.ShareEvent;
import com.dallevex.live.talnoto.api.IHYExtSub;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.api.TalnoToLiveCallback;
import com.dallevex.live.talnoto.ui.TalnoToSub;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import app.base.LiveRoomComponent;

/**
 * The bridge of the game living room, bound to the room's APIs and activity: the room's share
 * callback (share counts go to the anchor info), the host of the room's interact area (it opens
 * the extensions that the interact components ask for) and the room side of a launched extension.
 */
public class GameLiveBridge extends LifecycleHandlerManager implements IShareCallback, IInteractCallback,
        TalnoToLiveCallback {

    private static final String TAG = "GameLiveBridge";

    public LiveRoomComponent apiProvider;
    public WeakReference<FragmentActivity> fragmentRef;

    /** The components that the interact area last received. */
    private ArrayList<BaseComponentInfo> components = new ArrayList<>();

    public GameLiveBridge(LiveRoomComponent apiProvider, FragmentActivity activity) {
        this.apiProvider = apiProvider;
        this.fragmentRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        apiProvider = null;
        ArkUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void notifyAddShareCount(ShareEvent.ShareCountEvent event) {
        ArkUtils.send(new AnchorInfoEvent.OnlineCountEvent(event.count));
    }

    @Override
    public IHYExtSub onTalnoToLaunch(ExtMain ext) {
        if (ext == null || !LiveApiOptionHelper.isApiOptionAvailable(apiProvider, IInteract.class)) {
            return null;
        }
        IInteractFastEntrance entrance = apiProvider.getApi(IInteract.class).getFastEntranceByName(ext.extUuid,
                ext.extVersionDetail.extIcon, ext.extVersionDetail.extName);
        return new TalnoToSub(entrance, ext);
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

    /** The game room keeps no interactive mode of its own. */
    @Override
    public boolean isInteractOpen() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    /** The game room has no local interact components. */
    @Override
    public void handleStateChange(int code) {
        L.info(TAG, "handleStateChange, no local component " + code);
    }

    @Override
    public boolean isVoteStarted() {
        return false;
    }

    @Override
    public void openTalnoTo(String json, FragmentManager fm, Map bundle) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null && fm != null) {
            service.openTalnoTo(json, fm, bundle);
        }
    }
}
