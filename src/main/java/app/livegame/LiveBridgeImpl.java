package app.livegame;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.dallevex.live.api.INewPkListener;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractCallback;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.talnoto.api.IReactService;
import com.duowan.live.voicechat.bridge.BaseVoiceChatBridgeImpl;

import java.util.ArrayList;
import java.util.Map;

import ext.ExtViewRender;

import app.base.LiveRoomComponent;
import app.link.LinkSwitch;

/**
 * The bridge of the voice-chat living room: the base bridge, bound to the room's APIs and activity,
 * the room's side of the new PK, and the host of the room's interact area (it opens the extensions
 * that the interact components ask for).
 */
public class LiveBridgeImpl extends BaseVoiceChatBridgeImpl implements INewPkListener, IInteractCallback,
        ExtViewRender {

    /** The components that the interact area last received. */
    private ArrayList<BaseComponentInfo> components = new ArrayList<>();

    public LiveBridgeImpl(LiveRoomComponent apiProvider, FragmentActivity activity) {
        super(apiProvider, activity);
    }

    /** The new PK starts here only while the new-PK switch is on. */
    @Override
    public boolean supportPkStart() {
        return LinkSwitch.getInstance().newPk.get();
    }

    /** The room's layout does not change size for a PK. */
    @Override
    public void noticeAdjustSize() {
    }

    /** The PK icon's fast entrance, from the room's interact API when it has one. */
    @Override
    public Object createFastEntrance(int showLevel) {
        if (apiProvider == null || apiProvider.getApi(IInteract.class) == null) {
            return null;
        }
        return apiProvider.getApi(IInteract.class).getFastEntrance(showLevel, Integer.MAX_VALUE);
    }

    /** The fast entrance lives in the interact widget, which removes it itself. */
    @Override
    public void removePkIconContainer(int showLevel) {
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

    /** The voice-chat room has no interactive (game) mode. */
    @Override
    public boolean isInteractOpen() {
        return false;
    }

    /** The voice-chat room shows no on-TV guess. */
    @Override
    public boolean isShowing() {
        return false;
    }

    /** The voice-chat room has no local interact components. */
    @Override
    public void handleStateChange(int code) {
        L.info("LiveBridgeImpl", "handleStateChange, no local component " + code);
    }

    /** The voice-chat room has no vote. */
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

    /** The room's extensions (e.g. the new anchor-task panel) open through the React service. */
    @Override
    public void openExt(String extUuid, FragmentManager fragmentManager) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service != null && fragmentManager != null) {
            service.openTalnoTo(extUuid, fragmentManager);
        }
    }
}
