package app.livegame;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.api.INewPkListener;
import com.dallevex.live.interact.IInteract;
import com.duowan.live.voicechat.bridge.BaseVoiceChatBridgeImpl;

import app.base.LiveRoomComponent;
import app.link.LinkSwitch;

/**
 * The bridge of the voice-chat living room: the base bridge, bound to the room's APIs and activity,
 * and the room's side of the new PK.
 */
public class LiveBridgeImpl extends BaseVoiceChatBridgeImpl implements INewPkListener {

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
}
