package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.voicechat.setting.VoiceChatMoreSettingPresenterImpl;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the conversation list from the voice-chat room, as the private-letter entry of its more
 * panel does. Only a FragmentActivity context can show it; any other context is ignored.
 */
public class LiveIndividualChatAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        if (context instanceof FragmentActivity) {
            new VoiceChatMoreSettingPresenterImpl(null).openMessage((FragmentActivity) context);
        }
    }
}
