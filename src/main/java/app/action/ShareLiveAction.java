package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.voicechat.setting.VoiceChatMoreSettingPresenterImpl;

import app.live.support.ActionHandler;
import app.live.support.RouteRequest;

/**
 * Opens the play-accompany (dispatch order) panel of the voice-chat room, as its more panel does.
 * Only a FragmentActivity context can show it; any other context is ignored.
 */
public class ShareLiveAction implements ActionHandler {
    @Override
    public void handle(Context context, RouteRequest request) {
        if (context instanceof FragmentActivity) {
            new VoiceChatMoreSettingPresenterImpl(null)
                    .showPlayAccompany(((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
