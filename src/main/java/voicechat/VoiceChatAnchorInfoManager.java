package voicechat;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.live.living.anchorinfo.manager.BaseAnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.voicechat.IVoiceChatAnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.voicechat.VoiceChatAnchorInfoContainer;

import app.util.TimeFormatter;

/**
 * The anchor info of the voice-chat room: what the room tells it goes on to its container, while
 * the container is still there.
 */
public class VoiceChatAnchorInfoManager extends BaseAnchorInfoManager<VoiceChatAnchorInfoContainer>
        implements IVoiceChatAnchorInfoManager {

    public VoiceChatAnchorInfoManager(VoiceChatAnchorInfoContainer container, FragmentActivity activity) {
        super(container, activity);
    }

    @Override
    public void setOnlineCount(int count) {
        VoiceChatAnchorInfoContainer container = mContainer.get();
        if (container != null) {
            container.setOnlineCount(count);
        }
    }

    @Override
    public void setRoomLockVisible(boolean show) {
        VoiceChatAnchorInfoContainer container = mContainer.get();
        if (container != null) {
            container.setRoomLockVisible(show);
        }
    }

    @Override
    public void setMuteVisible(boolean isGagged) {
        VoiceChatAnchorInfoContainer container = mContainer.get();
        if (container != null) {
            container.setMuteVisible(isGagged);
        }
    }

    /** The live duration in milliseconds, shown as 02:03:22. */
    @Override
    public void setLiveTime(int duration) {
        VoiceChatAnchorInfoContainer container = mContainer.get();
        if (container != null) {
            container.setLiveTime(TimeFormatter.formatDuration(duration));
        }
    }
}
