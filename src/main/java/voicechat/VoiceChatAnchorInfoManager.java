/*
 * Passes the voice-chat room's updates to the container held by the base class, and drops each
 * update when the container reference returns null. It also remembers the last meeting mode the
 * room reported. That mode goes with the user info dialog, which is opened on the activity's
 * fragment manager.
 */
package voicechat;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.live.living.anchorinfo.manager.BaseAnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.voicechat.IVoiceChatAnchorInfoManager;
import com.duowan.live.live.living.anchorinfo.voicechat.VoiceChatAnchorInfoContainer;

import app.props.ActionCallback;
import app.util.TimeFormatter;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.userinfo.api.IUserInfoService;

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
        // The container is fetched again on each call and never cached, so updates that come after
        // it is gone are dropped without an error.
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

    /**
     * This is boxed, so it stays null until the first setMeetingMode; until then the dialog is
     * opened with null as its mode.
     */
    private Integer mMeetingMode;

    @Override
    public void setMeetingMode(int mode) {
        mMeetingMode = mode;
    }

    /** The user card opens with the room's meeting mode, as the seat cards do. */
    @Override
    public void showUserInfoDialog(ActionCallback actionCallback) {
        IUserInfoService userInfoService = ServiceManager.getInstance().getService(IUserInfoService.class);
        // The dialog opens only when both the user info service and the activity are present;
        // otherwise the call does nothing.
        if (userInfoService != null && mActivity.get() != null) {
            userInfoService.showUserInfoDialogFragment(mActivity.get().getSupportFragmentManager(), mMeetingMode, actionCallback);
        }
    }

    /** The live duration in milliseconds, shown as 02:03:22. */
    @Override
    public void setLiveTime(int duration) {
        VoiceChatAnchorInfoContainer container = mContainer.get();
        if (container != null) {
            // The container receives only the text that TimeFormatter produces, not the raw
            // duration.
            container.setLiveTime(TimeFormatter.formatDuration(duration));
        }
    }
}
