package app.action;

import android.app.Activity;
import android.content.Context;

import com.duowan.live.R;
import com.duowan.live.voicechat.setting.VoiceChatMoreSettingPresenterImpl;
import com.duowan.live.voicechat.widget.VoiceChatConfirmDialog;

import app.core.LiveConfigManager;
import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Clears the beckoning (heartbeat) values of the voice-chat room after the same confirm prompt
 * that its more panel shows. Only an Activity context can show the prompt; with no room (id 0)
 * the confirm does nothing.
 */
public class LiveRoomAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        if (!(context instanceof Activity)) {
            return;
        }
        new VoiceChatConfirmDialog.Builder(context)
                .setContentRes(R.string.confirm_clear_beckon)
                .setCancelTextRes(R.string.cancel)
                .setConfirmTextRes(R.string.confirm)
                .setConfirmCallback(() -> {
                    long sessionId = LiveConfigManager.getInstance().getRoomId();
                    if (sessionId == 0) {
                        return false;
                    }
                    new VoiceChatMoreSettingPresenterImpl(null).clearBeckoningById(sessionId);
                    return true;
                })
                .setCancelCallback(() -> true)
                .show();
    }
}
