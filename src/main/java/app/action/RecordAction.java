package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.room.api.ILiveApiOption;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.pk.api.IVoiceChatVirtualPK;
import com.duowan.live.room.api.ILiveService;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Adds time to the running make-friends PK: opens the room's PK time picker in add-time mode. Needs
 * a FragmentActivity context and a room that serves IVoiceChatVirtualPK; otherwise nothing
 * happens.
 */
public class RecordAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        IVoiceChatVirtualPK pk = getVirtualPk();
        if (pk != null && context instanceof FragmentActivity) {
            pk.showPkTimePicker(true, time -> {
            }, ((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * The PK api of the room that is live now, or null.
     */
    static IVoiceChatVirtualPK getVirtualPk() {
        ILiveService liveService = ServiceManager.getInstance().getService(ILiveService.class);
        ILiveApiOption option = liveService != null ? liveService.getLiveApiOption() : null;
        return option != null ? option.getApi(IVoiceChatVirtualPK.class) : null;
    }
}
