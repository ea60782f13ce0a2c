package reactmanager;

import com.dallevex.live.service.LifecycleHandlerManager;
import com.duowan.liveroom.live.living.react.IReactManager;

import app.base.LiveRoomComponent;

/**
 * The React extension manager of a camera live room: a child of the room's LiveRoomComponent,
 * which forwards the room's lifecycle to it.
 */
public class ReactManagerImpl extends LifecycleHandlerManager implements IReactManager {

    private final LiveRoomComponent mLiveOption;

    public ReactManagerImpl(LiveRoomComponent liveOption) {
        mLiveOption = liveOption;
    }
}
